/*
 * Shows one staylist as a scrolling list of hotels and sends every action from that list, the
 * toolbar and the bottom action button either to StaylistViewModel or to a bottom sheet or screen.
 * onCreate copies the arguments written by one of the newInstance factories into the view model.
 * onViewCreated then builds the toolbar, recycler and tabs and subscribes to the view model's
 * streams in observe(). The fragment implements several listener interfaces and attaches itself to
 * child sheets in onAttachFragment, so callbacks from those sheets come back here. The fields
 * backFromOtherFragment, topSheetOpen and the pending authHotelId/authHotelName carry state across
 * navigation, the filter top sheet and the sign-in flow.
 */
package me.dravezo.staylist.presentation.staylist

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.RelativeLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import me.dravezo.core.data.model.analytics.AnalyticsFrom
import me.dravezo.core.data.storage.SSPreferencesManager
import me.dravezo.core.domain.entity.Currency
import me.dravezo.core.domain.entity.Hotel
import me.dravezo.core.domain.entity.HotelPreview
import me.dravezo.core.domain.entity.Staylist
import me.dravezo.core.extensions.dpToPixel
import me.dravezo.core.extensions.getColor
import me.dravezo.core.extensions.loadAvatar
import me.dravezo.core.extensions.setDebounceClickListener
import me.dravezo.core.extensions.setStatusBarHeight
import me.dravezo.core.extensions.showIndefiniteSnackbar
import me.dravezo.core.extensions.showSnackbar
import me.dravezo.core.extensions.shareText
import me.dravezo.core.presentation.auth.AuthBottomSheet
import me.dravezo.core.presentation.auth.AuthFrom
import me.dravezo.core.presentation.auth.AuthMode
import me.dravezo.core.presentation.global.BaseFragment
import me.dravezo.core.presentation.global.GuestsBottomSheet
import me.dravezo.core.presentation.global.InsetHolder
import me.dravezo.core.presentation.global.SearchParametersProvider
import me.dravezo.core.presentation.global.StatusBarController
import me.dravezo.core.presentation.global.StaylistSnackbar
import me.dravezo.core.presentation.global.TopBottomMarginDecorator
import me.dravezo.core.presentation.global.calendar.CalendarFragment
import me.dravezo.core.presentation.global.instagram.AddInstagramPhotosBottomSheet
import me.dravezo.core.presentation.global.locale.TimeFormat
import me.dravezo.core.presentation.global.locale.UnitsFormat
import me.dravezo.core.presentation.global.viewBinding
import me.dravezo.core.presentation.hotel.popup.BaseHotelBottomSheet
import me.dravezo.core.presentation.hotel.popup.DestinationPopupListener
import me.dravezo.core.presentation.hotel.popup.description.HotelDescriptionBottomSheet
import me.dravezo.core.presentation.hotel.popup.facilities.HotelFacilitiesBottomSheet
import me.dravezo.core.presentation.hotel.popup.instagram.HotelInstagramBottomSheet
import me.dravezo.core.presentation.hotel.popup.instagram.InstagramPopupListener
import me.dravezo.core.presentation.hotel.popup.map.HotelMapRouteBottomSheet
import me.dravezo.core.presentation.hotel.popup.photos.HotelPhotosBottomSheet
import me.dravezo.core.presentation.hotel.popup.rating.HotelRatingBottomSheet
import me.dravezo.core.presentation.hotel.popup.rules.HotelRulesBottomSheet
import me.dravezo.core.presentation.hotel.popup.terms.HotelTermsBottomSheet
import me.dravezo.core.presentation.hotel.popup.youtube.HotelYoutubeBottomSheet
import me.dravezo.core.presentation.hotel.tab.TabState
import me.dravezo.core.presentation.referral.ReferralBottomSheet
import me.dravezo.core.presentation.savewithnotes.SaveWithNoteBottomSheet
import me.dravezo.core.presentation.utils.FilterTopSheetHelper
import me.dravezo.staylist.R
import me.dravezo.staylist.databinding.FragmentStaylistBinding
import me.dravezo.staylist.presentation.notes.NotesListBottomSheet
import me.dravezo.staylist.presentation.sharestaylist.ShareStaylistBottomSheet
import me.dravezo.staylist.presentation.staylistsettings.StaylistSettingsBottomSheet
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import kotlin.math.abs

/**
 * The hosting activity must implement InsetHolder, because onViewCreated casts to it without a
 * check and would throw otherwise. StatusBarController is optional and is reached with a safe
 * cast.
 */
class StaylistFragment :
    BaseFragment(R.layout.fragment_staylist),
    StaylistTabsDelegate.Listener,
    GuestsBottomSheet.Listener,
    StaylistHotelsListener,
    StaylistPopupListener,
    AuthBottomSheet.Listener,
    SaveWithNoteBottomSheet.Listener,
    InstagramPopupListener,
    FilterTopSheetHelper.Listener {

    private val binding by viewBinding(FragmentStaylistBinding::bind)

    internal val viewModel: StaylistViewModel by viewModel()
    private val preferencesManager: SSPreferencesManager by inject()
    private val searchParametersProvider: SearchParametersProvider by inject()
    private val topSheetHelper: FilterTopSheetHelper by inject()
    /**
     * Created once per fragment instance. It is attached to each new view in onViewCreated and
     * released in onDestroyView, so it can outlive several views.
     */
    private val tabsDelegate = StaylistTabsDelegate()

    /**
     * Running sum of every vertical scroll delta in pixels. Zero means the list is at its top,
     * which is the only position where pull-to-refresh is enabled. The adapter reads it through
     * scrollOffsetClosure, so it always sees the current value instead of a copy.
     */
    private var scrollOffset = 0
    /**
     * -1 marks that no scroll event has been seen yet. After that it holds the dy of the last
     * event that actually triggered handleTasksOnRecyclerScroll, not simply the previous event.
     */
    private var lastDy = -1
    private val scrollOffsetClosure = { scrollOffset }
    /**
     * Read once, when the fragment is constructed, and handed to each adapter. A units or time
     * format changed later only shows up in a new fragment instance.
     */
    private var unitsFormat: UnitsFormat = preferencesManager.unitsFormat
    private var timeFormat: TimeFormat = preferencesManager.timeFormat
    /**
     * Set before any navigation that leaves this screen. The uiData observer then pushes the list
     * into the adapter even when the emission reports no changes. The view is rebuilt with a
     * fresh, empty adapter on return, and without this flag it would stay empty.
     */
    private var backFromOtherFragment: Boolean = false
    /**
     * Hotel remembered while the sign-in sheet is open for an add-to-staylist action.
     * onSignInClick forwards it to the auth screen and then clears both values.
     */
    private var authHotelId: String? = null
    private var authHotelName: String? = null
    /**
     * Tracks whether the filter top sheet is shown, so the toolbar click knows whether to open or
     * remove it. It is reset whenever the sheet is closed by search, by its own close callback or
     * by view destruction.
     */
    private var topSheetOpen = false
    /**
     * Assigned in onViewCreated. The top-sheet callbacks (onSearchClick, onApplyFilters, the
     * toolbar click) therefore assume a view exists.
     */
    private lateinit var topSheetContainer: RelativeLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments fall back to id -1, an empty title and emoji, and false. For example,
        // the invite-link factory sets neither title nor emoji, so both start as "" until the view
        // model emits a title.
        viewModel.staylistId = requireArguments().getInt(ARG_STAYLIST_ID, -1)
        viewModel.staylistTitle = requireArguments().getString(ARG_STAYLIST_TITLE, "")
        viewModel.staylistEmoji = requireArguments().getString(ARG_STAYLIST_EMOJI, "")
        viewModel.isFromInviteLink = requireArguments().getBoolean(ARG_STAYLIST_INVITE_LINK, false)
        // The filter top sheet is seeded with the staylist title. The title observer repeats this
        // call when the title changes.
        topSheetHelper.setCity(viewModel.staylistTitle)
        // Registers the view model as an observer of the fragment lifecycle (not the view
        // lifecycle), so it receives events from onCreate to onDestroy.
        lifecycle.addObserver(viewModel)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        topSheetContainer = view.findViewById(R.id.topSheetContainer)
        // The sheet sits 50dp plus the status bar inset below the top. For example, at density 2
        // with a 48px inset, the margin is 100 + 48 = 148px.
        val topPadding = (requireActivity() as InsetHolder).topInset
        val params = topSheetContainer.layoutParams as CoordinatorLayout.LayoutParams
        params.topMargin = (dpToPixel(50, requireContext()) + topPadding).toInt()
        topSheetContainer.layoutParams = params
        // Elevation keeps the sheet drawn above the list inside the CoordinatorLayout.
        topSheetContainer.elevation = dpToPixel(10, requireContext())

        setStatusBarHeight(binding.statusBackground)
        setUpToolbar()
        setUpRecyclerView()
        // Runs after setUpRecyclerView and before observe(), so the views the delegate and the
        // observers touch are already configured.
        tabsDelegate.setUpView(binding, this)

        binding.swipeRefresh.setOnRefreshListener {
            // The spinner is hidden at once; loading feedback comes from the view model's own
            // streams instead.
            binding.swipeRefresh.isRefreshing = false
            viewModel.refreshHotels()
            viewModel.logPullToRefreshStaylist()
        }

        binding.inviteFriendsBtn.setDebounceClickListener {
            viewModel.generateStaylistLinkForInvite()
        }

        binding.shareStaylistBtn.setDebounceClickListener {
            viewModel.logShareStaylistClick()
            ShareStaylistBottomSheet.newInstance(viewModel.staylist)
                .show(childFragmentManager, ShareStaylistBottomSheet::class.java.name)
        }

        observe()
    }

    /**
     * Signed-in users save directly. Others get a sign-in sheet in SaveStaylist mode, and its
     * choice returns through onSignInClick.
     */
    private fun saveStaylist() {
        viewModel.logSaveStaylistClick()
        if (viewModel.isAuthorized()) {
            viewModel.saveStaylist()
        } else {
            AuthBottomSheet
                .newInstance(AuthMode.SaveStaylist(viewModel.staylistId))
                .show(childFragmentManager, "AuthBottomSheet")
        }
    }

    /**
     * Each branch opens the auth screen in the activity container with a mode-specific payload:
     * the staylist id for save and join, or the pending hotel for add-to-staylist. The flag is set
     * first so the list is reloaded into the adapter when the user comes back.
     */
    override fun onSignInClick(mode: AuthMode) {
        backFromOtherFragment = true
        if (mode is AuthMode.SaveStaylist) {
            router.openAuth(
                R.id.container,
                requireActivity().supportFragmentManager,
                AuthMode.SaveStaylist(viewModel.staylistId),
                AnalyticsFrom.Staylist,
                viewModel.staylistId
            )
        } else if (mode is AuthMode.AddToStaylist) {
            // Add-to-staylist requests that come from another origin do not open the auth screen
            // here. The pending hotel is passed only for requests from this screen.
            if (mode.from == AuthFrom.Staylist) {
                router.openAuth(
                    R.id.container,
                    requireActivity().supportFragmentManager,
                    mode,
                    AnalyticsFrom.Staylist,
                    authHotelId,
                    authHotelName
                )
                // The pending hotel is consumed here so that a later sign-in in another mode
                // cannot pick it up.
                authHotelId = null
                authHotelName = null
            }
        } else if (mode is AuthMode.JoinStaylist) {
            router.openAuth(
                R.id.container,
                requireActivity().supportFragmentManager,
                AuthMode.JoinStaylist(viewModel.staylistId),
                AnalyticsFrom.Staylist,
                viewModel.staylistId
            )
        } else {
            backFromOtherFragment = true
            router.openAuth(
                R.id.container,
                requireActivity().supportFragmentManager,
                mode,
                AnalyticsFrom.Staylist
            )
        }
    }

    private fun observe() {
        // Each emission is a pair of a has-changes flag and the full item list. The adapter is
        // replaced wholesale through setData.
        viewModel.uiData.observe(viewLifecycleOwner) { result ->
            val hasChanges = result.first
            val list = result.second
            if (hasChanges || backFromOtherFragment) {
                (binding.recyclerView.adapter as StaylistAdapter).setData(list)
                backFromOtherFragment = false
            }
        }

        viewModel.showProgress.observe(viewLifecycleOwner) {
            if (it) {
                // Only hides the empty state while loading. Showing it again is left to the
                // showEmpty observer.
                binding.empty.isGone = true
            }
        }

        viewModel.errorGetHotels.observe(viewLifecycleOwner) {
            // The retry action of the indefinite snackbar reloads the hotels.
            binding.coordinator.showIndefiniteSnackbar(it, R.string.try_again) {
                viewModel.refreshHotels()
            }
        }

        viewModel.errorFetchMore.observe(viewLifecycleOwner) {
            binding.coordinator.showIndefiniteSnackbar(it, R.string.try_again) { }
        }

        // The payload is a triple of hotel id, hotel name and an optional staylist. With a null
        // staylist, the snackbar shows an empty name and its change-list action does nothing.
        viewModel.showStaylistSnackbar.observe(viewLifecycleOwner) {
            val hotelId = it.first
            val hotelName = it.second
            val staylist = it.third

            StaylistSnackbar.make(
                binding.coordinator,
                -1,
                false
            ).run {
                setStaylistName(staylist?.emoji ?: "", staylist?.title ?: "")
                setAction(me.dravezo.core.R.string.core_snackbar_change_list) {
                    // ChangelistClickAction is built and invoked right away with the hotel and the
                    // target staylist.
                    staylist?.let { ChangelistClickAction(this@StaylistFragment, hotelName, it, hotelId)() }
                }
                show()
            }
        }

        viewModel.title.observe(viewLifecycleOwner) {
            // A new title rebuilds the whole toolbar, including its click listeners, from the view
            // model's current emoji and title.
            setUpToolbar()
            topSheetHelper.setCity(viewModel.staylistTitle)
        }

        viewModel.closeScreen.observe(viewLifecycleOwner) {
            // Leaves this screen by popping the activity back stack. It does nothing if the
            // fragment is detached.
            activity?.supportFragmentManager?.popBackStack()
        }

        viewModel.showEmpty.observe(viewLifecycleOwner) {
            // The empty view and the list are mutually exclusive.
            binding.empty.isGone = !it
            binding.recyclerView.isGone = it
        }

        viewModel.showAuthor.observe(viewLifecycleOwner) {
            // Names longer than 10 characters are cut to 10 and get an ellipsis. For example, a
            // 14-character name becomes 10 characters plus "…", while a 10-character name is shown
            // unchanged.
            val username = if (it.username.length <= 10) it.username else "${it.username.substring(
                0,
                10
            )}\u2026"
            binding.authorAvatar.loadAvatar(it.profile.imageUrl)
            binding.authorUsername.text = username
            binding.authorAvatar.isVisible = true
            binding.authorUsername.isVisible = true
            // Uses INVISIBLE, not GONE, for the settings button, so the toolbar layout keeps its
            // space while the author is shown.
            binding.settings.isInvisible = true
        }

        viewModel.showSettings.observe(viewLifecycleOwner) {
            // Settings and author info toggle opposite to each other: owners see settings, others
            // see the author.
            binding.settings.isInvisible = !it
            binding.authorAvatar.isVisible = !it
            binding.authorUsername.isVisible = !it
        }

        viewModel.openProfile.observe(viewLifecycleOwner) {
            // Set before leaving so the list reloads on return.
            backFromOtherFragment = true
            router.openProfileFragmentStaylists(
                R.id.container,
                requireActivity().supportFragmentManager,
                viewModel.myUser()
            )
        }

        viewModel.errorSaveStaylist.observe(viewLifecycleOwner) {
            binding.coordinator.showIndefiniteSnackbar(it, R.string.try_again) {
                viewModel.saveStaylist()
            }
        }

        viewModel.staylistDeleted.observe(viewLifecycleOwner) {
            // The deleted banner follows the emitted value, but the save button is hidden in both
            // cases.
            binding.staylistDeletedLayout.isVisible = it
            binding.saveStaylistBtn.isGone = true
        }

        viewModel.showSaveWithNotes.observe(viewLifecycleOwner) {
            showSaveWithNotes(it.first, it.second)
        }

        viewModel.openReferral.observe(viewLifecycleOwner) {
            showReferral()
        }

        viewModel.errorAddToStaylist.observe(viewLifecycleOwner) {
            binding.coordinator.showSnackbar(it)
        }

        viewModel.inviteFriends.observe(viewLifecycleOwner) {
            // Launches the system share flow with the invite link text.
            startActivity(
                shareText(
                    it, getString(R.string.core_share_invite_to_staylist)
                )
            )
        }

        viewModel.errorJoinStaylist.observe(viewLifecycleOwner) {
            binding.coordinator.showIndefiniteSnackbar(it, R.string.try_again) {
                viewModel.joinStaylist()
            }
        }

        viewModel.actionButtonState.observe(viewLifecycleOwner) {
            // Every state shows exactly one button group; the loading states only change the
            // button of their own group.
            when (it) {
                is StaylistActionButtonState.Save -> {
                    showSaveButton(it.canSave)
                }
                is StaylistActionButtonState.SaveLoading -> {
                    showSaveLoading(it.loading)
                }
                is StaylistActionButtonState.Join -> {
                    showJoinButton()
                }
                is StaylistActionButtonState.JoinLoading -> {
                    showJoinLoading(it.loading)
                }
                is StaylistActionButtonState.InviteShare -> {
                    showInviteShare()
                }
                is StaylistActionButtonState.InviteLoading -> {
                    showInviteLoading(it.loading)
                }
            }
        }
    }

    /**
     * Each show* method hides the other groups before showing its own. Save is hidden when canSave
     * is false, so all four buttons can end up gone.
     */
    private fun showSaveButton(canSave: Boolean) {
        binding.joinStaylistBtn.isGone = true
        binding.inviteFriendsBtn.isGone = true
        binding.shareStaylistBtn.isGone = true
        binding.saveStaylistBtn.isVisible = canSave
        // Click listeners are reinstalled each time, because the loading states replace them with
        // no-op listeners.
        binding.saveStaylistBtn.setDebounceClickListener {
            saveStaylist()
        }
    }

    private fun showJoinButton() {
        binding.saveStaylistBtn.isGone = true
        binding.inviteFriendsBtn.isGone = true
        binding.shareStaylistBtn.isGone = true
        binding.joinStaylistBtn.isVisible = true
        binding.joinStaylistBtn.setDebounceClickListener(::onJoinClick)
    }

    private fun showSaveLoading(loading: Boolean) {
        if (loading) {
            binding.savingProgressBar.isVisible = true
            // An empty label and icon 0 leave the button as a plain background under the progress
            // bar.
            binding.saveStaylistBtn.text = ""
            binding.saveStaylistBtn.setIconResource(0)
            // Clicks are ignored while saving is in progress
            binding.saveStaylistBtn.setDebounceClickListener { }
        } else {
            binding.savingProgressBar.isGone = true
            // The non-loading branch restores the label, icon and listener set in showSaveButton.
            binding.saveStaylistBtn.setText(R.string.profile_save_this_staylist)
            binding.saveStaylistBtn.setIconResource(R.drawable.ic_staylist_save_btn_icon)
            binding.saveStaylistBtn.setDebounceClickListener {
                saveStaylist()
            }
        }
    }

    private fun showJoinLoading(loading: Boolean) {
        if (loading) {
            binding.joinProgressBar.isVisible = true
            binding.joinStaylistBtn.text = ""
            binding.joinStaylistBtn.setIconResource(0)
            // A no-op listener blocks repeated joins while the request is running.
            binding.joinStaylistBtn.setDebounceClickListener { }
        } else {
            binding.joinProgressBar.isGone = true
            binding.joinStaylistBtn.setText(R.string.staylist_join)
            binding.joinStaylistBtn.setIconResource(R.drawable.ic_staylist_join_tick)
            // Restores the join handler that showJoinButton installed.
            binding.joinStaylistBtn.setDebounceClickListener(::onJoinClick)
        }
    }

    private fun showInviteShare() {
        // Both invite and share are shown together. Their listeners are set once in onViewCreated,
        // not here.
        binding.shareStaylistBtn.isVisible = true
        binding.inviteFriendsBtn.isVisible = true
        binding.saveStaylistBtn.isGone = true
        binding.joinStaylistBtn.isGone = true
    }

    private fun showInviteLoading(loading: Boolean) {
        if (loading) {
            binding.inviteProgressBar.isVisible = true
            binding.inviteFriendsBtn.text = ""
            binding.inviteFriendsBtn.setIconResource(0)
            // The invite listener is a no-op while a link is being generated and is restored
            // afterwards with the same call used in onViewCreated.
            binding.inviteFriendsBtn.setDebounceClickListener { }
        } else {
            binding.inviteProgressBar.isGone = true
            binding.inviteFriendsBtn.setText(R.string.staylist_invite_friends)
            binding.inviteFriendsBtn.setIconResource(R.drawable.ic_staylist_invite_friends)
            binding.inviteFriendsBtn.setDebounceClickListener {
                viewModel.generateStaylistLinkForInvite()
            }
        }
    }

    /**
     * The tap is logged before any check. Offline users only get a snackbar; signed-out users get
     * a JoinStaylist sign-in sheet.
     */
    private fun onJoinClick(v: View) {
        viewModel.logJoinStaylistClick()
        if (isOnline()) {
            if (viewModel.isAuthorized()) {
                viewModel.joinStaylist()
            } else {
                val mode = AuthMode.JoinStaylist(viewModel.staylistId)
                AuthBottomSheet
                    .newInstance(mode)
                    .show(childFragmentManager, "AuthBottomSheet")
            }
        } else {
            binding.coordinator.showSnackbar(R.string.error_slow_or_no_internet_connection)
        }
    }

    /**
     * Attaches this fragment as the listener of each child sheet as it attaches, including sheets
     * restored after recreation. `when` takes the first matching branch, so the more specific
     * HotelInstagramBottomSheet and NotesListBottomSheet branches come before
     * BaseHotelBottomSheet, in case they are also BaseHotelBottomSheet subclasses.
     */
    override fun onAttachFragment(childFragment: Fragment) {
        super.onAttachFragment(childFragment)

        when (childFragment) {
            is AuthBottomSheet -> {
                childFragment.listener = this
            }
            is GuestsBottomSheet -> {
                childFragment.listener = this
            }
            is NotesListBottomSheet -> {
                childFragment.listener = this
                childFragment.staylistListener = this
                // Sheets that need the window insets get them from the host through
                // setInsetHolder.
                setInsetHolder(childFragment)
            }
            is HotelInstagramBottomSheet -> {
                childFragment.instagramListener = this
                childFragment.listener = this
                setInsetHolder(childFragment)
            }
            is BaseHotelBottomSheet -> {
                childFragment.listener = this
                setInsetHolder(childFragment)
            }
            is SaveWithNoteBottomSheet -> {
                childFragment.listener = this
                setInsetHolder(childFragment)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // In the dark theme the status bar style is switched while this screen is started and
        // switched back in onStop. In the light theme nothing changes.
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

    override fun onDestroyView() {
        tabsDelegate.destroyView()
        // The top sheet lives in the destroyed view, so the flag is reset for the next view.
        topSheetOpen = false
        super.onDestroyView()
    }

    override fun onPhotoClick(preview: HotelPreview, hotel: Hotel?) {
        // Each hotel-card callback below logs a tap with its tab category and then opens the
        // matching sheet, tagged with this staylist's id.
        viewModel.logHotelTap(StaylistTabState.PHOTOS, preview.title)
        HotelPhotosBottomSheet.newInstance(preview, hotel, AnalyticsFrom.Staylist, viewModel.staylistId)
            .show(childFragmentManager, HotelPhotosBottomSheet::class.java.name)
    }

    override fun onDescriptionClick(hotel: Hotel, priceNight: Double, currency: Currency) {
        viewModel.logHotelTap(StaylistTabState.DESCRIPTION, hotel.title)
        HotelDescriptionBottomSheet.newInstance(hotel, priceNight, currency, AnalyticsFrom.Staylist, viewModel.staylistId)
            .show(childFragmentManager, HotelDescriptionBottomSheet::class.java.name)
    }

    override fun onFacilitiesClick(hotel: Hotel, priceNight: Double, currency: Currency) {
        viewModel.logHotelTap(StaylistTabState.FACILITIES, hotel.title)
        HotelFacilitiesBottomSheet.newInstance(hotel, priceNight, currency, AnalyticsFrom.Staylist, viewModel.staylistId)
            .show(childFragmentManager, HotelFacilitiesBottomSheet::class.java.name)
    }

    override fun onRulesClick(hotel: Hotel, priceNight: Double, currency: Currency) {
        viewModel.logHotelTap(StaylistTabState.RULES, hotel.title)
        HotelRulesBottomSheet.newInstance(hotel, priceNight, currency, AnalyticsFrom.Staylist, viewModel.staylistId)
            .show(childFragmentManager, HotelRulesBottomSheet::class.java.name)
    }

    override fun onLocationClick(hotel: Hotel, priceNight: Double, currency: Currency) {
        viewModel.logHotelTap(StaylistTabState.LOCATION, hotel.title)
        // The map sheet is keyed by the hotel's destination id rather than the hotel id.
        HotelMapRouteBottomSheet.newInstance(hotel.destinationId, hotel, AnalyticsFrom.Staylist, true, viewModel.staylistId)
            .show(childFragmentManager, "HotelMapRouteBottomSheet")
    }

    override fun onTermsClick(preview: HotelPreview, hotel: Hotel, priceNight: Double, currency: Currency) {
        viewModel.logHotelTap(StaylistTabState.TERMS, hotel.title)
        // For sold-out previews the tap is still logged, but no terms sheet opens.
        if (!preview.isSoldOut) {
            HotelTermsBottomSheet.newInstance(preview, hotel, priceNight, currency, AnalyticsFrom.Staylist, viewModel.staylistId)
                .show(childFragmentManager, HotelTermsBottomSheet::class.java.name)
        }
    }

    override fun onRatingClick(hotel: Hotel, priceNight: Double, currency: Currency) {
        viewModel.logHotelTap(StaylistTabState.RATING, hotel.title)
        HotelRatingBottomSheet.newInstance(hotel, priceNight, currency, AnalyticsFrom.Staylist, viewModel.staylistId)
            .show(childFragmentManager, HotelRatingBottomSheet::class.java.name)
    }

    override fun onRoomClick(hotel: Hotel) {
        viewModel.logHotelTap(StaylistTabState.ROOMS, hotel.title)
        backFromOtherFragment = true
        // Opens the full hotel screen on its rooms category, which is why the list reload flag is
        // set.
        router.openHotel(
            hotel.id,
            hotel.title,
            viewModel.getDestinationData(hotel),
            StaylistTabState.ROOMS.category,
            requireActivity().supportFragmentManager,
            viewModel.staylistId
        )
    }

    override fun onSelectRoomFlagClick(hotel: Hotel, currentPagePosition: Int) {
        // Maps the card's current page to a TabState category. A position with no matching
        // TabState opens the hotel with an empty category.
        val category = TabState.values().find { it.tabPosition == currentPagePosition }?.category
        backFromOtherFragment = true
        router.openHotel(
            hotel.id,
            hotel.title,
            viewModel.getDestinationData(hotel),
            category ?: "",
            requireActivity().supportFragmentManager,
            viewModel.staylistId
        )
    }

    override fun onInstagramClick(hotel: Hotel, priceNight: Double, currency: Currency) {
        viewModel.logHotelTap(StaylistTabState.INSTAGRAM, hotel.title)
        HotelInstagramBottomSheet.newInstance(hotel, priceNight, currency, AnalyticsFrom.Staylist, viewModel.staylistId)
            .show(childFragmentManager, HotelInstagramBottomSheet::class.java.name)
    }

    override fun onScrollDemonstrationEnd() { }

    override fun onAddInstagram(hotelId: String, hotelName: String) {
        viewModel.logAddInstagram(hotelName)
        AddInstagramPhotosBottomSheet.newInstance(hotelId, hotelName)
            .show(childFragmentManager, AddInstagramPhotosBottomSheet::class.java.name)
    }

    override fun onYoutubeClick(hotelId: String, videos: List<String>) {
        // If the view model has no preview for the id, nothing is logged and no sheet opens.
        viewModel.getActualHotelPreview(hotelId)?.let { preview ->
            viewModel.logHotelTap(StaylistTabState.YOUTUBE, preview.title)
            HotelYoutubeBottomSheet.newInstance(preview, videos, AnalyticsFrom.Staylist, viewModel.staylistId)
                .show(childFragmentManager, HotelYoutubeBottomSheet::class.java.name)
        }
    }

    override fun onPageChange(position: Int, hotelId: String, hotelName: String) {
        // Positions without a StaylistTabState are ignored. The delegate's selection is cleared
        // before the view model records the new tab for this hotel, and only when the tab differs
        // from the current one.
        StaylistTabState.values().find { it.tabPosition == position }?.let { tabState ->
            if (tabState != viewModel.tabState) {
                tabsDelegate.updateState(null)
                viewModel.updateTabPositionForHotel(hotelId, tabState)
            }
        }
    }

    override fun onFavoriteClick(staylisted: Boolean, hotelId: String, hotelName: String) {
        // Offline shows a snackbar. A saved hotel is removed. An unsaved one opens the note sheet
        // when signed in, or otherwise stores the hotel and asks for sign-in in AddToStaylist
        // mode.
        if (isOnline()) {
            if (staylisted) {
                viewModel.deleteFromStaylist(hotelId)
            } else {
                if (viewModel.isAuthorized()) {
                    showSaveWithNotes(hotelId, hotelName)
                } else {
                    authHotelId = hotelId
                    authHotelName = hotelName
                    val mode = AuthMode.AddToStaylist(
                        AuthFrom.Staylist,
                        AnalyticsFrom.Staylist,
                        hotelId,
                        hotelName
                    )
                    AuthBottomSheet
                        .newInstance(mode)
                        .show(childFragmentManager, "AuthBottomSheet")
                }
            }
        } else {
            binding.coordinator.showSnackbar(R.string.error_slow_or_no_internet_connection)
        }
    }

    override fun onReferralBannerClick() {
        // Signed out, sign-in comes first; its OpenReferralBottomSheetEvent then opens the sheet.
        if (viewModel.isAuthorized()) {
            showReferral()
        } else {
            AuthBottomSheet
                .newInstance(AuthMode.OpenReferralBottomSheet(AuthFrom.Staylist))
                .show(childFragmentManager, "AuthBottomSheet")
        }
    }

    private fun showReferral() {
        ReferralBottomSheet.newInstance(AnalyticsFrom.Staylist)
            .show(childFragmentManager, ReferralBottomSheet::class.java.name)
    }

    private fun showSaveWithNotes(hotelId: String, hotelName: String) {
        SaveWithNoteBottomSheet
            .newInstance(hotelId, hotelName)
            .show(childFragmentManager, "SaveWithNoteBottomSheet")
    }

    override fun onSaveStaylistNoteClick(note: String, hotelId: String, hotelName: String) {
        // Called back by SaveWithNoteBottomSheet once the note is confirmed; the note may be
        // whatever text the sheet passes.
        viewModel.addToStaylist(hotelId, hotelName, note)
    }

    override fun logPhotoScroll(title: String) {
        viewModel.logSwipeHotelPic(title)
    }

    override fun onNotesClick(hotel: Hotel, priceNight: Double, currency: Currency) {
        // The notes sheet gets the staylist's edit permission so it can limit what it allows.
        NotesListBottomSheet.newInstance(
            viewModel.staylistId,
            viewModel.staylistTitle,
            hotel,
            priceNight,
            currency,
            viewModel.staylist.canEdit,
        ).show(childFragmentManager, "NotesListBottomSheet")
    }

    override fun onAddNoteClick(hotel: Hotel, priceNight: Double, currency: Currency) {
        viewModel.logAddYourNote(hotel.title)
        // Same as onNotesClick but opened straight into adding a note, and it also passes the
        // collaboration host.
        NotesListBottomSheet.addNoteInstance(
            viewModel.staylistId,
            viewModel.staylistTitle,
            hotel,
            priceNight,
            currency,
            viewModel.staylist.canEdit,
            viewModel.staylist.collaborationHost,
        ).show(childFragmentManager, "NotesListBottomSheet")
    }

    override fun logNotesScroll() {
        viewModel.logSwipeHotelNote()
    }

    override fun loadYoutubeReviews(preview: HotelPreview) {
        // Offline requests show a snackbar instead of loading.
        if (isOnline()) {
            viewModel.loadYoutubeReviews(preview)
        } else {
            binding.coordinator.showSnackbar(R.string.error_slow_or_no_internet_connection)
        }
    }

    override fun onAuthForStaylistClick(hotelId: String, hotelName: String) {
        backFromOtherFragment = true
        router.openAuth(
            R.id.container,
            requireActivity().supportFragmentManager,
            AuthMode.AddToStaylist(AuthFrom.Staylist, AnalyticsFrom.Staylist, hotelId, hotelName),
            AnalyticsFrom.Staylist,
            hotelId,
            hotelName
        )
    }

    override fun onSaveNewMapStartPoint(origin: String, originUpdated: Boolean) {
        // Static maps are rebuilt only when the origin actually changes. A repeated save of the
        // same origin does nothing.
        if (origin != viewModel.origin) {
            viewModel.origin = origin
            // The layout-manager check only gates the reload. setUpRecyclerView always installs a
            // LinearLayoutManager, so the maps are cleared and reloaded whenever the origin
            // changes.
            binding.recyclerView.layoutManager?.let { layoutManager ->
                if (layoutManager is LinearLayoutManager) {
                    viewModel.clearStaticMaps()
                    viewModel.reloadStaticMaps()
                }
            }
        }
    }

    override fun onSelectRoomClick(hotel: Hotel, tabState: TabState) {
        backFromOtherFragment = true
        router.openHotel(
            hotel.id,
            hotel.title,
            viewModel.getDestinationData(hotel),
            tabState.category,
            requireActivity().supportFragmentManager,
            viewModel.staylistId
        )
    }

    override fun onInstagramSelectRoomClick(hotel: Hotel) {
        backFromOtherFragment = true
        router.openHotel(
            hotel.id,
            hotel.title,
            viewModel.getDestinationData(hotel),
            "Instagram",
            requireActivity().supportFragmentManager,
            viewModel.staylistId
        )
    }

    override fun onSelectRoomClick(preview: HotelPreview, tabState: TabState) {
        backFromOtherFragment = true
        // This overload looks up destination data by preview id. If none is found, no screen
        // opens, but the reload flag is still set.
        val destinationData = viewModel.getDestinationData(preview.id)
        destinationData?.let { data ->
            router.openHotel(
                preview.id,
                preview.title,
                data,
                tabState.category,
                requireActivity().supportFragmentManager,
                viewModel.staylistId
            )
        }
    }

    override fun onNotesSelectRoomClick(hotel: Hotel, tabState: StaylistTabState) {
        backFromOtherFragment = true
        router.openHotel(
            hotel.id,
            hotel.title,
            viewModel.getDestinationData(hotel),
            tabState.category,
            requireActivity().supportFragmentManager,
            viewModel.staylistId
        )
    }

    override fun onShareClick(link: String?, hotelTitle: String) {
        viewModel.logShareHotel(hotelTitle)
        // The link may be null here and is formatted into the share text as given.
        startActivity(shareText(getString(R.string.core_share_look, link)))
    }

    override fun generateShareLink(
        hotelId: String,
        hotelTitle: String,
        hotelPhoto: String?,
        generateUrlCallback: (String) -> Unit
    ): String {
        // Returns the view model's immediate result. The callback is handed on so the view model
        // can deliver a generated URL later.
        return viewModel.getShareLink(hotelId, hotelTitle, hotelPhoto, generateUrlCallback)
    }

    override fun onDatesClick() {
        backFromOtherFragment = true
        // replaceFragment may return null; then no transaction is committed and the calendar does
        // not open.
        replaceFragment(
            R.id.container,
            CalendarFragment.newInstanceForFilter()
        )?.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)?.commit()
    }

    override fun onGuestsClick() {
        GuestsBottomSheet.newInstance()
            .show(childFragmentManager, GuestsBottomSheet::class.java.name)
    }

    override fun onDestinationClick() {
        backFromOtherFragment = true
        router.openSearch(R.id.container, requireActivity().supportFragmentManager)
    }

    override fun onSearchClick() {
        // Closes the top sheet and reloads the hotels with the search parameters currently held.
        topSheetHelper.removeFilterTopSheet(topSheetContainer)
        viewModel.refreshHotels()
        topSheetOpen = false
    }

    override fun onCloseTopSheet() {
        topSheetOpen = false
    }

    override fun onApplyFilters(
        rooms: Int,
        adults: Int,
        children: Int
    ) {
        // Rebuilds the toolbar subtitle from searchParametersProvider rather than from the passed
        // counts, then refreshes the open sheet's content.
        setUpToolbar()
        topSheetHelper.updateContent(topSheetContainer)
    }

    override fun newStateSelected(state: StaylistTabState) {
        viewModel.onNewTabSelected(state)
    }

    private fun setUpRecyclerView() {
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.itemAnimator = DefaultItemAnimator()
        binding.recyclerView.addItemDecoration(
            TopBottomMarginDecorator(
                requireContext().dpToPixel(5).toInt()
            )
        )
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val isScrollingDown = dy > 0

                // On the first scroll event lastDy takes that dy, so the difference below is 0 and
                // the first event never triggers handling.
                if (lastDy == -1) {
                    lastDy = dy
                }

                // dy is positive when scrolling down and negative when scrolling up, so a return
                // to the top brings the sum back to 0.
                scrollOffset += dy

                recyclerView.post {
                    // Posted so the change applies after the current scroll pass. Pull-to-refresh
                    // works only while the list is exactly at its top.
                    binding.swipeRefresh.isEnabled = scrollOffset == 0
                }

                // Only react when the scroll speed changed noticeably
                if (dy != 0 && abs(lastDy - dy) > 10) {
                    // Scrolling down reports the first visible item and scrolling up the last. For
                    // example, with lastDy 20, a dy of 25 is skipped (difference 5) but a dy of 31
                    // triggers handling (difference 11) and becomes the new lastDy.
                    val firstPosition = if (isScrollingDown) {
                        layoutManager.findFirstVisibleItemPosition()
                    } else {
                        layoutManager.findLastVisibleItemPosition()
                    }
                    viewModel.handleTasksOnRecyclerScroll(firstPosition, isScrollingDown)
                    lastDy = dy
                }
            }
        })
        // A new adapter is created for every view. It gets the swipe layout and the scroll offset
        // reader along with the formats.
        binding.recyclerView.adapter =
            StaylistAdapter(
                unitsFormat,
                timeFormat,
                binding.swipeRefresh,
                scrollOffsetClosure,
                this
            )
    }

    private fun setUpToolbar() {
        // The title is the emoji and title separated by a space. When both are empty it is a
        // single space.
        binding.toolbarTitle.text =
            "${viewModel.staylistEmoji} ${viewModel.staylistTitle}"

        val separator = " | "
        // The separator " | " is tinted with the main text color over its full length of 3, so it
        // stands out from the date and night text around it.
        val dot = SpannableString(separator).apply {
            setSpan(
                ForegroundColorSpan(binding.toolbarTitle.getColor(R.color.colorTextMain)),
                0,
                (this as CharSequence).length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        binding.toolbarSubtitle.apply {
            // The subtitle is the dates, then the separator, then the nights, all read from
            // searchParametersProvider at call time.
            text = searchParametersProvider.getDates()
            append(dot)
            append(searchParametersProvider.getNights())
        }

        // Shared by the title and the subtitle. It stops any fling first and then toggles the
        // filter top sheet, flipping topSheetOpen to match.
        val onClickListener: (View) -> Unit = {
            binding.recyclerView.stopScroll()
            if (topSheetOpen) {
                topSheetHelper.removeFilterTopSheet(topSheetContainer)
            } else {
                topSheetHelper.showFilterTopSheet(
                    topSheetContainer,
                    false,
                    this
                )
            }
            topSheetOpen = !topSheetOpen
        }
        binding.toolbarTitle.setDebounceClickListener(action = onClickListener)
        binding.toolbarSubtitle.setDebounceClickListener(action = onClickListener)

        binding.back.setDebounceClickListener {
            activity?.onBackPressed()
        }

        binding.profile.setDebounceClickListener {
            // Signed-in users go straight to their profile. Others get an OpenProfile sign-in
            // sheet.
            if (viewModel.isAuthorized()) {
                backFromOtherFragment = true
                router.openProfileFragment(
                    R.id.container,
                    requireActivity().supportFragmentManager,
                    viewModel.myUser()
                )
            } else {
                val mode = AuthMode.OpenProfile(AuthFrom.Staylist, AnalyticsFrom.Staylist)
                AuthBottomSheet
                    .newInstance(mode)
                    .show(childFragmentManager, "AuthBottomSheet")
            }
        }

        binding.settings.setDebounceClickListener {
            viewModel.logSettingsStaylistClick()
            StaylistSettingsBottomSheet
                .newInstance(viewModel.staylist)
                .show(childFragmentManager, "StaylistSettingsBottomSheet")
        }
    }

    companion object {
        /**
         * Argument keys shared by the factories and onCreate.
         */
        private const val ARG_STAYLIST_ID = "staylistId"
        private const val ARG_STAYLIST_TITLE = "staylistTitle"
        private const val ARG_STAYLIST_EMOJI = "staylistEmoji"
        private const val ARG_STAYLIST_AUTHOR_ID = "authorId"
        private const val ARG_STAYLIST_INVITE_LINK = "isInviteLink"
        private const val ARG_STAYLIST = "staylist"

        /**
         * Builds the fragment from a full Staylist, storing the parcelable together with its id,
         * author id, title and emoji.
         */
        fun newInstance(staylist: Staylist) = StaylistFragment().apply {
            arguments = Bundle().apply {
                putParcelable(ARG_STAYLIST, staylist)
                putInt(ARG_STAYLIST_ID, staylist.id)
                putInt(ARG_STAYLIST_AUTHOR_ID, staylist.author.id)
                putString(ARG_STAYLIST_TITLE, staylist.title)
                putString(ARG_STAYLIST_EMOJI, staylist.emoji)
            }
        }

        /**
         * Builds the fragment from separate fields when no Staylist object is at hand.
         */
        fun newInstance(staylistId: Int, staylistTitle: String, staylistEmoji: String, authorId: Int) = StaylistFragment().apply {
            arguments = Bundle().apply {
                putInt(ARG_STAYLIST_ID, staylistId)
                putInt(ARG_STAYLIST_AUTHOR_ID, authorId)
                putString(ARG_STAYLIST_TITLE, staylistTitle)
                putString(ARG_STAYLIST_EMOJI, staylistEmoji)
            }
        }

        /**
         * Invite-link entry point. Only the id and the invite flag are set, so onCreate falls back
         * to an empty title and emoji.
         */
        fun newInstance(staylistId: Int, isInviteLink: Boolean) = StaylistFragment().apply {
            arguments = Bundle().apply {
                putInt(ARG_STAYLIST_ID, staylistId)
                putBoolean(ARG_STAYLIST_INVITE_LINK, isInviteLink)
            }
        }
    }
}
