/*
 * Collects a phone number, either to sign in or to change the account's phone, and opens a
 * code-verification screen with the result. The companion factories put launch arguments in a
 * bundle, and onCreate copies some of them into the view model. The fragment sends the trimmed
 * number to the view model and reacts to its LiveData: the selected dial code, validation and
 * request errors, a progress flag and a next-screen event. That event is combined with arguments
 * still held in the bundle to build the verification fragment, which replaces this one in the same
 * container.
 */
package me.dravezo.core.presentation.auth.phone

import android.os.Bundle
import android.text.Annotation
import android.text.SpannableString
import android.text.Spanned
import android.text.SpannedString
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentTransaction
import me.dravezo.core.R
import me.dravezo.core.data.model.analytics.AnalyticsFrom
import me.dravezo.core.databinding.CoreSignInPhoneNumberFragmentBinding
import me.dravezo.core.extensions.forceSoftKeyboardClose
import me.dravezo.core.extensions.forceSoftKeyboardOpen
import me.dravezo.core.extensions.getColor
import me.dravezo.core.extensions.openLink
import me.dravezo.core.extensions.setDebounceClickListener
import me.dravezo.core.extensions.setStatusBarHeight
import me.dravezo.core.extensions.showLongSnackbar
import me.dravezo.core.extensions.showSnackbar
import me.dravezo.core.presentation.auth.AuthBottomSheet
import me.dravezo.core.presentation.auth.AuthMode
import me.dravezo.core.presentation.auth.phone.codes.PhoneCodesFragment
import me.dravezo.core.presentation.auth.verification.CodeVerificationFragment
import me.dravezo.core.presentation.global.BaseFragment
import me.dravezo.core.presentation.global.StatusBarController
import me.dravezo.core.presentation.global.viewBinding
import org.koin.androidx.viewmodel.ext.android.getViewModel
import kotlin.LazyThreadSafetyMode

class PhoneSignInFragment : BaseFragment(R.layout.core_sign_in_phone_number_fragment) {
    private val binding: CoreSignInPhoneNumberFragmentBinding by viewBinding(
        CoreSignInPhoneNumberFragmentBinding::bind
    )

    /**
     * The unsynchronized lazy resolves the view model on first use, which is in onCreate. It
     * assumes every access comes from one thread, as all the callbacks here do.
     */
    private val viewModel: PhoneSignInViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<PhoneSignInViewModel>()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This runs on every creation, including recreation, so missing keys fall back to
        // defaults: updatePhone becomes false and both ids become null.
        viewModel.updatePhone = requireArguments().getBoolean(ARG_UPDATE_PHONE, false)
        viewModel.propertyId = requireArguments().getString(ARG_PROPERTY_ID)
        viewModel.reservationId = requireArguments().getString(ARG_RESERVATION_ID)

        // -1 marks an absent inviter, so only real ids are written and the view model's own value
        // is otherwise left alone. The observer later turns a null inviter back into -1 for the
        // verification screen.
        val inviterUserId = requireArguments().getInt(ARG_INVITER_USER_ID, -1)
        if (inviterUserId != -1) viewModel.inviterUserId = inviterUserId

        // The view model is added as an observer of this fragment's lifecycle, so it receives its
        // lifecycle events.
        lifecycle.addObserver(viewModel)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setStatusBarHeight(binding.statusBackground)

        binding.toolbar.setNavigationOnClickListener { activity?.onBackPressed() }

        // In change-phone mode the texts are plain resources; otherwise the terms text is built
        // with tappable links.
        if (viewModel.updatePhone) {
            binding.toolbar.setTitle(R.string.core_change_phone_title)
            binding.title.setText(R.string.core_change_phone_subtitle)
            binding.termsAndPrivacy.setText(R.string.core_change_phone_terms)
        } else {
            setSpannedText()
        }

        // Posting delays focus and the keyboard until the view has been attached and laid out.
        view.post {
            binding.phoneNumber.requestFocus()
            binding.phoneNumber.forceSoftKeyboardOpen()
        }

        // The country list replaces this fragment in the same container. The selected code is
        // shown by the phoneCode observer.
        binding.countryCode.setDebounceClickListener {
            replaceFragment(R.id.container, PhoneCodesFragment.newInstance())
                ?.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                ?.commit()
        }

        binding.nextBtn.setDebounceClickListener {
            // Surrounding whitespace is removed before validation, so " 5551234 " is sent as
            // "5551234".
            viewModel.onEnterPhoneNumber(binding.phoneNumber.text.toString().trim())
            binding.phoneNumber.forceSoftKeyboardClose()
        }

        observe()
    }

    override fun onStart() {
        super.onStart()
        // Only dark themes switch the status bar style while this fragment is started, and onStop
        // switches it back.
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
        viewModel.phoneCode.observe(viewLifecycleOwner) {
            // For example, code "US" with dialCode "+1" displays as "US +1".
            binding.countryCode.text = "${it.code} ${it.dialCode}"
        }

        viewModel.showNextScreen.observe(viewLifecycleOwner) {
            // Mode and origin are required. The !! and the unchecked cast throw if a factory left
            // them out, but every factory shown sets both.
            val mode = requireArguments().getParcelable<AuthMode>(ARG_MODE)!!
            val from = requireArguments().getSerializable(ARG_FROM) as AnalyticsFrom
            // The timestamp is taken when navigation happens and passed on to the verification
            // screen.
            val startTimeMillis = System.currentTimeMillis()
            val propertyId = viewModel.propertyId
            // Title and staylist id are read straight from the bundle; absent values become "" and
            // -1.
            val propertyTitle = requireArguments().getString(ARG_PROPERTY_TITLE, "")
            val reservationId = viewModel.reservationId
            val staylistId = requireArguments().getInt(ARG_STAYLIST_ID, -1)
            val inviterUserId = viewModel.inviterUserId

            replaceFragment(
                R.id.container,
                CodeVerificationFragment.newInstance(
                    it.phone,
                    it.countryCode,
                    it.timeoutInSeconds,
                    mode,
                    from,
                    startTimeMillis,
                    propertyId,
                    propertyTitle,
                    reservationId,
                    staylistId,
                    inviterUserId ?: -1,
                    it.canAcceptInvite,
                    it.newUser
                )
            )?.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)?.commit()
        }

        viewModel.validationError.observe(viewLifecycleOwner) {
            binding.root.showSnackbar(it)
        }

        viewModel.errorGetAuthCode.observe(viewLifecycleOwner) {
            binding.root.showLongSnackbar(it)
        }

        // While a request runs, the button is hidden in favour of the spinner, so it cannot be
        // tapped again.
        viewModel.showProgress.observe(viewLifecycleOwner) {
            if (it) {
                binding.nextBtn.visibility = View.GONE
                binding.progressBar.visibility = View.VISIBLE
            } else {
                binding.nextBtn.visibility = View.VISIBLE
                binding.progressBar.visibility = View.GONE
            }
        }
    }

    private fun setSpannedText() {
        // The cast holds only while the resource contains annotation markup; a plain string
        // resource would make it throw.
        val spannedString = getText(R.string.auth_terms) as SpannedString
        val spans: Array<Annotation> = spannedString.getSpans(0, spannedString.length, Annotation::class.java)
        // The mutable copy keeps the original spans and can take new ones, while the immutable
        // original still supplies the annotation positions.
        val spannable = SpannableString(spannedString)
        val mintColor = binding.termsAndPrivacy.getColor(R.color.mint)

        for (span in spans) {
            // Only annotations with key "link" and value "terms" or "privacy" become clickable;
            // any other annotation is left without a span.
            if (span.key == "link") {
                val color = mintColor
                val callback = when (span.value) {
                    "terms" -> AuthBottomSheet.TermsAndPrivacyClickableSpan(color) {
                        context?.openLink("https://www.app-site.example/legal/terms-of-service")
                    }
                    "privacy" -> AuthBottomSheet.TermsAndPrivacyClickableSpan(color) {
                        context?.openLink("https://www.app-site.example/legal/privacy-policy")
                    }
                    else -> null
                }

                if (callback != null) {
                    // The start and end come from the original string, and they match in the copy
                    // because the text is identical.
                    spannable.setSpan(
                        callback,
                        spannedString.getSpanStart(span),
                        spannedString.getSpanEnd(span),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
        }

        binding.termsAndPrivacy.text = spannable
        // Without a link movement method, taps on the clickable spans would not be dispatched.
        binding.termsAndPrivacy.movementMethod = LinkMovementMethod()
    }

    companion object {
        private const val ARG_MODE = "mode"
        private const val ARG_FROM = "from"
        private const val ARG_UPDATE_PHONE = "updatePhone"
        private const val ARG_PROPERTY_ID = "propertyId"
        private const val ARG_PROPERTY_TITLE = "propertyTitle"
        private const val ARG_RESERVATION_ID = "reservationId"
        private const val ARG_STAYLIST_ID = "staylistId"
        private const val ARG_INVITER_USER_ID = "inviterUserId"

        /**
         * Every factory stores the mode and origin that the next-screen observer reads back.
         */
        fun newInstance(mode: AuthMode, from: AnalyticsFrom) = PhoneSignInFragment().also {
            it.arguments = bundleOf(ARG_MODE to mode, ARG_FROM to from)
        }

        fun newInstance(
            mode: AuthMode,
            from: AnalyticsFrom,
            propertyId: String?,
            propertyTitle: String?
        ) = PhoneSignInFragment().also {
            it.arguments = bundleOf(
                ARG_MODE to mode,
                ARG_FROM to from,
                ARG_PROPERTY_ID to propertyId,
                ARG_PROPERTY_TITLE to propertyTitle
            )
        }

        /**
         * staylistId is stored as an Int, and the next-screen observer reads it back with the same
         * -1 default.
         */
        fun newInstance(mode: AuthMode, from: AnalyticsFrom, staylistId: Int) = PhoneSignInFragment().also {
            it.arguments = bundleOf(
                ARG_MODE to mode,
                ARG_FROM to from,
                ARG_STAYLIST_ID to staylistId
            )
        }

        fun bookingConfirmationInstance(mode: AuthMode, from: AnalyticsFrom, reservationId: String?) = PhoneSignInFragment().also {
            it.arguments = bundleOf(
                ARG_MODE to mode,
                ARG_FROM to from,
                ARG_RESERVATION_ID to reservationId
            )
        }

        /**
         * The inviter id set here is only forwarded when it differs from -1, the sentinel that
         * onCreate checks.
         */
        fun inviteInstance(mode: AuthMode, from: AnalyticsFrom, inviterUserId: Int) = PhoneSignInFragment().also {
            it.arguments = bundleOf(
                ARG_MODE to mode,
                ARG_FROM to from,
                ARG_INVITER_USER_ID to inviterUserId
            )
        }

        /**
         * This factory fixes the mode and origin and sets the flag that switches the screen to
         * change-phone texts.
         */
        fun changePhoneInstance() = PhoneSignInFragment().apply {
            arguments = bundleOf(
                ARG_MODE to AuthMode.UpdatePhone,
                ARG_FROM to AnalyticsFrom.Profile,
                ARG_UPDATE_PHONE to true
            )
        }
    }
}
