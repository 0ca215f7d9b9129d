/*
 * Shows a bottom sheet that offers to activate a reward card now or later, and passes both choices
 * to ActivateCardViewModel after logging them for analytics. "Activate now" starts the request,
 * and the fragment then reacts to three LiveData streams from the view model. A returned URL is
 * opened and the sheet closes, an error message appears as a snackbar, and the progress flag swaps
 * the buttons for a spinner. "Later" only logs the choice and dismisses. The warning text has its
 * annotated part tinted, and tapping it opens the prohibited-countries page.
 */
package me.dravezo.profile.presentation.rewards.popups

import android.os.Bundle
import android.text.Annotation
import android.text.SpannableString
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import kotlin.LazyThreadSafetyMode

import me.dravezo.core.extensions.getColor
import me.dravezo.core.extensions.openLink
import me.dravezo.core.extensions.setDebounceClickListener
import me.dravezo.core.extensions.showSnackbar
import me.dravezo.core.presentation.global.viewBinding
import me.dravezo.profile.R
import me.dravezo.profile.databinding.BottomSheetActivateCardBinding

import org.koin.androidx.viewmodel.ext.android.getViewModel

class ActivateCardBottomSheet : BottomSheetDialogFragment() {

    /**
     * Uses the generated bind function, so it wraps the view that onCreateView has already
     * inflated and does not inflate one itself.
     */
    private val binding by viewBinding(BottomSheetActivateCardBinding::bind)

    /**
     * The view model is resolved through Koin on first access; NONE skips locking because it is
     * only touched from main-thread callbacks.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) { getViewModel<ActivateCardViewModel>() }

    companion object {
        private const val PROHIBITED_COUNTRIES = "https://myprepaidcenter.com/prohibited-countries"

        fun newInstance() = ActivateCardBottomSheet()
    }

    override fun getTheme() = R.style.BottomSheetDialogTheme

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.bottom_sheet_activate_card, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setUpProhibitedCountry()

        binding.activateNowBtn.setDebounceClickListener {
            // Logged before activating, so the event is recorded even when activation later fails.
            viewModel.logActivateNowRewardCard()
            viewModel.activateCard()
        }

        binding.activateLaterBtn.setDebounceClickListener {
            viewModel.logActivateLaterRewardCard()
            dismiss()
        }

        observe()
    }

    // Colors the annotated link part of the warning text and opens the link on click
    private fun setUpProhibitedCountry() {
        // The string resource must contain markup such as an annotation tag; otherwise getText
        // returns a plain String and this cast throws.
        val linkText = getText(R.string.profile_rewards_warning_text_4) as SpannedString
        val annotations = linkText.getSpans(0, linkText.length, Annotation::class.java)
        // Spans are added to a mutable copy because SpannedString cannot take new spans; the copy
        // has the same text, so offsets read from linkText still fit.
        val changedText = SpannableString(linkText)
        val linkColor = binding.text4.getColor(me.dravezo.core.R.color.mint)

        annotations.forEach {
            // Only the annotation link=prohibited_countries is tinted; if it is missing, the text
            // keeps its normal colour but stays clickable.
            if (it.key == "link" && it.value == "prohibited_countries") {
                changedText.setSpan(
                    ForegroundColorSpan(linkColor),
                    linkText.getSpanStart(it),
                    linkText.getSpanEnd(it),
                    SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }

        binding.text4.text = changedText

        // The listener covers the whole TextView, not just the tinted span.
        binding.text4.setDebounceClickListener {
            context?.openLink(PROHIBITED_COUNTRIES)
        }
    }

    private fun observe() {
        viewModel.cardHasBeenActivated.observe(viewLifecycleOwner) {
            // An empty URL is ignored and the sheet stays open.
            if (it.isNotEmpty()) {
                context?.openLink(it)
                dismiss()
            }
        }

        viewModel.errorActivateCard.observe(viewLifecycleOwner) {
            binding.coordinator.showSnackbar(it)
        }

        viewModel.showProgress.observe(viewLifecycleOwner) { needShowProgress ->
            binding.progressBar.visibility = if (needShowProgress) View.VISIBLE else View.GONE
            // INVISIBLE keeps the buttons' space so the layout does not jump, and it also blocks
            // repeat taps while the request runs.
            binding.activateNowBtn.visibility = if (needShowProgress) View.INVISIBLE else View.VISIBLE
            binding.activateLaterBtn.visibility = if (needShowProgress) View.INVISIBLE else View.VISIBLE
        }
    }

}
