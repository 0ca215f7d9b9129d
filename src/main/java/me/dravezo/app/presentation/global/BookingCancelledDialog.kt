/*
 * Tells the user that a booking was cancelled and how much will be refunded. The amount travels in
 * the fragment arguments, so it survives recreation of the dialog.
 */
package me.dravezo.app.presentation.global

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import me.dravezo.app.R
import me.dravezo.app.databinding.DialogBookingCancelledBinding
import me.dravezo.core.extensions.formatToDecimalPrice
import me.dravezo.core.extensions.setDebounceClickListener
import me.dravezo.core.presentation.global.viewBinding

/**
 * The key shared by newInstance, which writes the amount, and onViewCreated, which reads it.
 */
private const val REFUND_AMOUNT = "refundAmount"

class BookingCancelledDialog : DialogFragment() {

    private val binding by viewBinding(DialogBookingCancelledBinding::bind)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.dialog_booking_cancelled, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // getDouble returns 0.0 when the key is absent, so a dialog built without newInstance
        // shows a zero refund.
        binding.text.text = getString(
            R.string.booking_cancelled_refund,
            requireArguments().getDouble(REFUND_AMOUNT).formatToDecimalPrice()
        )
        binding.gotItBtn.setDebounceClickListener {
            dismiss()
        }
    }

    companion object {
        /**
         * Use this instead of the constructor; it is the only place that writes the refund amount.
         */
        fun newInstance(refundAmount: Double) = BookingCancelledDialog().apply {
            arguments = bundleOf(REFUND_AMOUNT to refundAmount)
        }
    }
}
