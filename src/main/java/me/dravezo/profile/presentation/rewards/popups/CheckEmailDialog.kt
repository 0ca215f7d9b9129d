/*
 * Shows a dialog over the reward-card-activated layout that the user can close only through its OK
 * button, which logs an analytics event and then dismisses it. onCreateView inflates the layout
 * that the lazy view binding reads, so the binding is first touched in onViewCreated. newInstance
 * simply constructs the dialog with no arguments.
 */
package me.dravezo.profile.presentation.rewards.popups

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import me.dravezo.core.data.model.analytics.AnalyticsManager
import me.dravezo.core.extensions.setDebounceClickListener
import me.dravezo.core.presentation.global.viewBinding
import me.dravezo.profile.R
import me.dravezo.profile.databinding.DialogRewardCardActivatedBinding
import org.koin.android.ext.android.inject

@Deprecated("deprecated feature")
class CheckEmailDialog : DialogFragment() {

    private val binding by viewBinding(DialogRewardCardActivatedBinding::bind)

    private val analyticsManager: AnalyticsManager by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses and outside taps no longer close the dialog, leaving the OK button as the
        // only way out.
        isCancelable = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.dialog_reward_card_activated, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.okButton.setDebounceClickListener {
            analyticsManager.logOkRewardCardInstruction()
            dismiss()
        }

        // Lets the layout's own background show instead of the window default; the call chain does
        // nothing when no dialog or window exists.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    companion object {
        fun newInstance(): CheckEmailDialog {
            return CheckEmailDialog()
        }
    }
}
