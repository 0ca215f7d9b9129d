/*
 * Shows a rewards popup for one user that cannot be cancelled, in a mode the caller picks.
 * newInstance packs the mode, id, name and avatar into arguments. onCreate reads them back into
 * fields, and onViewCreated uses them to fill in the avatar and the @name. The mode then sets the
 * text size, top margin, texts and button action. In SIGN_IN the button hands the user data to the
 * listener, while in SUCCESS it only confirms. Each button click notifies the listener before
 * dismissing.
 */
package me.dravezo.main.presentation.main.popups

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.DialogFragment
import me.dravezo.core.extensions.dpToPixel
import me.dravezo.core.extensions.loadAvatar
import me.dravezo.core.extensions.setDebounceClickListener
import me.dravezo.core.presentation.global.viewBinding
import me.dravezo.main.R
import me.dravezo.main.databinding.MainGetExtraRewardsDialogBinding
import kotlin.math.roundToInt

class GetExtraRewardsDialog : DialogFragment() {

    enum class Mode {
        SIGN_IN,
        SUCCESS
    }

    companion object {
        private const val ARG_MODE = "mode"
        private const val ARG_USER_ID = "userId"
        private const val ARG_USERNAME = "username"
        private const val ARG_AVATAR = "avatar"

        fun newInstance(
                mode: Mode,
                userId: Int,
                username: String,
                avatar: String
        ): GetExtraRewardsDialog {
            // Keeping the values in the arguments bundle, not in constructor parameters, lets them
            // survive recreation, because the framework restores the arguments.
            return GetExtraRewardsDialog().apply {
                arguments = Bundle().apply {
                    putSerializable(ARG_MODE, mode)
                    putInt(ARG_USER_ID, userId)
                    putString(ARG_USERNAME, username)
                    putString(ARG_AVATAR, avatar)
                }
            }
        }
    }

    private val binding: MainGetExtraRewardsDialogBinding by viewBinding(MainGetExtraRewardsDialogBinding::bind)

    /**
     * The listener is not kept in arguments, so after recreation it is null until reassigned.
     */
    var listener: Listener? = null

    private lateinit var mode: Mode
    private var userId: Int = 0
    private var userName: String = ""
    private var userAvatar: String = ""

    interface Listener {
        fun onRewardsOkClick()
        fun onRewardsSignInClick(userId: Int, username: String, avatar: String)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isCancelable = false
        // This requires arguments built by newInstance. requireArguments throws when there is no
        // bundle, and the cast to a non-null Mode throws when the mode entry is absent.
        mode = requireArguments().getSerializable(ARG_MODE) as Mode
        userId = requireArguments().getInt(ARG_USER_ID)
        // A missing name or avatar falls back to the given default, so the fields stay non-null. A
        // missing id reads as 0.
        userName = requireArguments().getString(ARG_USERNAME, "")
        userAvatar = requireArguments().getString(ARG_AVATAR, "")
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.main_get_extra_rewards_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        binding.close.setDebounceClickListener {
            dismiss()
        }
        binding.avatar.loadAvatar(userAvatar)
        binding.username.text = "@$userName"
        when (mode) {
            Mode.SIGN_IN -> {
                // The plain textSize setter works in sp. SIGN_IN uses 18sp with a 26 dp top
                // margin, and SUCCESS uses 12sp with 16 dp.
                binding.infoText.textSize = 18F
                binding.infoText.updateLayoutParams<LinearLayout.LayoutParams> {
                    // Margins are whole pixels, so the converted dp value is rounded. For example,
                    // at a density factor of 2.5, 26 dp gives 65 px.
                    topMargin = view.dpToPixel(26).roundToInt()
                }
                binding.infoText.setText(R.string.main_get_extra_rewards_sign_in_to_confirm)
                binding.button.setText(R.string.main_get_extra_rewards_sign_in_btn)
                binding.button.setDebounceClickListener {
                    // The avatar is passed as a non-null string, possibly empty.
                    listener?.onRewardsSignInClick(userId, userName, userAvatar)
                    dismiss()
                }
            }
            Mode.SUCCESS -> {
                binding.infoText.textSize = 12F
                binding.infoText.updateLayoutParams<LinearLayout.LayoutParams> {
                    topMargin = view.dpToPixel(16).roundToInt()
                }
                // The user name is substituted into the formatted string resource.
                binding.infoText.text = getString(
                        R.string.main_get_extra_rewards_check_your_reward,
                        userName
                )
                binding.button.setText(R.string.main_get_extra_rewards_ok_btn)
                binding.button.setDebounceClickListener {
                    listener?.onRewardsOkClick()
                    dismiss()
                }
            }
        }
    }
}
