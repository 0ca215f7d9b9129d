/*
 * Shows a booking confirmation screen and, for users who are not signed in, runs phone-code
 * sign-in on the same screen. onCreate copies the fragment arguments into the view model, starts
 * the resend countdown and registers the view model as a lifecycle observer. onViewCreated then
 * picks one of two layouts based on isAuthorized(): a congratulation view with a button to the
 * bookings screen, or a PIN entry with a resend timer and terms text. The fragment acts as the
 * TextWatcher for pinView and is attached only between onResume and onPause. View model LiveData
 * moves the user on to the profile after sign-in, shows errors in a snackbar and switches the
 * resend label between countdown and clickable states.
 */
package me.dravezo.booking.presentation.confirmed

import android.os.Bundle
import android.text.Annotation
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.SpannedString
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import me.dravezo.booking.R
import me.dravezo.booking.databinding.FragmentConfirmedBookingBinding
import me.dravezo.core.R as CoreR
import me.dravezo.core.extensions.dpToPixel
import me.dravezo.core.extensions.getColor
import me.dravezo.core.extensions.openLink
import me.dravezo.core.extensions.setDebounceClickListener
import me.dravezo.core.extensions.showSnackbar
import me.dravezo.core.presentation.auth.AuthBottomSheet
import me.dravezo.core.presentation.global.BaseFragment
import me.dravezo.core.presentation.global.InsetHolder
import me.dravezo.core.presentation.global.StatusBarController
import me.dravezo.core.presentation.global.refund.AskQuestionBottomSheet
import me.dravezo.core.presentation.global.viewBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Implementing TextWatcher directly gives one stable listener instance, so the same object can be
 * added in onResume and removed in onPause.
 */
class ConfirmedBookingFragment : BaseFragment(R.layout.fragment_confirmed_booking), TextWatcher {

    private val binding: FragmentConfirmedBookingBinding by viewBinding(FragmentConfirmedBookingBinding::bind)
    val viewModel: ConfirmedBookingViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // onCreate runs once per fragment instance, so recreating the view when returning from the
        // back stack does not restart the countdown. requireArguments throws if the fragment was
        // built without newInstance.
        viewModel.reservationId = requireArguments().getLong(ARG_RESERVATION_ID)
        // Missing string arguments fall back to an empty string rather than null.
        viewModel.pinCode = requireArguments().getString(ARG_PINCODE, "")
        viewModel.phoneNumber = requireArguments().getString(ARG_PHONE_NUMBER, "")
        viewModel.countryCode = requireArguments().getString(ARG_COUNTRY_CODE, "")
        // A missing timeout reads as 0 seconds.
        viewModel.startTimer(requireArguments().getInt(ARG_TIMEOUT))

        // The view model is added as an observer of the fragment's lifecycle, so it must implement
        // LifecycleObserver.
        lifecycle.addObserver(viewModel)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The cast throws if the host activity is not an InsetHolder. For example, a 24px inset
        // plus 40dp at density 2 (80px) gives a 104px top margin.
        val inset = (requireActivity() as InsetHolder).topInset
        val params = (binding.confirmedImage.layoutParams as ConstraintLayout.LayoutParams).apply {
            topMargin = inset + view.dpToPixel(40).toInt()
        }
        binding.confirmedImage.layoutParams = params

        binding.orderIdText.text = getString(R.string.booking_confirmed_order_id, viewModel.reservationId)

        // In the signed-in case every PIN-related view is hidden, and only the congratulation
        // title and the bookings button remain.
        if (viewModel.isAuthorized()) {
            binding.termsAndPrivacy.isVisible = false
            binding.termsAndPrivacy.isGone = true

            binding.signInToHaveAccess.isGone = true
            binding.weSentCode.isGone = true
            binding.enterDigits.isGone = true
            binding.pinView.isGone = true
            binding.resendTimer.isGone = true

            binding.congratulationTitle.isVisible = true
            binding.goToBookingsBtn.isVisible = true

            binding.goToBookingsBtn.setDebounceClickListener {
                viewModel.logGoToMyBookings()
                // The top back stack entry is popped before the profile screen is opened in the
                // container.
                activity?.supportFragmentManager?.popBackStack()
                router.openProfileFragment(R.id.container, requireActivity().supportFragmentManager, viewModel.getMyUser())
            }
        } else {
            binding.termsAndPrivacy.isVisible = true
            binding.signInToHaveAccess.isVisible = true
            binding.weSentCode.isVisible = true
            binding.enterDigits.isVisible = true
            binding.pinView.isVisible = true
            binding.resendTimer.isVisible = true

            // Only the phone number is formatted into the prompt. The country code is not shown
            // here.
            binding.enterDigits.text = getString(CoreR.string.core_auth_phone_verification_enter_digits, viewModel.phoneNumber)

            binding.congratulationTitle.isGone = true
            binding.goToBookingsBtn.isGone = true

            setSpannedText()
        }

        // Both the textUs and ifYouHaveIssues views share this listener, which shows the question
        // sheet through the child fragment manager.
        val testUsListener : (View) -> Unit = {
            AskQuestionBottomSheet.newInstance()
                .show(childFragmentManager, "AskQuestionBottomSheet")
        }

        binding.textUs.setDebounceClickListener(testUsListener)
        binding.ifYouHaveIssues.setDebounceClickListener(testUsListener)

        observe()
    }

    override fun onResume() {
        super.onResume()
        // The watcher is added only when the PIN view is shown. Pairing the add with the remove in
        // onPause stops duplicate registrations across repeated resumes.
        if (!viewModel.isAuthorized()) {
            binding.pinView.addTextChangedListener(this)
        }
    }

    override fun onPause() {
        if (!viewModel.isAuthorized()) {
            binding.pinView.removeTextChangedListener(this)
        }
        super.onPause()
    }

    private fun observe() {
        // The emitted value is passed directly to the profile screen as its user.
        viewModel.showSignInSuccess.observe(viewLifecycleOwner) {
            activity?.supportFragmentManager?.popBackStack()
            router.openProfileFragment(R.id.container, requireActivity().supportFragmentManager, it)
        }

        viewModel.signInError.observe(viewLifecycleOwner) {
            binding.constraintLayout.showSnackbar(it)
        }

        // Every tick restores the grey 12sp countdown style and clears the click listener, so a
        // resend cannot be requested while the countdown runs.
        viewModel.onTimerChanged.observe(viewLifecycleOwner) {
            binding.resendTimer.text = getString(CoreR.string.core_auth_sms_code_seconds_left, it)
            binding.resendTimer.setTextColor(requireContext().getColor(CoreR.color.colorTextGrey))
            binding.resendTimer.typeface = ResourcesCompat.getFont(requireContext(), CoreR.font.roboto)
            binding.resendTimer.textSize = 12f
            binding.resendTimer.setOnClickListener(null)
        }

        // When the timer ends, the label becomes a larger mint action. It stays clickable until
        // the next tick clears the listener again.
        viewModel.timerFinished.observe(viewLifecycleOwner) {
            binding.resendTimer.text = getString(CoreR.string.core_auth_resend_sms)
            binding.resendTimer.setTextColor(requireContext().getColor(CoreR.color.mint))
            binding.resendTimer.typeface = ResourcesCompat.getFont(requireContext(), CoreR.font.roboto_medium)
            binding.resendTimer.textSize = 14f
            binding.resendTimer.setDebounceClickListener { viewModel.resendCode() }
        }

        viewModel.showProgress.observe(viewLifecycleOwner) {
            binding.progressBar.isVisible = it
        }
    }

    override fun onStart() {
        super.onStart()
        // In dark theme, a dark status bar is set while the fragment is started, and onStop
        // switches it back to light.
        if (resources.getBoolean(R.bool.is_dark_theme)) {
            (requireActivity() as StatusBarController).setDarkStatusBar()
        }
    }

    override fun onStop() {
        if (resources.getBoolean(R.bool.is_dark_theme)) {
            (requireActivity() as StatusBarController).setLightStatusBar()
        }
        super.onStop()
    }

    /**
     * The string resource must contain markup. getText returns a plain String for unstyled text,
     * and this cast would then throw.
     */
    private fun setSpannedText() {
        val spanned = getText(CoreR.string.auth_terms) as SpannedString
        // Only Annotation spans whose key is link and whose value is terms or privacy become
        // clickable. Every other annotation is ignored.
        val spans = spanned.getSpans(0, spanned.length, Annotation::class.java)

        // A SpannedString is immutable, so the text is copied into a SpannableString before new
        // spans are added.
        val spannableString = SpannableString(spanned)

        val linkColor = binding.termsAndPrivacy.getColor(CoreR.color.mint)

        spans.forEach {
            if (it.key == "link") {
                if (it.value == "terms") {
                    // Each clickable span covers exactly the range of its annotation, which is
                    // read from the original spanned text.
                    spannableString.setSpan(
                        AuthBottomSheet.TermsAndPrivacyClickableSpan(linkColor) {
                            // context?. makes the click do nothing if the fragment has been
                            // detached by the time the user taps.
                            context?.openLink("https://www.travel-host.example/legal/terms-of-service")
                        },
                        spanned.getSpanStart(it),
                        spanned.getSpanEnd(it),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                } else if (it.value == "privacy") {
                    spannableString.setSpan(
                        AuthBottomSheet.TermsAndPrivacyClickableSpan(linkColor) {
                            context?.openLink("https://www.travel-host.example/legal/privacy-policy")
                        },
                        spanned.getSpanStart(it),
                        spanned.getSpanEnd(it),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
        }

        binding.termsAndPrivacy.text = spannableString
        // Clickable spans only receive taps when the TextView uses a LinkMovementMethod.
        binding.termsAndPrivacy.movementMethod = LinkMovementMethod()
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    override fun afterTextChanged(s: Editable?) {
        // Sign in as soon as the full 4-digit code has been entered
        if (s.toString().length == 4) {
            viewModel.signIn(s.toString().trim())
        }
    }

    companion object {
        private const val ARG_RESERVATION_ID = "reservationId"
        private const val ARG_PINCODE = "pincode"
        private const val ARG_PHONE_NUMBER = "phoneNumber"
        private const val ARG_COUNTRY_CODE = "countryCode"
        private const val ARG_TIMEOUT = "timeout"

        /**
         * Packs the values into the argument bundle under the same keys that onCreate reads back.
         * timeoutInSeconds becomes the starting value of the countdown.
         */
        fun newInstance(
                reservationId: Long,
                pinCode: String,
                phoneNumber: String,
                countryCode: String,
                timeoutInSeconds: Int
        ): ConfirmedBookingFragment {
            val fragment = ConfirmedBookingFragment()
            val args = Bundle()
            args.putLong(ARG_RESERVATION_ID, reservationId)
            args.putString(ARG_PINCODE, pinCode)
            args.putString(ARG_PHONE_NUMBER, phoneNumber)
            args.putString(ARG_COUNTRY_CODE, countryCode)
            args.putInt(ARG_TIMEOUT, timeoutInSeconds)
            fragment.arguments = args
            return fragment
        }
    }
}
