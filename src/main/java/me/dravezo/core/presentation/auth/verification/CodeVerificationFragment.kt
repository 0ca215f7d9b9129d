/*
 * Hosts the screen where the user types an SMS verification code, either to sign in or to confirm
 * a new phone number. newInstance packs every launch value into a Bundle, and onCreate copies
 * those values into CodeVerificationViewModel and starts the resend countdown. onViewCreated
 * focuses the pin field and subscribes to the view model's LiveData. The fragment is its own
 * TextWatcher, so a complete code typed into the pin field is sent to the view model. The
 * observers then redraw the resend label, show progress and errors, and navigate once sign-in or
 * the phone update completes.
 */
package me.dravezo.core.presentation.auth.verification

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import me.dravezo.core.R
import me.dravezo.core.data.model.analytics.AnalyticsFrom
import me.dravezo.core.databinding.CoreAuthPhoneVerificationFragmentBinding
import me.dravezo.core.extensions.forceSoftKeyboardClose
import me.dravezo.core.extensions.forceSoftKeyboardOpen
import me.dravezo.core.extensions.setDebounceClickListener
import me.dravezo.core.extensions.setStatusBarHeight
import me.dravezo.core.extensions.showLongSnackbar
import me.dravezo.core.presentation.auth.AuthMode
import me.dravezo.core.presentation.global.BaseFragment
import me.dravezo.core.presentation.global.StatusBarController
import me.dravezo.core.presentation.global.viewBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The fragment implements TextWatcher itself, so the same instance can be added in onResume and
 * removed in onPause.
 */
class CodeVerificationFragment : BaseFragment(R.layout.core_auth_phone_verification_fragment), TextWatcher {

    private val binding by viewBinding(CoreAuthPhoneVerificationFragmentBinding::bind)
    private val viewModel: CodeVerificationViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // These values are read once per fragment creation and stored on the view model, which the
        // observers and verifyCode read later.
        viewModel.phoneNumber = requireArguments().getString(ARG_PHONE, "")
        viewModel.countryCode = requireArguments().getString(ARG_COUNTRY_CODE, "")
        // The !! throws if ARG_MODE is missing, so the fragment must be built through newInstance,
        // which always stores a mode.
        viewModel.mode = requireArguments().getParcelable(ARG_MODE)!!
        // A plain cast of a missing value fails, so ARG_FROM must be present; newInstance always
        // stores it.
        viewModel.from = requireArguments().getSerializable(ARG_FROM) as AnalyticsFrom
        viewModel.timeFromInputPhone = requireArguments().getLong(ARG_TIME_OF_SEND, 0L)
        viewModel.propertyId = requireArguments().getString(ARG_PROPERTY_ID)
        viewModel.propertyTitle = requireArguments().getString(ARG_PROPERTY_TITLE)
        // -1 is only the fallback for bundles missing these keys, because newInstance always
        // writes both ints.
        viewModel.staylistId = requireArguments().getInt(ARG_STAYLIST_ID, -1)
        viewModel.inviterUserId = requireArguments().getInt(ARG_INVITER_USER_ID, -1)
        viewModel.canAcceptInvite = requireArguments().getBoolean(ARG_CAN_ACCEPT_INVITE, false)
        viewModel.newUser = requireArguments().getBoolean(ARG_NEW_USER, false)

        // The timer starts in onCreate, not onViewCreated, so rebuilding the view when the user
        // returns from the back stack does not restart the countdown.
        viewModel.startTimer(requireArguments().getInt(ARG_TIMEOUT))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setStatusBarHeight(binding.statusBackground)

        binding.toolbar.setNavigationOnClickListener { activity?.onBackPressed() }

        if (viewModel.mode is AuthMode.UpdatePhone) binding.toolbar.setTitle(R.string.core_change_phone_title)

        // Posting to the view queues the focus and keyboard request until after the view is
        // attached, so the keyboard can open on the pin field.
        view.post {
            binding.pinView.requestFocus()
            binding.pinView.forceSoftKeyboardOpen()
        }

        // The prompt is formatted with the phone number alone; countryCode is not part of it.
        binding.enterDigits.text = getString(R.string.core_auth_phone_verification_enter_digits, viewModel.phoneNumber)
        observe()
    }

    override fun onResume() {
        super.onResume()

        // Adding the listener here and removing it in onPause keeps a single registration, so
        // verification only fires while the screen is resumed.
        binding.pinView.addTextChangedListener(this)
    }

    override fun onPause() {
        super.onPause()

        binding.pinView.removeTextChangedListener(this)
    }

    override fun onStart() {
        super.onStart()

        // The status bar switches only under the dark theme, and onStop reverses it; an activity
        // that is not a StatusBarController is skipped by the safe cast.
        if (resources.getBoolean(R.bool.is_dark_theme)) {
            (activity as? StatusBarController)?.setDarkStatusBar()
        }
    }

    override fun onStop() {
        super.onStop()

        if (resources.getBoolean(R.bool.is_dark_theme)) {
            (activity as? StatusBarController)?.setLightStatusBar()
        }
    }

    private fun observe() {
        // Each tick restores the grey 12sp countdown style and clears the click listener, so
        // resend cannot be tapped while the countdown runs.
        viewModel.onTimerChanged.observe(viewLifecycleOwner) {
            binding.resendTimer.text = getString(R.string.core_auth_sms_code_seconds_left, it)
            binding.resendTimer.setTextColor(requireContext().getColor(R.color.colorTextGrey))
            binding.resendTimer.typeface = ResourcesCompat.getFont(requireContext(), R.font.roboto)
            binding.resendTimer.textSize = 12f
            binding.resendTimer.setOnClickListener(null)
        }

        // When the timer ends, the label becomes a mint 14sp resend action with a debounced click
        // that asks the view model to resend.
        viewModel.timerFinished.observe(viewLifecycleOwner) {
            binding.resendTimer.text = getString(R.string.core_auth_resend_sms)
            binding.resendTimer.setTextColor(requireContext().getColor(R.color.mint))
            binding.resendTimer.typeface = ResourcesCompat.getFont(requireContext(), R.font.roboto_medium)
            binding.resendTimer.textSize = 14f
            binding.resendTimer.setDebounceClickListener {
                viewModel.resendCode()
            }
        }

        viewModel.completeSignIn.observe(viewLifecycleOwner) { user ->
            requireActivity().supportFragmentManager.popBackStack()
            // Two pops remove two back-stack entries before the mode-specific screen opens; modes
            // without a branch only pop.
            requireActivity().supportFragmentManager.popBackStack()
            when (val mode = viewModel.mode) {
                is AuthMode.OpenProfile -> router.openProfileFragment(R.id.container, requireActivity().supportFragmentManager, user)
                is AuthMode.OpenNotifications -> router.openNotifications(R.id.container, requireActivity().supportFragmentManager)
                is AuthMode.OpenRewards -> router.openRewardsFragment(R.id.container, requireActivity().supportFragmentManager)
                is AuthMode.OpenBookingConfirmation -> {
                    // The reservation id is read straight from the arguments rather than the view
                    // model.
                    router.openBookingDetails(requireArguments().getString(ARG_RESERVATION_ID, ""), requireActivity().supportFragmentManager)
                }
                else -> Unit
            }
        }

        // Flag 0 pops back to the "EditAccountFragment" entry and leaves that entry on the stack.
        viewModel.completePhoneUpdate.observe(viewLifecycleOwner) { _ ->
            requireActivity().supportFragmentManager.popBackStack("EditAccountFragment", 0)
        }

        viewModel.authError.observe(viewLifecycleOwner) { error ->
            binding.root.showLongSnackbar(error)
        }

        // The progress bar's visibility follows each emitted Boolean directly.
        viewModel.showProgress.observe(viewLifecycleOwner) { isShow -> binding.progressBar.isVisible = isShow }
    }

    private fun verifyCode() {
        // The pin text is sent exactly as typed.
        viewModel.verifyCode(binding.pinView.text.toString())
    }

    companion object {

        private const val ARG_PHONE = "phone"
        private const val ARG_COUNTRY_CODE = "countryCode"
        private const val ARG_TIMEOUT = "timeout"
        private const val ARG_MODE = "mode"
        private const val ARG_FROM = "from"
        private const val ARG_TIME_OF_SEND = "timeOfSend"
        private const val ARG_PROPERTY_ID = "propertyId"
        private const val ARG_PROPERTY_TITLE = "propertyTitle"
        private const val ARG_RESERVATION_ID = "reservationId"
        private const val ARG_STAYLIST_ID = "staylistId"
        private const val ARG_INVITER_USER_ID = "inviterUserId"
        private const val ARG_CAN_ACCEPT_INVITE = "canAcceptInvite"
        private const val ARG_NEW_USER = "newUser"

        /**
         * Nullable strings are stored as given; the int and boolean arguments are written even
         * when they hold the -1 or false values the readers also use as defaults.
         */
        fun newInstance(
            phone: String,
            countryCode: String,
            timeoutInSeconds: Int,
            mode: AuthMode,
            from: AnalyticsFrom,
            timeOfSend: Long,
            propertyId: String?,
            propertyTitle: String?,
            reservationId: String?,
            staylistId: Int,
            inviterUserId: Int,
            canAcceptInvite: Boolean,
            newUser: Boolean
        ) =
            CodeVerificationFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_PHONE, phone)
                    putString(ARG_COUNTRY_CODE, countryCode)
                    putInt(ARG_TIMEOUT, timeoutInSeconds)
                    putParcelable(ARG_MODE, mode)
                    putSerializable(ARG_FROM, from)
                    putLong(ARG_TIME_OF_SEND, timeOfSend)
                    putString(ARG_PROPERTY_ID, propertyId)
                    putString(ARG_PROPERTY_TITLE, propertyTitle)
                    putString(ARG_RESERVATION_ID, reservationId)
                    putInt(ARG_STAYLIST_ID, staylistId)
                    putInt(ARG_INVITER_USER_ID, inviterUserId)
                    putBoolean(ARG_CAN_ACCEPT_INVITE, canAcceptInvite)
                    putBoolean(ARG_NEW_USER, newUser)
                }
            }
    }

    override fun afterTextChanged(sequence: Editable?) {
        // Verify as soon as the full 4-digit code has been entered
        if (sequence.toString().length == 4) {
            // Each time the text reaches a length of exactly four, the code is verified and the
            // keyboard closes. For example, "123" does nothing, while "1234" triggers both steps,
            // and deleting a digit and typing it again triggers them once more.
            verifyCode()
            binding.pinView.forceSoftKeyboardClose()
        }
    }

    /**
     * The TextWatcher interface requires these two callbacks, but only afterTextChanged is used.
     */
    override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {}
}
