/*
 * Hosts the main screen: a RecyclerView whose items come from the view model's uiData, plus header
 * buttons, with every tap routed to another screen, a bottom sheet or a dialog. onCreate registers
 * the view model as a lifecycle observer, and each onViewCreated then sizes the status-bar strip,
 * wires clicks, installs a MainAdapter and subscribes to the view model's LiveData. The
 * invite-reward flow runs in order: an external call to showInvite opens a dialog, its sign-in
 * callback stores the inviter in inviteUserData and opens auth, and a later
 * showGetRewardsFromInvite emission reads that stored data back.
 */
package me.dravezo.main.presentation.main

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.appbar.AppBarLayout
import me.dravezo.core.data.model.analytics.AnalyticsFrom
import me.dravezo.core.data.storage.SSPreferencesManager
import me.dravezo.core.domain.entity.BookingOrder
import me.dravezo.core.domain.entity.Staylist
import me.dravezo.core.extensions.setDebounceClickListener
import me.dravezo.core.extensions.showIndefiniteSnackbar
import me.dravezo.core.presentation.auth.AuthBottomSheet
import me.dravezo.core.presentation.auth.AuthFrom
import me.dravezo.core.presentation.auth.AuthMode
import me.dravezo.core.presentation.global.BaseFragment
import me.dravezo.core.presentation.global.GuestsBottomSheet
import me.dravezo.core.presentation.global.InsetHolder
import me.dravezo.core.presentation.global.calendar.CalendarFragment
import me.dravezo.core.presentation.global.refund.AskQuestionBottomSheet
import me.dravezo.core.presentation.global.viewBinding
import me.dravezo.main.R
import me.dravezo.main.databinding.FragmentMainBinding
import me.dravezo.main.presentation.main.adapters.MainAdapter
import me.dravezo.main.presentation.main.banners.BannersAdapter
import me.dravezo.main.presentation.main.popups.AlreadyWithUsDialog
import me.dravezo.main.presentation.main.popups.GetExtraRewardsDialog
import me.dravezo.main.presentation.story.NewsPagerFragment
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Acts as the listener for the adapters, the auth and guests sheets and both reward dialogs, so
 * their callbacks all land here.
 */
class MainFragment : BaseFragment(R.layout.fragment_main),
    BannersAdapter.Listener,
    AuthBottomSheet.Listener,
    GuestsBottomSheet.Listener,
    MainAdapter.Listener,
    GetExtraRewardsDialog.Listener,
    AlreadyWithUsDialog.Listener {

    private val binding by viewBinding(FragmentMainBinding::bind)
    internal val viewModel by viewModel<MainViewModel>()
    private val preferencesManager by inject<SSPreferencesManager>()
    /**
     * Kept on the instance rather than the view, so it survives view recreation, such as returning
     * from a replacing fragment, and tells the first view creation apart from later ones.
     */
    private var isFirstStart = true
    /**
     * Set by showInvite so the automatic stories screen does not cover the invite popup.
     */
    private var invitePopupWasShowed = false
    /**
     * Filled only by onRewardsSignInClick; while null, a true showGetRewardsFromInvite shows
     * nothing.
     */
    private var inviteUserData: InviteUserData? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering here, not in onViewCreated, adds the observer once per fragment instance
        // rather than once per view.
        lifecycle.addObserver(viewModel)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setStatusBarHeight()
        setClickListener()
        // The destination search is refreshed only when the view is rebuilt, for example after
        // coming back from search, and not on the first creation.
        if (!isFirstStart)
            viewModel.updateDestinationSearch()
        else
            isFirstStart = false
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(requireContext())
            itemAnimator = DefaultItemAnimator()
            // The fragment is passed for both listener arguments, since it implements both adapter
            // listener interfaces.
            adapter =
                MainAdapter(
                    preferencesManager.timeFormat,
                    this@MainFragment,
                    this@MainFragment
                )
        }
        observe()
    }

    private fun setClickListener() {
        binding.profile.setDebounceClickListener {
            viewModel.logOnProfileClick()
            // Signed-in users go straight to the profile; everyone else gets the auth sheet in a
            // mode that reopens the profile after sign-in.
            if (viewModel.isAuthorized()) {
                openProfileFragment()
            } else {
                showAuthBottomSheet(AuthMode.OpenProfile(AuthFrom.Main, AnalyticsFrom.Main))
            }
        }
        binding.chat.setDebounceClickListener {
            viewModel.logAskAQuestion()
            showAskQuestionBottomSheet()
        }
        binding.news.setDebounceClickListener {
            // Notifications follow the same gate as the profile button, with a
            // notifications-specific auth mode.
            if (viewModel.isAuthorized()) {
                router.openNotifications(R.id.container, requireActivity().supportFragmentManager)
            } else
                showAuthBottomSheet(AuthMode.OpenNotifications(AuthFrom.Main, AnalyticsFrom.Main))
        }
    }

    private fun showAskQuestionBottomSheet() {
        AskQuestionBottomSheet.newInstance()
            .show(childFragmentManager, AskQuestionBottomSheet::class.simpleName)
    }

    /**
     * Relies on getMyUser returning a user whenever isAuthorized is true, because the result is
     * force-unwrapped; the profile click checks isAuthorized before calling this.
     */
    private fun openProfileFragment() {
        router.openProfileFragment(
            R.id.container,
            requireActivity().supportFragmentManager,
            viewModel.getMyUser()!!
        )
    }

    /**
     * The auth and guests sheets are shown through childFragmentManager, so their listener is set
     * again here each time one attaches, including when the system recreates it.
     */
    override fun onAttachFragment(childFragment: Fragment) {
        super.onAttachFragment(childFragment)
        if (childFragment is AuthBottomSheet) {
            childFragment.listener = this
        } else if (childFragment is GuestsBottomSheet) {
            childFragment.listener = this
        }
    }

    private fun observe() {
        viewModel.uiData.observe(viewLifecycleOwner) {
            val adapter = binding.recyclerView.adapter
            // The type check leaves uiData without effect if the RecyclerView holds any other
            // adapter.
            if (adapter is MainAdapter) adapter.setData(it)
        }

        viewModel.showStories.observe(viewLifecycleOwner) {
            // Stories open at the first group (index 0), unless an invite popup has been shown
            // during this fragment's lifetime.
            if (!invitePopupWasShowed)
            replaceFragment(
                R.id.container,
                NewsPagerFragment.newInstance(
                    0, viewModel.newsGroups
                )
            )?.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)?.commit()
        }

        // A true value means the invite reward can be claimed and shows the SUCCESS dialog with
        // the stored inviter; a false value shows the already-with-us dialog.
        viewModel.showGetRewardsFromInvite.observe(viewLifecycleOwner) { isAvailableToGet ->
            if (isAvailableToGet) {
                inviteUserData?.let {
                    GetExtraRewardsDialog.newInstance(
                        GetExtraRewardsDialog.Mode.SUCCESS,
                        it.userId,
                        it.username,
                        it.avatar
                    ).apply {
                        listener = this@MainFragment
                        show(
                            this@MainFragment.childFragmentManager,
                            GetExtraRewardsDialog::class.simpleName
                        )
                    }
                }
            } else {
                AlreadyWithUsDialog.newInstance().apply {
                    listener = this@MainFragment
                    show(
                        this@MainFragment.childFragmentManager,
                        AlreadyWithUsDialog::class.simpleName
                    )
                }
            }
        }

        // The snackbar stays until dismissed, and its retry action asks the view model to load the
        // banners again.
        viewModel.getBannersError.observe(viewLifecycleOwner) {
            binding.coordinator.showIndefiniteSnackbar(it, R.string.try_again) {
                viewModel.getBanners()
            }
        }
    }

    override fun onDestinationClick() {
        viewModel.logOpenSearch()
        router.openSearch(R.id.container, requireActivity().supportFragmentManager)
    }

    override fun onGuestsClick() {
        GuestsBottomSheet.newInstance().show(childFragmentManager, GuestsBottomSheet::class.java.name)
    }

    /**
     * The calendar is opened in its filter mode and replaces this screen in the container with a
     * fade.
     */
    override fun onDatesClick() {
        replaceFragment(
            R.id.container,
            CalendarFragment.newInstanceForFilter()
        )?.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)?.commit()
    }

    /**
     * Opens the destination stored in the view model and passes its id, coordinates and search
     * type to the router.
     */
    override fun onSearchClick() {
        val savedDestination = viewModel.getSavedDestination()
        viewModel.logOpenDestination(savedDestination.title)
        with(savedDestination) {
            router.openDestination(
                R.id.container,
                requireActivity().supportFragmentManager,
                id,
                title,
                latitude,
                longitude,
                searchType()
            )
        }
    }

    override fun onOrderClick(order: BookingOrder) {
        router.openBookingDetails(order, requireActivity().supportFragmentManager)
    }

    /**
     * Position is used as the starting group index of the story pager; with no news groups loaded
     * the tap is ignored and nothing is logged.
     */
    override fun onBannerClick(position: Int) {
        if (viewModel.newsGroups.isNotEmpty()) {
            viewModel.logInfoStoryClick()
            replaceFragment(
                R.id.container,
                NewsPagerFragment.newInstance(position, viewModel.newsGroups)
            )?.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                ?.commit()
        }
    }

    override fun onOpenChatClick() {
        viewModel.logOpenChat()
        showAskQuestionBottomSheet()
    }

    override fun onViewConfirmation(order: BookingOrder) {
        viewModel.logViewConfirmation()
        router.openBookingDetails(order, requireActivity().supportFragmentManager)
    }

    override fun onHowItWorksClick() {
        // Reuses the banner path, so it opens the first news group and does nothing while the list
        // is empty.
        onBannerClick(0)
    }

    override fun onRecentStaylistClick(staylist: Staylist) {
        router.openStaylistFragment(requireActivity().supportFragmentManager, staylist)
    }

    override fun onSignInClick(mode: AuthMode) {
        router.openAuth(
            R.id.container,
            requireActivity().supportFragmentManager,
            mode,
            AnalyticsFrom.Main
        )
    }

    /**
     * Assumes the host activity implements InsetHolder and the view sits in an AppBarLayout; the
     * params are set back so the new height takes effect.
     */
    private fun setStatusBarHeight() {
        (binding.statusBackground.layoutParams as AppBarLayout.LayoutParams).apply {
            height = (requireActivity() as InsetHolder).topInset
            binding.statusBackground.layoutParams = this
        }
    }

    /**
     * Nothing needs to happen when the reward dialog is confirmed.
     */
    override fun onRewardsOkClick() {}

    override fun onApplyFilters(rooms: Int, adults: Int, children: Int) {
        viewModel.onApplyFilters(rooms, adults, children)
    }

    /**
     * The inviter is stored before auth opens so the success dialog can show them once
     * showGetRewardsFromInvite emits true.
     */
    override fun onRewardsSignInClick(userId: Int, username: String, avatar: String) {
        inviteUserData = InviteUserData(userId, username, avatar)
        router.openAuthInvite(
            R.id.container,
            requireActivity().supportFragmentManager,
            AuthMode.GetExtraReward,
            AnalyticsFrom.Main,
            userId
        )
    }

    override fun onGoToStaylistsClick() {
        // Does nothing when there is no current user.
        val myUser = viewModel.getMyUser() ?: return
        router.openProfileFragmentStaylists(R.id.container, requireActivity().supportFragmentManager, myUser)
    }

    /**
     * A signed-in user cannot redeem an invite, so they see the already-with-us dialog; a guest
     * gets the reward dialog in SIGN_IN mode, whose sign-in button leads to onRewardsSignInClick.
     */
    fun showInvite(userId: Int, username: String, avatar: String) {
        invitePopupWasShowed = true
        if (viewModel.isAuthorized()){
            AlreadyWithUsDialog.newInstance().apply {
                listener = this@MainFragment
                show(
                    this@MainFragment.childFragmentManager,
                    AlreadyWithUsDialog::class.simpleName
                )
            }
        } else {
            GetExtraRewardsDialog.newInstance(
                GetExtraRewardsDialog.Mode.SIGN_IN,
                userId,
                username,
                avatar
            ).apply {
                listener = this@MainFragment
                show(
                    this@MainFragment.childFragmentManager,
                    AlreadyWithUsDialog::class.simpleName
                )
            }
        }
    }

    companion object {
        fun newInstance() = MainFragment()
    }

}
