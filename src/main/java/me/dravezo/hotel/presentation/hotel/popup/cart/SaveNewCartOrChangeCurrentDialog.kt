/*
 * Asks the user, in a dialog that cannot be cancelled, whether to save the current cart or make a
 * copy of it. The popup is logged on creation. Each of the three buttons logs its own event,
 * passes the click to the optional listener and then dismisses the dialog.
 */
package me.dravezo.hotel.presentation.hotel.popup.cart

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import me.dravezo.core.data.model.analytics.AnalyticsManager
import me.dravezo.core.extensions.setDebounceClickListener
import me.dravezo.core.presentation.global.viewBinding
import me.dravezo.hotel.R
import me.dravezo.hotel.databinding.HotelDoYouWantToSaveANewCartDialogBinding
import org.koin.android.ext.android.inject

class SaveNewCartOrChangeCurrentDialog : DialogFragment(R.layout.hotel_do_you_want_to_save_a_new_cart_dialog) {
    private val binding by viewBinding(HotelDoYouWantToSaveANewCartDialogBinding::bind)
    /**
     * Set by the caller after newInstance and not kept in the arguments. A fragment that the
     * system recreates therefore has a null listener, and its buttons only log the click and
     * dismiss.
     */
    var listener: Listener? = null
    private val analyticsManager by inject<AnalyticsManager>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Since cancelling is blocked, the dialog closes only through one of the three buttons.
        isCancelable = false
        analyticsManager.logSaveCartPopup()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        binding.close.setDebounceClickListener {
            analyticsManager.logSaveCartPopupClose()
            listener?.onCloseSaveCartClick()
            dismiss()
        }

        binding.makeCopyBtn.setDebounceClickListener {
            analyticsManager.logSaveCartPopupMakeCopy()
            listener?.onCopyCartClick()
            dismiss()
        }

        binding.saveCurrentBtn.setDebounceClickListener {
            analyticsManager.logSaveCartPopupSave()
            listener?.onSaveCurrentCartClick()
            dismiss()
        }
    }

    interface Listener {
        fun onCloseSaveCartClick()
        fun onCopyCartClick()
        fun onSaveCurrentCartClick()
    }

    companion object {

        fun newInstance(): SaveNewCartOrChangeCurrentDialog =
            SaveNewCartOrChangeCurrentDialog()
    }
}
