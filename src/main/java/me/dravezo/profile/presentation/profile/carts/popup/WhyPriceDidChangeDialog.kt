/*
 * Shows a popup that the user can close only through its own close control or its button. It logs
 * one analytics event when first shown and a different event for each way of closing.
 */
package me.dravezo.profile.presentation.profile.carts.popup

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import me.dravezo.core.data.model.analytics.AnalyticsManager
import me.dravezo.core.extensions.setDebounceClickListener
import me.dravezo.core.presentation.global.viewBinding
import me.dravezo.profile.R
import me.dravezo.profile.databinding.ProfileWhyPriceDidChangeDialogBinding
import org.koin.android.ext.android.inject

class WhyPriceDidChangeDialog : DialogFragment(R.layout.profile_why_price_did_change_dialog) {

    private val binding by viewBinding(ProfileWhyPriceDidChangeDialogBinding::bind)
    private val analyticsManager: AnalyticsManager by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses and taps outside the dialog do not dismiss it, so the two click handlers
        // below are the only exits.
        isCancelable = false
        // Logged only on first creation, not when the fragment is recreated.
        if (savedInstanceState == null) analyticsManager.logPriceChangedPopup()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Replaces the default window background with a transparent one, so only the inflated
        // layout is drawn.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // Each exit logs its own event before dismissing, so the close control and the button can
        // be told apart in analytics.
        binding.close.setDebounceClickListener {
            analyticsManager.logClosePriceChangedPopup()
            dismiss()
        }
        binding.button.setDebounceClickListener {
            analyticsManager.logOkPriceChangedPopup()
            dismiss()
        }
    }

    companion object {
        /**
         * Takes no arguments and sets no Bundle, so a recreated instance needs no restored state.
         */
        fun newInstance(): WhyPriceDidChangeDialog =
            WhyPriceDidChangeDialog()
    }

}
