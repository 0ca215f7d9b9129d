/*
 * Shows a confirmation dialog for an action on one Parcelable payload and reports the user's
 * choice back through a listener. Each companion factory packs a title, an optional message, both
 * button labels, a Mode and the payload into the fragment arguments. When the view is created, the
 * texts are read back into the layout and both buttons are wired. A confirm tap clears the
 * canceled flag, calls onConfirm and then dismisses. Every dismissal ends in onDismiss, which
 * calls onCancel only while the flag is still set, so each dismissal produces at most one listener
 * callback.
 */
package me.dravezo.core.presentation.global.confirmdialog

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import me.dravezo.core.R
import me.dravezo.core.databinding.DialogConfirmActionBinding
import me.dravezo.core.domain.entity.HotelNote
import me.dravezo.core.domain.entity.Staylist
import me.dravezo.core.domain.entity.User
import me.dravezo.core.extensions.setDebounceClickListener
import me.dravezo.core.presentation.global.viewBinding

/**
 * P is the payload type; it must be Parcelable because the payload is stored in and read back from
 * the arguments Bundle.
 */
class GeneralConfirmActionDialogFragment<P : Parcelable>() :
    DialogFragment(R.layout.dialog_confirm_action) {

    /**
     * Only onConfirm must be implemented; onCancel defaults to doing nothing, so callers that
     * ignore cancellation can leave it out.
     */
    interface Listener<P : Parcelable> {
        fun onCancel(payload: P) {}
        fun onConfirm(payload: P)
    }

    /**
     * Each factory stores exactly one of these constants under ARG_MODE, and each constant is used
     * by exactly one factory.
     */
    enum class Mode {
        DeleteNote,
        RemoveFriend,
        StopCollaboration,
        DeleteStaylist,
        LeaveStaylist,
        DeleteCollaboratedStaylist
    }

    /**
     * Bound to the view inflated from the layout passed to the DialogFragment constructor, so it
     * is usable from onViewCreated onward.
     */
    private val binding: DialogConfirmActionBinding by viewBinding { DialogConfirmActionBinding.bind(it) }

    /**
     * Set by the caller after creation. When it is null, both buttons still dismiss the dialog but
     * nothing is reported.
     */
    var listener: Listener<P>? = null

    /**
     * Whether dismissing the dialog should be reported to the listener as a cancel.
     * Stays true for the cancel button and outside taps; cleared only when the user confirms.
     */
    private var canceled = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setDisplayTexts()

        // Sets the flag explicitly so the onDismiss triggered by dismiss() reports a cancel.
        binding.cancelButton.setDebounceClickListener {
            canceled = true
            dismiss()
        }

        // The flag is cleared before handleConfirmAction calls dismiss(), so the onDismiss that
        // follows does not also report a cancel.
        binding.confirmButton.setDebounceClickListener {
            canceled = false
            handleConfirmAction()
        }

        // Makes the window background transparent so the default dialog frame is not drawn behind
        // the layout.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    /**
     * Runs for every way the dialog closes: the cancel button, dismiss() after a confirm, a tap
     * outside or the back button.
     */
    override fun onDismiss(dialog: DialogInterface) {
        if (canceled) {
            // The !! throws if the payload is missing. Every factory sets it, so it is only absent
            // if the fragment was created without one of them.
            val payload = requireArguments().getParcelable<P>(ARG_PAYLOAD)!!
            listener?.onCancel(payload)
        }
        super.onDismiss(dialog)
    }

    private fun handleConfirmAction() {
        val payload = requireArguments().getParcelable<P>(ARG_PAYLOAD)!!
        // The listener is called before dismiss(), so it runs while the dialog is still showing.
        listener?.onConfirm(payload)
        dismiss()
    }

    /**
     * Bundle.getString with a default also returns the default when null was stored. A null
     * message passed to a factory therefore becomes "", and the message view is hidden.
     */
    private fun setDisplayTexts() {
        binding.title.text = requireArguments().getString(ARG_TITLE, "")
        val message = requireArguments().getString(ARG_MESSAGE, "")
        binding.message.apply {
            text = message
            isVisible = message.isNotEmpty()
        }
        binding.cancelButton.text = requireArguments().getString(ARG_CANCEL_TEXT, "")
        binding.confirmButton.text = requireArguments().getString(ARG_CONFIRM_TEXT, "")
    }

    companion object {
        /**
         * Argument keys shared by the factories, which write them, and by the fragment, which
         * reads them back.
         */
        private const val ARG_TITLE = "title"
        private const val ARG_MESSAGE = "message"
        private const val ARG_CANCEL_TEXT = "cancelText"
        private const val ARG_CONFIRM_TEXT = "confirmText"
        private const val ARG_MODE = "mode"
        private const val ARG_PAYLOAD = "payload"

        /**
         * The factories differ only in the Mode they store and the payload type they bind P to.
         * The message may be null, which hides the message line.
         */
        fun deleteNoteInstance(
            title: String,
            message: String?,
            cancelText: String,
            confirmText: String,
            note: HotelNote
        ): GeneralConfirmActionDialogFragment<HotelNote> {
            return GeneralConfirmActionDialogFragment<HotelNote>().apply {
                arguments =
                    bundleOf(
                        ARG_TITLE to title,
                        ARG_MESSAGE to message,
                        ARG_CANCEL_TEXT to cancelText,
                        ARG_CONFIRM_TEXT to confirmText,
                        ARG_MODE to Mode.DeleteNote,
                        ARG_PAYLOAD to note
                    )
            }
        }

        fun removeFriendInstance(
            title: String,
            message: String?,
            cancelText: String,
            confirmText: String,
            friend: User
        ): GeneralConfirmActionDialogFragment<User> {
            return GeneralConfirmActionDialogFragment<User>().apply {
                arguments =
                    bundleOf(
                        ARG_TITLE to title,
                        ARG_MESSAGE to message,
                        ARG_CANCEL_TEXT to cancelText,
                        ARG_CONFIRM_TEXT to confirmText,
                        ARG_MODE to Mode.RemoveFriend,
                        ARG_PAYLOAD to friend
                    )
            }
        }

        /**
         * Uses Mode.StopCollaboration with a Staylist payload.
         */
        fun stopCollaborationStaylist(
            title: String,
            message: String?,
            cancelText: String,
            confirmText: String,
            staylist: Staylist
        ): GeneralConfirmActionDialogFragment<Staylist> {
            return GeneralConfirmActionDialogFragment<Staylist>().apply {
                arguments =
                    bundleOf(
                        ARG_TITLE to title,
                        ARG_MESSAGE to message,
                        ARG_CANCEL_TEXT to cancelText,
                        ARG_CONFIRM_TEXT to confirmText,
                        ARG_MODE to Mode.StopCollaboration,
                        ARG_PAYLOAD to staylist
                    )
            }
        }

        /**
         * Same as the other Staylist factories, but stores Mode.DeleteStaylist.
         */
        fun deleteStaylist(
            title: String,
            message: String?,
            cancelText: String,
            confirmText: String,
            staylist: Staylist
        ): GeneralConfirmActionDialogFragment<Staylist> {
            return GeneralConfirmActionDialogFragment<Staylist>().apply {
                arguments =
                    bundleOf(
                        ARG_TITLE to title,
                        ARG_MESSAGE to message,
                        ARG_CANCEL_TEXT to cancelText,
                        ARG_CONFIRM_TEXT to confirmText,
                        ARG_MODE to Mode.DeleteStaylist,
                        ARG_PAYLOAD to staylist
                    )
            }
        }

        /**
         * Stores Mode.DeleteCollaboratedStaylist, which keeps it separate from deleteStaylist when
         * only the stored mode differs.
         */
        fun deleteCollaboratedStaylist(
            title: String,
            message: String?,
            cancelText: String,
            confirmText: String,
            staylist: Staylist
        ): GeneralConfirmActionDialogFragment<Staylist> {
            return GeneralConfirmActionDialogFragment<Staylist>().apply {
                arguments =
                    bundleOf(
                        ARG_TITLE to title,
                        ARG_MESSAGE to message,
                        ARG_CANCEL_TEXT to cancelText,
                        ARG_CONFIRM_TEXT to confirmText,
                        ARG_MODE to Mode.DeleteCollaboratedStaylist,
                        ARG_PAYLOAD to staylist
                    )
            }
        }

        /**
         * Stores Mode.LeaveStaylist with the Staylist to be left as the payload.
         */
        fun leaveStaylist(
            title: String,
            message: String?,
            cancelText: String,
            confirmText: String,
            staylist: Staylist
        ): GeneralConfirmActionDialogFragment<Staylist> {
            return GeneralConfirmActionDialogFragment<Staylist>().apply {
                arguments =
                    bundleOf(
                        ARG_TITLE to title,
                        ARG_MESSAGE to message,
                        ARG_CANCEL_TEXT to cancelText,
                        ARG_CONFIRM_TEXT to confirmText,
                        ARG_MODE to Mode.LeaveStaylist,
                        ARG_PAYLOAD to staylist
                    )
            }
        }
    }
}
