/*
 * Shows a user's profile screen: a header with avatar, name and contact details above a tabbed
 * ViewPager filled by ProfileAdapter. The user id and launch flags are read from the arguments in
 * onCreate and given to ProfileViewModel. onViewCreated then sets up the toolbar, tabs and pager
 * before observe() subscribes to the view model's LiveData. isMyProfile decides which tabs, header
 * fields, menu items and navigation targets appear. The disableSnacks flag makes
 * showIndefiniteSnackbar do nothing while the user-load error snackbar is waiting for a retry.
 */
package me.dravezo.profile.presentation.profile

import android.content.ActivityNotFoundException
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.FragmentTransaction
import androidx.transition.TransitionManager
import androidx.viewpager.widget.ViewPager
import com.google.android.material.appbar.AppBarLayout
import io.michaelrocks.libphonenumber.android.NumberParseException
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import me.dravezo.core.domain.entity.User
import me.dravezo.core.extensions.dpToPixel
import me.dravezo.core.extensions.loadAvatar
import me.dravezo.core.extensions.setDebounceClickListener
import me.dravezo.core.extensions.setDollars
import me.dravezo.core.extensions.shareText
import me.dravezo.core.extensions.showIndefiniteSnackbar
import me.dravezo.core.presentation.global.BaseFragment
import me.dravezo.core.presentation.global.InsetHolder
import me.dravezo.core.presentation.global.StatusBarController
import me.dravezo.core.presentation.global.viewBinding
import me.dravezo.profile.R
import me.dravezo.profile.databinding.FragmentProfileBinding
import me.dravezo.profile.databinding.ItemProfileHeaderBinding
import me.dravezo.profile.presentation.profile.bookings.list.MyBookingsPagerFragment
import me.dravezo.profile.presentation.profile.staylists.MyStaylistsPagerFragment
import me.dravezo.profile.presentation.settings.AccountSettingsFragment
import me.dravezo.profile.presentation.edit.EditAccountFragment
import me.dravezo.profile.presentation.rewards.RewardHistoryFragment
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The app bar offset listener is registered only between onResume and onPause.
 */
class ProfileFragment : BaseFragment(R.layout.fragment_profile), AppBarLayout.OnOffsetChangedListener {

    private val binding: FragmentProfileBinding by viewBinding(FragmentProfileBinding::bind)
    /**
     * Assigned from binding.header in onViewCreated, before observe() runs, so every observer can
     * reach it.
     */
    private lateinit var headerBinding: ItemProfileHeaderBinding

    internal val viewModel: ProfileViewModel by viewModel()
    /**
     * Set to true when the user-load error snackbar appears and back to false when its retry runs;
     * while true, showIndefiniteSnackbar shows nothing.
     */
    internal var disableSnacks = false

    private val phoneNumberUtil: PhoneNumberUtil by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Both factory methods always set arguments. The id is assigned before the view model is
        // added as a lifecycle observer, so any lifecycle callback it handles already has the id.
        viewModel.userId = requireArguments().getInt(ARG_USER_ID)
        lifecycle.addObserver(viewModel)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        headerBinding = binding.header

        // Sizes the status-bar strip to the host activity's top inset; the cast throws if the
        // activity does not implement InsetHolder.
        binding.statusBackground
            .updateLayoutParams<RelativeLayout.LayoutParams> { height = (requireActivity() as InsetHolder).topInset }

        configureToolbarActions()

        // Your own profile gets the full tab strip; another user's profile gets only the single
        // staylists tab.
        if (viewModel.isMyProfile()) {
            binding.tabs.isVisible = true
            binding.staylistsSingleTab.isVisible = false
        } else {
            binding.tabs.isVisible = false
            binding.staylistsSingleTab.isVisible = true
        }

        // Keeps up to three pages on each side of the current one alive, so switching tabs does
        // not recreate them.
        binding.pager.offscreenPageLimit = 3
        binding.pager.adapter =
            ProfileAdapter(requireContext(), viewModel.userId, viewModel.isMyProfile(), childFragmentManager)

        // Jumps to page 1 without animation. This happens before the tabs are linked and before
        // any page listener is added, so this jump is not logged.
        if (requireArguments().getBoolean(ARG_OPEN_STAYLISTS, false)) {
            binding.pager.setCurrentItem(1, false)
        }

        // setupWithViewPager rebuilds the tabs from the adapter, so the icons below must be set
        // after this call.
        binding.tabs.setupWithViewPager(binding.pager)

        if (viewModel.isMyProfile()) {
            binding.tabs.getTabAt(0)?.setIcon(R.drawable.ic_profile_tab_calendar)
            binding.tabs.getTabAt(1)?.setIcon(R.drawable.ic_profile_tab_staylists_saved)
            binding.tabs.getTabAt(2)?.setIcon(R.drawable.ic_profile_tab_cart)
        }

        // Only your own profile logs tab switches: page 0 logs bookings, 1 logs the wish list and
        // 2 logs carts. Any other index logs nothing, and beginDelayedTransition animates the
        // layout change in rootLayout.
        if (viewModel.isMyProfile()) {
            binding.pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                }

                override fun onPageScrollStateChanged(state: Int) {
                }

                override fun onPageSelected(position: Int) {
                    TransitionManager.beginDelayedTransition(binding.rootLayout)
                    when (position) {
                        0 -> {
                            viewModel.logBookingsTab()
                        }
                        1 -> {
                            viewModel.logWishListTab()
                        }
                        2 -> {
                            viewModel.logCartsTab()
                        }
                    }
                }
            })
        }

        // Runs after the listener is attached, so this switch to page 2 goes through
        // onPageSelected and logs the carts tab. newStaylistsInstance sets showStories to false,
        // so the page-1 jump and this one are not both requested there.
        if (viewModel.isMyProfile() && requireArguments().getBoolean(ARG_SHOW_STORIES)) {
            binding.pager.setCurrentItem(2, false)
        }

        observe()
    }

    private fun observe() {
        // Every emission rebuilds the header. The display name falls back to username when name is
        // empty.
        viewModel.userData.observe(viewLifecycleOwner, { user ->
            headerBinding.avatar.loadAvatar(user.profile.imageUrl)

            when {
                viewModel.isMyProfile() -> {
                    if (user.name.isNotEmpty()) {
                        headerBinding.username.text = user.name
                    } else {
                        headerBinding.username.text = user.username
                    }

                    // Phone and email are shown only when both are non-empty; if either is
                    // missing, the add button appears instead. Both paths open
                    // EditAccountFragment, and the flag passed to the log says which button was
                    // used.
                    if (user.phone.isNotEmpty() && user.email.isNotEmpty()) {
                        headerBinding.phone.isVisible = true
                        headerBinding.email.isVisible = true
                        headerBinding.editPersonalInfo.isVisible = true
                        headerBinding.addPersonalInfoBtn.isVisible = false

                        setupUserPersonalInfo(user)

                        headerBinding.editPersonalInfo.setDebounceClickListener {
                            viewModel.logAddPersonalInfoClick(true)
                            replaceFragment(R.id.container, EditAccountFragment.newInstance())
                                ?.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                                ?.commit()
                        }
                    } else {
                        headerBinding.phone.isVisible = false
                        headerBinding.email.isVisible = false
                        headerBinding.editPersonalInfo.isVisible = false
                        headerBinding.addPersonalInfoBtn.isVisible = true

                        headerBinding.addPersonalInfoBtn.setDebounceClickListener {
                            viewModel.logAddPersonalInfoClick(false)
                            replaceFragment(R.id.container, EditAccountFragment.newInstance())
                                ?.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                                ?.commit()
                        }
                    }

                    binding.rewardSum.setDollars(user.cashbackBalance.toInt())

                    binding.rewards.visibility = if (viewModel.isMyProfile()) View.VISIBLE else View.GONE
                    binding.rewards.setDebounceClickListener {
                        viewModel.logMyRewardsClick()
                        replaceFragment(R.id.container, RewardHistoryFragment.newInstance())
                            ?.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                            ?.commit()
                    }
                }
                else -> {
                    // For another user, contact fields are hidden and the name moves 20dp down.
                    // The phone view is then reused to show the handle, so username "anna"
                    // displays "@anna".
                    headerBinding.phone.isVisible = false
                    headerBinding.email.isVisible = false
                    headerBinding.addPersonalInfoBtn.isVisible = false
                    headerBinding.username.updateLayoutParams<ConstraintLayout.LayoutParams> {
                        topMargin = dpToPixel(20, requireContext()).toInt()
                    }

                    if (user.name.isNotEmpty()) {
                        headerBinding.username.text = user.name
                    } else {
                        headerBinding.username.text = user.username
                    }

                    headerBinding.phone.isVisible = true
                    headerBinding.phone.text = "@${user.username}"
                }
            }

            // After the header updates, the visible page is asked to reload if it is the bookings
            // or staylists pager. The cast relies on the adapter set in onViewCreated.
            val adapter = binding.pager.adapter as ProfileAdapter
            adapter.currentFragment?.also { fr ->
                when (fr) {
                    is MyBookingsPagerFragment -> {
                        fr.reloadIfNeed()
                    }
                    is MyStaylistsPagerFragment -> {
                        fr.reloadIfNeed()
                    }
                }
            }
        })

        // A user-load error blocks other snackbars and shows one indefinite snackbar. Its retry
        // calls getUser and unblocks them.
        viewModel.getErrorGetUser().observe(viewLifecycleOwner, {
            disableSnacks = true

            binding.coordinator.showIndefiniteSnackbar(
                it,
                R.string.try_again
            ) {
                viewModel.getUser()
                disableSnacks = false
            }
        })

        // The header skeleton is visible exactly while showProgress is true.
        viewModel.showProgress.observe(viewLifecycleOwner, {
            headerBinding.headerSkeleton.visibility = if (it) View.VISIBLE else View.GONE
        })
    }

    private fun setupUserPersonalInfo(user: User) {
        headerBinding.email.text = user.email

        // Picks the first supported calling code that is a prefix of the stored phone, with or
        // without a leading "+". If several codes match, the set's iteration order decides which
        // one is used.
        val callingCode = phoneNumberUtil.getSupportedCallingCodes()
            .firstOrNull { user.phone.startsWith(it.toString()) || user.phone.startsWith("+$it") }
        if (callingCode != null) {
            val regionCode = phoneNumberUtil.getRegionCodeForCountryCode(callingCode)

            // "ZZ" is the library's unknown region, returned for codes with no geographic region;
            // the raw phone text is shown then.
            if (regionCode != "ZZ") {
                try {
                    // Parses with the found region and formats internationally, so "+442071234567"
                    // becomes "+44 20 7123 4567"; a parse failure shows the raw text.
                    val phoneNumber = phoneNumberUtil.parse(user.phone, regionCode)
                    headerBinding.phone.text = phoneNumberUtil.format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL)
                } catch (e: NumberParseException) {
                    headerBinding.phone.text = user.phone
                }
            } else {
                headerBinding.phone.text = user.phone
            }
        } else {
            headerBinding.phone.text = user.phone
        }

    }

    private fun configureToolbarActions() {
        binding.toolbar.setNavigationOnClickListener {
            activity?.onBackPressed()
        }
        binding.toolbar.inflateMenu(R.menu.profile_menu)
        // The menu item at position 1 is shown only on your own profile, so this depends on item
        // order in profile_menu.
        binding.toolbar.menu.getItem(1).isVisible = viewModel.isMyProfile()

        binding.toolbar.setOnMenuItemClickListener {
            when (it.itemId) {
                R.id.actionSettings -> {
                    if (viewModel.isMyProfile()) {
                        viewModel.logOpenSettings()

                        replaceFragment(R.id.container, AccountSettingsFragment.newInstance())
                            ?.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                            ?.commit()
                    }
                }

                R.id.actionShare -> {
                    // Share does nothing until user data has loaded. The link is built from the
                    // username, a missing share target is only printed, and the share event is
                    // logged either way.
                    viewModel.userData.value?.apply {
                        val shareIntent = shareText(
                            "https://app.travelapp.example/u/$username",
                            "Share"
                        )

                        try {
                            startActivity(shareIntent)
                        } catch (e: ActivityNotFoundException) {
                            e.printStackTrace()
                        }

                        viewModel.logShareProfile()
                    }
                }
            }

            // Returns false, so the toolbar treats every menu click as not handled.
            return@setOnMenuItemClickListener false
        }
    }

    override fun onStart() {
        super.onStart()

        // With a dark theme, the status bar turns dark on start and back to light on stop. Hosts
        // that do not implement StatusBarController are skipped.
        if (resources.getBoolean(R.bool.is_dark_theme)) {
            (activity as? StatusBarController)?.setDarkStatusBar()
        }
    }

    override fun onResume() {
        super.onResume()

        // Added here and removed in onPause, so the listener is never attached twice and never
        // runs while paused.
        binding.appBarLayout.addOnOffsetChangedListener(this)
    }

    override fun onPause() {
        super.onPause()

        binding.appBarLayout.removeOnOffsetChangedListener(this)
    }

    override fun onStop() {
        super.onStop()

        if (resources.getBoolean(R.bool.is_dark_theme)) {
            (activity as? StatusBarController)?.setLightStatusBar()
        }
    }

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
    }

    /**
     * Shows nothing while disableSnacks is true; the action runs only when the user taps the
     * try-again button.
     */
    fun showIndefiniteSnackbar(message: String, action: () -> Unit) {
        if (!disableSnacks) {
            binding.coordinator.showIndefiniteSnackbar(
                message,
                R.string.try_again
            ) {
                action()
            }
        }
    }

    /**
     * Returns null until the first user emission.
     */
    fun getCurrentUser() = viewModel.userData.value

    companion object {
        private const val ARG_USER_ID = "userId"
        private const val ARG_SHOW_STORIES = "showStories"
        private const val ARG_OPEN_STAYLISTS = "openStaylists"

        /**
         * Leaves the staylists flag unset, so it reads as false and the pager opens on its default
         * page unless showStories selects page 2.
         */
        fun newInstance(userId: Int, showStories: Boolean = false): ProfileFragment {
            val view = ProfileFragment()

            view.arguments = Bundle().apply {
                putInt(ARG_USER_ID, userId)
                putBoolean(ARG_SHOW_STORIES, showStories)
            }

            return view
        }

        /**
         * Opens on page 1 with showStories forced to false, so the later page-2 jump never
         * overrides it.
         */
        fun newStaylistsInstance(userId: Int): ProfileFragment {
            val view = ProfileFragment()

            view.arguments = Bundle().apply {
                putInt(ARG_USER_ID, userId)
                putBoolean(ARG_SHOW_STORIES, false)
                putBoolean(ARG_OPEN_STAYLISTS, true)
            }

            return view
        }
    }
}
