/*
 * Shows a sign-in bottom sheet for one AuthMode, which newInstance stores in the fragment
 * arguments and onCreate reads back. Once the view exists, the sheet is forced fully open. The
 * close button dismisses it, and the sign-in button dismisses it and then passes the mode to the
 * listener. The terms text is scanned for link annotations, and each one marked terms or privacy
 * gets a colored, non-underlined clickable span that opens a web page.
 */
package me.dravezo.core.presentation.auth

import android.os.Bundle
import android.os.Parcelable
import android.text.Annotation
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannedString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import me.dravezo.core.R
import me.dravezo.core.databinding.CoreBottomSheetSingInBinding
import me.dravezo.core.extensions.getColor
import me.dravezo.core.extensions.openLink
import me.dravezo.core.extensions.setDebounceClickListener
import me.dravezo.core.presentation.global.viewBinding

class AuthBottomSheet : BottomSheetDialogFragment() {

    private val binding by viewBinding(CoreBottomSheetSingInBinding::bind)

    /**
     * Set by the host; with none set, a sign-in tap only dismisses the sheet.
     */
    var listener: Listener? = null

    private lateinit var mode: AuthMode

    override fun getTheme(): Int = R.style.BottomSheetDialogTheme

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This throws when the sheet has no arguments or no mode, so build the sheet through
        // newInstance.
        mode = requireArguments().getParcelable<Parcelable>(ARG_MODE) as AuthMode
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.core_bottom_sheet_sing_in, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val bottomSheetBehavior = (dialog as BottomSheetDialog).behavior
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED

        binding.close.setDebounceClickListener { dismiss() }
        binding.signInButton.setOnClickListener {
            // The sheet is dismissed before the listener is called.
            dismiss()
            listener?.onSignInClick(mode)
        }
        setSpannedText()
    }

    private fun setSpannedText() {
        // The cast holds only while the string resource has markup such as annotation tags,
        // because plain text comes back as a String.
        val termsAndPrivacyText = getText(R.string.auth_terms) as SpannedString
        val authText = termsAndPrivacyText.getSpans(
            0,
            termsAndPrivacyText.length,
            Annotation::class.java
        ).iterator()

        // A mutable copy receives the new spans, and the offsets are read from the original, which
        // has the same text.
        val authSpanned = SpannableString(termsAndPrivacyText)
        val mintColor = binding.termsAndPrivacy.getColor(R.color.mint)

        authText.forEach {
            // Annotations with other keys, and link values other than terms and privacy, stay
            // unchanged.
            if (it.key == "link") {
                when (it.value) {
                    "terms" -> authSpanned.setSpan(
                        TermsAndPrivacyClickableSpan(mintColor) {
                            context?.openLink("https://www.hotelapp.example/legal/terms-of-service")
                        },
                        termsAndPrivacyText.getSpanStart(it),
                        termsAndPrivacyText.getSpanEnd(it),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )

                    "privacy" -> authSpanned.setSpan(
                        TermsAndPrivacyClickableSpan(mintColor) {
                            context?.openLink("https://www.hotelapp.example/legal/privacy-policy")
                        },
                        termsAndPrivacyText.getSpanStart(it),
                        termsAndPrivacyText.getSpanEnd(it),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
        }

        binding.termsAndPrivacy.text = authSpanned
        // Without this movement method the clickable spans would not respond to taps.
        binding.termsAndPrivacy.movementMethod = LinkMovementMethod()
    }

    /**
     * Draws its text in the given color with no underline and runs the action when tapped.
     */
    class TermsAndPrivacyClickableSpan(
        private val color: Int,
        private val action: () -> Unit,
    ) : ClickableSpan() {

        override fun onClick(widget: View) {
            action()
        }

        override fun updateDrawState(ds: TextPaint) {
            ds.color = color
            ds.isUnderlineText = false
        }
    }

    /**
     * Receives the mode the sheet was opened with when sign-in is tapped.
     */
    interface Listener {
        fun onSignInClick(mode: AuthMode)
    }

    companion object {
        private const val ARG_MODE = "mode"

        /**
         * Keeping the mode in the arguments lets it be restored when the fragment is recreated.
         */
        fun newInstance(mode: AuthMode): AuthBottomSheet {
            val dialog = AuthBottomSheet()
            val args = Bundle()
            args.putParcelable(ARG_MODE, mode)
            dialog.arguments = args
            return dialog
        }
    }
}
