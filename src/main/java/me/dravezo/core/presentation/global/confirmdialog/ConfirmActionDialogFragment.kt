/*
 * Shows a confirm-or-cancel dialog whose title, message, button texts, mode and HotelNote all come
 * from its arguments, and reports the outcome through listener. deleteNoteInstance builds those
 * arguments and is the only factory, so DeleteNote is the only mode that can be set. Confirming
 * clears canceled, calls the listener and then dismisses. Any other dismissal leaves canceled
 * true, so onDismiss reports a cancel for the same note.
 */
package me.dravezo.core.presentation.global.confirmdialog

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import androidx.fragment.app.DialogFragment
import me.dravezo.core.R
import me.dravezo.core.databinding.DialogConfirmActionBinding
import me.dravezo.core.domain.entity.HotelNote
import me.dravezo.core.extensions.setDebounceClickListener
import me.dravezo.core.presentation.global.viewBinding

class ConfirmActionDialogFragment :
    DialogFragment(R.layout.dialog_confirm_action) {

    companion object {
        private const val ARG_TITLE = "title"
        private const val ARG_MESSAGE = "message"
        private const val ARG_CANCEL_TEXT = "cancelText"
        private const val ARG_CONFIRM_TEXT = "confirmText"
        private const val ARG_MODE = "mode"
        private const val ARG_HOTEL_NOTE ="hotelNote"

        fun deleteNoteInstance(
            title: String, message: String?, cancelText: String, confirmText: String, note: HotelNote
        ) =
            ConfirmActionDialogFragment().apply {
                val bundle = Bundle().apply {
                    putString(ARG_TITLE, title)
                    putString(ARG_MESSAGE, message)
                    putString(ARG_CANCEL_TEXT, cancelText)
                    putString(ARG_CONFIRM_TEXT, confirmText)
                    putSerializable(ARG_MODE, Mode.DeleteNote)
                    putParcelable(ARG_HOTEL_NOTE, note)
                }
                arguments = bundle
            }
    }

    private val binding by viewBinding(DialogConfirmActionBinding::bind)
    /**
     * Starts true, so a dismissal from the back button or an outside touch counts as a cancel.
     * Only the confirm button sets it to false.
     */
    private var canceled = true
    /**
     * Kept only in this field and not in the arguments, so a listener set on one instance does not
     * carry over to another.
     */
    var listener: Listener? = null

    enum class Mode {
        DeleteNote
    }

    interface Listener {
        /**
         * The empty default bodies let an implementer override just one of the two callbacks.
         */
        fun onConfirmDeleteNote(note: HotelNote) {}
        fun onCancelDeleteNote(note: HotelNote) {}
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setDisplayTexts()

        binding.cancelButton.setDebounceClickListener {
            canceled = true
            dismiss()
        }
        binding.confirmButton.setDebounceClickListener {
            canceled = false
            // The note must be present in the arguments, because the !! throws if it is missing.
            handleConfirmAction(requireArguments().getParcelable(ARG_HOTEL_NOTE)!!)
        }

        // Without this, the dialog window's own background would be drawn behind the layout.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

    }

    override fun onDismiss(dialog: DialogInterface) {
        // onDismiss also runs after a confirm, because handleConfirmAction calls dismiss. The flag
        // stops that path from also reporting a cancel.
        if (canceled) {
            listener?.onCancelDeleteNote(requireArguments().getParcelable(ARG_HOTEL_NOTE)!!)
        }
        super.onDismiss(dialog)
    }

    private fun handleConfirmAction(note: HotelNote) {
        // The cast throws if the mode argument is absent.
        val mode = requireArguments().getSerializable(ARG_MODE) as Mode
        when (mode) {
            Mode.DeleteNote -> listener?.onConfirmDeleteNote(note)
        }
        dismiss()
    }

    private fun setDisplayTexts() {
        binding.title.text = requireArguments().getString(ARG_TITLE, "")
        val message = requireArguments().getString(ARG_MESSAGE, "")
        binding.message.text = message
        // A null message passed to the factory falls back to "" here, so the message view is
        // hidden instead of showing empty space.
        binding.message.visibility = if (message.isNotEmpty()) VISIBLE else GONE
        binding.cancelButton.text = requireArguments().getString(ARG_CANCEL_TEXT, "")
        binding.confirmButton.text = requireArguments().getString(ARG_CONFIRM_TEXT, "")
    }
}
