/*
 * Shows a cancelable dialog with a styled message and one button that closes it. The message
 * travels only through the fragment arguments: newInstance stores it under ARG_MESSAGE and
 * onViewCreated reads it back. The fragment must be built with newInstance, since requireArguments
 * throws when no arguments were set.
 */
package me.dravezo.core.presentation.global

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import me.dravezo.core.R
import me.dravezo.core.databinding.CoreDialogMessageBinding
import me.dravezo.core.extensions.setDebounceClickListener

class MessageDialogFragment : DialogFragment() {

    private val binding by viewBinding(CoreDialogMessageBinding::bind)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isCancelable = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.core_dialog_message, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only a SpannableString is shown; any other CharSequence stored under the key casts to
        // null and leaves the text empty.
        binding.message.text = requireArguments().getCharSequence(ARG_MESSAGE) as? SpannableString

        binding.gotItButton.setDebounceClickListener { dismiss() }

        // A transparent window background leaves only the inflated layout's own background visible
        // around the content.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    companion object {
        private const val ARG_MESSAGE = "message"

        fun newInstance(message: SpannableString): MessageDialogFragment = MessageDialogFragment().apply {
            arguments = Bundle().apply {
                putCharSequence(ARG_MESSAGE, message)
            }
        }
    }
}
