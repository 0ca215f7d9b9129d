/*
 * Shows a blocking notice that a booking has been cancelled. The fragment inflates its own layout
 * and binds it through a view-binding delegate. A debounced OK button is the way to close it. The
 * window background is cleared once the view exists.
 */
package me.dravezo.profile.presentation.profile.bookings.details

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import me.dravezo.core.extensions.setDebounceClickListener
import me.dravezo.core.presentation.global.viewBinding
import me.dravezo.profile.R
import me.dravezo.profile.databinding.BookingCancelledDialogBinding

class BookingCancelledDialog : DialogFragment() {

    private val binding by viewBinding(BookingCancelledDialogBinding::bind)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With isCancelable false, the back button and taps outside do not close the dialog, so
        // only the OK button dismisses it.
        isCancelable = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.booking_cancelled_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.okButton.setDebounceClickListener {
            dismiss()
        }

        // A transparent window background means only the inflated layout is drawn, not the default
        // dialog frame.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    companion object {
        fun newInstance() = BookingCancelledDialog()
    }
}
