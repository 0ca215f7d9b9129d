/*
 * Shows the hotels of one destination as a scrolling list and connects every action on it to the
 * view model, bottom sheets and the router. newInstance packs the arguments, onCreate copies them
 * into the view model, and onViewCreated builds the toolbar, list and click listeners before
 * observe subscribes to the view model's LiveData. Each child sheet gets this fragment as its
 * listener in onAttachFragment, so sheet callbacks arrive in the overrides below. Every navigation
 * away sets backFromOtherFragment, so the next uiData emission reaches the adapter even when its
 * flag is false. The scroll listener drives paging, pull-to-refresh enabling and the view model's
 * visible-item tracking.
 */
package me.dravezo.destination_new.presentation.destination

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.RelativeLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs
import me.dravezo.core.data.model.analytics.AnalyticsFrom
import me.dravezo.core.data.storage.SSPreferencesManager
import me.dravezo.core.domain.entity.Currency
import me.dravezo.core.domain.entity.Hotel
import me.dravezo.core.domain.entity.HotelPreview
import me.dravezo.core.domain.entity.SearchType
import me.dravezo.core.extensions.dpToPixel
import me.dravezo.core.extensions.getColor
import me.dravezo.core.extensions.loadLangIcon
import me.dravezo.core.extensions.setDebounceClickListener
import me.dravezo.core.extensions.setDrawableStart
import me.dravezo.core.extensions.setStatusBarHeight
import me.dravezo.core.extensions.shareText
import me.dravezo.core.extensions.showIndefiniteSnackbar
import me.dravezo.core.extensions.showSnackbar
import me.dravezo.core.presentation.auth.AuthBottomSheet
import me.dravezo.core.presentation.auth.AuthFrom
import me.dravezo.core.presentation.auth.AuthMode
import me.dravezo.core.presentation.global.BaseFragment
import me.dravezo.core.presentation.global.Filter
import me.dravezo.core.presentation.global.GuestsBottomSheet
import me.dravezo.core.presentation.global.InsetHolder
import me.dravezo.core.presentation.global.LocaleBottomSheet
import me.dravezo.core.presentation.global.ScrollUtils
import me.dravezo.core.presentation.global.SearchParametersProvider
import me.dravezo.core.presentation.global.StatusBarController
import me.dravezo.core.presentation.global.StaylistSnackbar
import me.dravezo.core.presentation.global.TopBottomMarginDecorator
import me.dravezo.core.presentation.global.calendar.CalendarFragment
import me.dravezo.core.presentation.global.currency.ChooseCurrencyFragment
import me.dravezo.core.presentation.global.language.ChooseLanguageFragment
import me.dravezo.core.presentation.global.locale.SelectLocaleFragment
import me.dravezo.core.presentation.global.locale.TimeFormat
import me.dravezo.core.presentation.global.locale.UnitsFormat
import me.dravezo.core.presentation.global.staylist.list.StaylistsBottomSheet
import me.dravezo.core.presentation.global.viewBinding
import me.dravezo.core.presentation.hotel.HotelsListener
import me.dravezo.core.presentation.hotel.popup.BaseHotelBottomSheet
import me.dravezo.core.presentation.hotel.popup.DestinationPopupListener
import me.dravezo.core.presentation.hotel.popup.description.HotelDescriptionBottomSheet
import me.dravezo.core.presentation.hotel.popup.facilities.HotelFacilitiesBottomSheet
import me.dravezo.core.presentation.hotel.popup.map.HotelMapRouteBottomSheet
import me.dravezo.core.presentation.hotel.popup.photos.HotelPhotosBottomSheet
import me.dravezo.core.presentation.hotel.popup.rating.HotelRatingBottomSheet
import me.dravezo.core.presentation.hotel.popup.rules.HotelRulesBottomSheet
import me.dravezo.core.presentation.hotel.popup.terms.HotelTermsBottomSheet
import me.dravezo.core.presentation.hotel.popup.youtube.HotelYoutubeBottomSheet
import me.dravezo.core.presentation.hotel.tab.TabState
import me.dravezo.core.presentation.savewithnotes.SaveWithNoteBottomSheet
import me.dravezo.core.presentation.utils.FilterTopSheetHelper
import me.dravezo.destination_new.R
import me.dravezo.destination_new.databinding.FragmentDestinationNewBinding
import me.dravezo.destination_new.presentation.destination.adapter.DestinationAdapter
import me.dravezo.destination_new.presentation.destination.delegate.DestinationTabsDelegate
import me.dravezo.destination_new.presentation.destination.filter.FilterBottomSheet
import me.dravezo.destination_new.presentation.destination.sort.SortBottomSheet
import me.dravezo.destination_new.presentation.destination.sort.SortBy
import me.dravezo.destination_new.presentation.map.MapFragment
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Implements the listener interface of the list adapter, the tabs delegate, the filter top sheet
 * and each bottom sheet it opens, so every callback from those views and sheets is handled here.
 */
class NewDestinationFragment :
    BaseFragment(R.layout.fragment_destination_new),
    HotelsListener,
    DestinationTabsDelegate.Listener,
    DestinationPopupListener,
    FilterTopSheetHelper.Listener,
    AuthBottomSheet.Listener,
    GuestsBottomSheet.Listener,
    LocaleBottomSheet.Listener,
    SortBottomSheet.Listener,
    SaveWithNoteBottomSheet.Listener,
    FilterBottomSheet.Listener {

    companion object {

        /**
         * Bundle keys are shared by newInstance, which writes them, and onCreate, which reads
         * them. If a key changes on only one side, onCreate silently falls back to its defaults.
         */
        private const val ARG_DESTINATION_ID = "destinationId"

        private const val ARG_DESTINATION_TITLE = "destinationTitle"

        private const val ARG_LATITUDE = "latitude"

        private const val ARG_LONGITUDE = "longitude"

        private const val ARG_FIRST_HOTEL_ID = "firstHotelId"

        private const val ARG_FIRST_HOTEL_TITLE = "firstHotelTitle"

        private const val ARG_SEARCH_TYPE = "searchType"

        private const val ARG_FIRST_HOTEL_FROM_STAYLIST_ID = "firstHotelFromStaylistId"

        /**
         * The arguments go into a Bundle so the framework can rebuild the fragment with them. A
         * null firstHotelFromStaylistId is stored as -1 because putInt cannot hold null, so null
         * becomes -1 and 42 stays 42. onCreate reads it back with the same -1 default.
         */
        fun newInstance(
            id: String,
            title: String,
            latitude: Double,
            longitude: Double,
            firstHotelId: String?,
            firstHotelTitle: String?,
            searchType: SearchType,
            firstHotelFromStaylistId: Int?
        ): NewDestinationFragment {
            return NewDestinationFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_DESTINATION_ID, id)
                    putString(ARG_DESTINATION_TITLE, title)
                    putDouble(ARG_LATITUDE, latitude)
                    putDouble(ARG_LONGITUDE, longitude)
                    putString(ARG_FIRST_HOTEL_ID, firstHotelId)
                    putString(ARG_FIRST_HOTEL_TITLE, firstHotelTitle)
                    putSerializable(ARG_SEARCH_TYPE, searchType)
                    putInt(ARG_FIRST_HOTEL_FROM_STAYLIST_ID, firstHotelFromStaylistId ?: -1)
                }
            }
        }

        /**
         * Passed to ScrollUtils.isOnBottom in the scroll listener to decide when the next page of
         * hotels is requested.
         */
        private const val LOADING_TRIGGER_THRESHOLD = 2
    }

    private val binding by viewBinding(FragmentDestinationNewBinding::bind)

    /**
     * Receives every navigation argument in onCreate and is registered there as a lifecycle
     * observer.
     */
    internal val viewModel by viewModel<NewDestinationViewModel>()

    private val preferencesManager by inject<SSPreferencesManager>()

    private val searchParametersProvider: SearchParametersProvider by inject()

    private val topSheetHelper by inject<FilterTopSheetHelper>()

    /**
     * authHotelId and authHotelName hold the hotel the user tried to save while signed out.
     * onFavoriteClick sets them, and onSignInClick clears them once it has routed an AddToStaylist
     * mode to the auth screen.
     */
    private var authHotelId: String? = null

    private var authHotelName: String? = null

    /**
     * Bound to the current view in onViewCreated and released in onDestroyView before super runs,
     * so it never outlives the view it was given.
     */
    private val tabsDelegate = DestinationTabsDelegate()

    /**
     * -1 means no scroll has been seen yet. The first onScrolled call seeds it with that call's
     * dy, so the change measured on that first call is zero.
     */
    private var lastDy = -1

    /**
     * Running sum of every dy the list reports, so it returns to 0 when the list is back where it
     * started. For example, 300 down and then 300 up gives 0, which turns pull-to-refresh back on.
     */
    private var scrollOffset = 0

    /**
     * The lambda reads scrollOffset each time the adapter calls it. Passing the Int directly would
     * give the adapter a value frozen at construction.
     */
    private val scrollOffsetClosure = { scrollOffset }

    /**
     * Set before each navigation away. The uiData observer then pushes the next emission into the
     * adapter even when its flag is false, and clears this field afterwards.
     */
    private var backFromOtherFragment = false

    // Pull-to-refresh is only allowed while the list is scrolled to the very top
    private val enableSwipeRefresh = Runnable {
        binding.swipeRefresh.isEnabled = scrollOffset == 0
    }

    /**
     * Assigned in onViewCreated. Any use before that, such as a top sheet callback, throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var topSheetContainer: RelativeLayout

    /**
     * Tracks whether the filter top sheet is showing. The toolbar listener toggles it, and
     * onSearchClick, onCloseTopSheet and onDestroyView reset it to false.
     */
    private var topSheetOpen = false

    /**
     * unitsFormat and timeFormat are read from preferences when the instance is built, which
     * resolves the injected preferencesManager at that moment. updateTimeAndUnitsFormats refreshes
     * them, and they are copied into the adapter before each setData.
     */
    private var unitsFormat = preferencesManager.unitsFormat

    private var timeFormat = preferencesManager.timeFormat

    /**
     * Copies every argument into the view model before any view exists, so setUpToolbar and the
     * click listeners can read them. Missing strings become "" and a missing staylist id becomes
     * -1.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.destinationId = requireArguments().getString(ARG_DESTINATION_ID, "")
        viewModel.destinationTitle = requireArguments().getString(ARG_DESTINATION_TITLE, "")
        viewModel.latitude = requireArguments().getDouble(ARG_LATITUDE)
        viewModel.longitude = requireArguments().getDouble(ARG_LONGITUDE)
        viewModel.firstHotelId = requireArguments().getString(ARG_FIRST_HOTEL_ID)
        viewModel.firstHotelTitle = requireArguments().getString(ARG_FIRST_HOTEL_TITLE)
        // The cast throws if the bundle holds no search type, so the fragment must be created
        // through newInstance.
        viewModel.searchType = requireArguments().getSerializable(ARG_SEARCH_TYPE) as SearchType
        viewModel.firstHotelFromStaylistId = requireArguments().getInt(ARG_FIRST_HOTEL_FROM_STAYLIST_ID, -1)
        topSheetHelper.setCity(viewModel.destinationTitle)
        // The view model must be a LifecycleObserver to be added here, so it receives this
        // fragment's lifecycle events from now on.
        lifecycle.addObserver(viewModel)
    }

    /**
     * The order of these steps matters. topSheetContainer is assigned before any listener that
     * uses it is set, and setUpRecyclerView must run before observe because the uiData observer
     * casts the recycler's adapter to DestinationAdapter.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        topSheetContainer = view.findViewById(R.id.topSheetContainer)
        // Throws ClassCastException if the host activity does not implement InsetHolder.
        val topInset = (requireActivity() as InsetHolder).topInset
        topSheetContainer.updateLayoutParams<CoordinatorLayout.LayoutParams> {
            // Places the top sheet below the toolbar and status bar. If dpToPixel gives 150 for 50
            // and the inset is 72, the margin is 222.
            topMargin = (dpToPixel(50, requireContext()) + topInset).toInt()
        }
        topSheetContainer.elevation = dpToPixel(10, requireContext())
        setStatusBarHeight(binding.statusBackground)
        setUpToolbar()
        setUpRecyclerView()
        tabsDelegate.setUpView(binding, this)
        binding.bottomMenuContainer.clipToOutline = true
        // The spinner is hidden at once instead of being held until the reload ends. The refresh
        // itself is left to refreshHotels.
        binding.swipeRefresh.setOnRefreshListener {
            binding.swipeRefresh.isRefreshing = false
            viewModel.refreshHotels()
        }
        setActionButtonsIcon()
        setClickListeners()
        observe()
    }

    /**
     * Runs for every child attach, including sheets the fragment manager restores after
     * recreation, so restored sheets still call back into this instance. A child of any other type
     * gets no listener.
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
            is LocaleBottomSheet -> {
                childFragment.listener = this
            }
            is BaseHotelBottomSheet -> {
                childFragment.listener = this
                setInsetHolder(childFragment)
            }
            is SortBottomSheet -> {
                childFragment.listener = this
            }
            is FilterBottomSheet -> {
                childFragment.listener = this
            }
            is SaveWithNoteBottomSheet -> {
                childFragment.listener = this
                setInsetHolder(childFragment)
            }
        }
    }

    /**
     * The dark status bar is set only for the dark theme and is undone in onStop. The safe cast
     * makes this a no-op when the activity does not implement StatusBarController.
     */
    override fun onStart() {
        super.onStart()
        if (resources.getBoolean(R.bool.is_dark_theme)) {
            (activity as? StatusBarController)?.setDarkStatusBar()
        }
    }

    override fun onStop() {
        // Stopping the fling and removing the posted runnable before super means no
        // enableSwipeRefresh, which reads binding, runs after the fragment has stopped. onScrolled
        // posts it on every scroll event, so several may be queued.
        binding.recyclerView.stopScroll()
        binding.recyclerView.removeCallbacks(enableSwipeRefresh)
        super.onStop()
        if (resources.getBoolean(R.bool.is_dark_theme)) {
            (activity as? StatusBarController)?.setLightStatusBar()
        }
    }

    override fun onDestroyView() {
        // The delegate is released and topSheetOpen reset because the container view goes away.
        // The next view therefore starts with the top sheet closed.
        tabsDelegate.destroyView()
        topSheetOpen = false
        super.onDestroyView()
    }

    private fun observe() {
        // Only the fields are updated here. The adapter picks up the new formats the next time
        // uiData delivers data.
        viewModel.updateTimeAndUnitsFormats.observe(viewLifecycleOwner) {
            unitsFormat = preferencesManager.unitsFormat
            timeFormat = preferencesManager.timeFormat
        }
        viewModel.uiData.observe(viewLifecycleOwner) {
            // it.first is a flag from the view model. Data reaches the adapter only when that flag
            // is true or just after returning from another screen, and clearing
            // backFromOtherFragment means later emissions with a false flag are skipped again.
            if (it.first || backFromOtherFragment) {
                (binding.recyclerView.adapter as DestinationAdapter).apply {
                    this.unitsFormat = this@NewDestinationFragment.unitsFormat
                    this.timeFormat = this@NewDestinationFragment.timeFormat
                    setData(it.second)
                }
                backFromOtherFragment = false
            }
        }
        viewModel.showBottomMenu.observe(viewLifecycleOwner) {
            binding.bottomMenuContainer.isVisible = it
        }
        // Each failed load shows a snackbar that stays until dismissed. Its retry calls
        // refreshHotels here, while the fetch-more error below retries fetchMoreHotels.
        viewModel.errorGetHotels.observe(viewLifecycleOwner) {
            binding.coordinator.showIndefiniteSnackbar(it, R.string.try_again) {
                viewModel.refreshHotels()
            }
        }
        viewModel.errorFetchMore.observe(viewLifecycleOwner) {
            binding.coordinator.showIndefiniteSnackbar(it, R.string.try_again) {
                viewModel.fetchMoreHotels()
            }
        }
        viewModel.errorAddToStaylist.observe(viewLifecycleOwner) {
            binding.coordinator.showSnackbar(it)
        }
        viewModel.setLangAndCurrency.observe(viewLifecycleOwner) {
            binding.langFlag.loadLangIcon(it.first)
            binding.currency.text = it.second
        }
        // The Triple's third value supplies the list emoji and title. Its first and second values
        // are passed to StaylistsBottomSheet, and the second is also logged, when the user taps
        // the change-list action.
        viewModel.showStaylistSnackbar.observe(viewLifecycleOwner) {
            val snackbar = StaylistSnackbar.make(binding.root, -1, false)
            snackbar.setStaylistName(it.third.emoji, it.third.title)
            snackbar.setAction(me.dravezo.core.R.string.core_snackbar_change_list) {
                viewModel.logChangelistClick(it.second, it.third.title)
                StaylistsBottomSheet.newInstance(
                    it.first,
                    it.second
                ).show(childFragmentManager, StaylistsBottomSheet::class.simpleName)
            }
            snackbar.show()
        }
        // Lets the view model open the notes sheet, for example after sign-in, through the same
        // showSaveWithNotes path as onFavoriteClick.
        viewModel.showSaveWithNotes.observe(viewLifecycleOwner) {
            showSaveWithNotes(it.first, it.second)
        }
    }

    private fun setUpRecyclerView() {
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.itemAnimator = DefaultItemAnimator()
        val margin = requireContext().dpToPixel(5).toInt()
        // Adds a top and bottom margin of dpToPixel(5) around each item.
        binding.recyclerView.addItemDecoration(TopBottomMarginDecorator(margin))
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Seeds lastDy from the first event only. Later updates happen only when a change
                // is reported below.
                if (lastDy == -1) {
                    lastDy = dy
                }
                scrollOffset += dy
                // A page is requested only near the bottom and only while nothing is loading and
                // the last load has not failed. After a failure, scrolling stops asking for pages,
                // and the retry comes from the errorFetchMore snackbar.
                if (ScrollUtils.isOnBottom(recyclerView, LOADING_TRIGGER_THRESHOLD) && !viewModel.isLoading &&
                    !viewModel.isErrorLoading
                ) {
                    viewModel.fetchMoreHotels()
                }
                // Posted rather than run inline, so the check uses scrollOffset after the current
                // scroll pass. onStop removes any pending copies.
                binding.recyclerView.post(enableSwipeRefresh)
                if (dy != 0) {
                    val scrollDelta = abs(lastDy - dy)

                    // Only a dy that differs from the last reported one by more than 10 reaches
                    // the view model. For example, with lastDy 4 and dy 20 the delta is 16, so it
                    // is reported and lastDy becomes 20. A following dy of 12 gives a delta of 8
                    // and is skipped.
                    if (scrollDelta > 10) {
                        val isScrollingDown = dy > 0

                        // Despite its name, this holds the first visible position when scrolling
                        // down and the last visible one when scrolling up.
                        val lastVisibleItemIndex =
                            if (isScrollingDown) {
                                (binding.recyclerView.layoutManager as LinearLayoutManager)
                                    .findFirstVisibleItemPosition()
                            } else {
                                (binding.recyclerView.layoutManager as LinearLayoutManager)
                                    .findLastVisibleItemPosition()
                            }
                        viewModel.onRecyclerScroll(lastVisibleItemIndex, isScrollingDown)
                        lastDy = dy
                    }
                }
            }
        })
        // The adapter gets the current formats, the swipe layout, a live reader of scrollOffset
        // and this fragment as its click listener.
        binding.recyclerView.adapter = DestinationAdapter(
            unitsFormat,
            timeFormat,
            binding.swipeRefresh,
            scrollOffsetClosure,
            this
        )
    }

    /**
     * Each tab handler below follows one pattern: log the tap with its TabState and hotel title,
     * then show a new sheet with AnalyticsFrom.Destination. Nothing checks the tag first, so
     * repeated taps show repeated sheets.
     */
    override fun onPhotoClick(preview: HotelPreview, hotel: Hotel?) {
        viewModel.logHotelTap(TabState.PHOTOS, preview.title)
        HotelPhotosBottomSheet.newInstance(
            preview,
            hotel,
            AnalyticsFrom.Destination
        ).show(childFragmentManager, HotelPhotosBottomSheet::class.java.name)
    }

    override fun onDescriptionClick(hotel: Hotel, priceNight: Double, currency: Currency) {
        viewModel.logHotelTap(TabState.DESCRIPTION, hotel.title)
        HotelDescriptionBottomSheet.newInstance(
            hotel,
            priceNight,
            currency,
            AnalyticsFrom.Destination
        ).show(childFragmentManager, HotelDescriptionBottomSheet::class.java.name)
    }

    override fun onFacilitiesClick(hotel: Hotel, priceNight: Double, currency: Currency) {
        viewModel.logHotelTap(TabState.FACILITIES, hotel.title)
        HotelFacilitiesBottomSheet.newInstance(
            hotel,
            priceNight,
            currency,
            AnalyticsFrom.Destination
        ).show(childFragmentManager, HotelFacilitiesBottomSheet::class.java.name)
    }

    override fun onRulesClick(hotel: Hotel, priceNight: Double, currency: Currency) {
        viewModel.logHotelTap(TabState.RULES, hotel.title)
        HotelRulesBottomSheet.newInstance(
            hotel,
            priceNight,
            currency,
            AnalyticsFrom.Destination
        ).show(childFragmentManager, HotelRulesBottomSheet::class.java.name)
    }

    /**
     * Unlike the other tab sheets, this one also takes the destination id and is tagged with
     * simpleName instead of java.name.
     */
    override fun onLocationClick(hotel: Hotel, priceNight: Double, currency: Currency) {
        viewModel.logHotelTap(TabState.LOCATION, hotel.title)
        HotelMapRouteBottomSheet.newInstance(
            viewModel.destinationId,
            hotel,
            AnalyticsFrom.Destination
        ).show(childFragmentManager, HotelMapRouteBottomSheet::class.simpleName)
    }

    override fun onTermsClick(
        preview: HotelPreview,
        hotel: Hotel,
        priceNight: Double,
        currency: Currency
    ) {
        viewModel.logHotelTap(TabState.TERMS, hotel.title)
        // A sold-out hotel still logs the tap but opens no terms sheet.
        if (!preview.isSoldOut) {
            HotelTermsBottomSheet.newInstance(
                preview,
                hotel,
                priceNight,
                currency,
                AnalyticsFrom.Destination
            ).show(childFragmentManager, HotelTermsBottomSheet::class.java.name)
        }
    }

    override fun onRatingClick(hotel: Hotel, priceNight: Double, currency: Currency) {
        viewModel.logHotelTap(TabState.RATING, hotel.title)
        HotelRatingBottomSheet.newInstance(
            hotel,
            priceNight,
            currency,
            AnalyticsFrom.Destination
        ).show(childFragmentManager, HotelRatingBottomSheet::class.java.name)
    }

    /**
     * When an id was passed in, it goes only to the first hotel. For example, with firstHotelId
     * "a" and staylist id 7, hotel "a" gets 7 and hotel "b" gets null. A staylist id of -1 gives
     * null for every hotel.
     */
    override fun onRoomClick(hotel: Hotel) {
        viewModel.logHotelTap(TabState.ROOMS, hotel.title)
        backFromOtherFragment = true
        val firstHotelFromStaylistData = if (viewModel.firstHotelId == hotel.id && viewModel.firstHotelFromStaylistId != -1) viewModel.firstHotelFromStaylistId else null
        router.openHotel(
            hotel.id,
            hotel.title,
            viewModel.getDestinationData(),
            TabState.ROOMS.category,
            requireActivity().supportFragmentManager,
            firstHotelFromStaylistData,
        )
    }

    override fun onSelectRoomFlagClick(hotel: Hotel, currentPagePosition: Int) {
        viewModel.logSelectRoomTap(hotel.title)
        // Maps the pager position to the category of the TabState with that tabPosition, and to ""
        // when none matches.
        val rooms = TabState.values().find { it.tabPosition == currentPagePosition }?.category ?: ""
        backFromOtherFragment = true
        val firstHotelFromStaylistData = if (viewModel.firstHotelId == hotel.id && viewModel.firstHotelFromStaylistId != -1) viewModel.firstHotelFromStaylistId else null
        router.openHotel(
            hotel.id,
            hotel.title,
            viewModel.getDestinationData(),
            rooms,
            requireActivity().supportFragmentManager,
            firstHotelFromStaylistData,
        )
    }

    override fun onYoutubeClick(hotelId: String, videos: List<String>) {
        // When the view model has no preview for this id, nothing is logged or shown.
        viewModel.getActualHotelPreview(hotelId)?.let {
            viewModel.logHotelTap(TabState.YOUTUBE, it.title)
            HotelYoutubeBottomSheet.newInstance(
                it,
                videos,
                AnalyticsFrom.Destination
            ).show(childFragmentManager, HotelYoutubeBottomSheet::class.java.name)
        }
    }

    private fun setActionButtonsIcon() {
        setSortButtonIcon()
        setFilterButtonIcon()
    }

    private fun setFilterButtonIcon() {
        if (viewModel.hasFilters()) {
            binding.filterBtn.setDrawableStart(R.drawable.ic_destination_filter_active)
        } else {
            binding.filterBtn.setDrawableStart(R.drawable.ic_destination_filter)
        }
    }

    private fun setSortButtonIcon() {
        // The sort icon shows its plain form only for POPULARITY. Every other SortBy shows the
        // active icon.
        if (viewModel.sortBy == SortBy.POPULARITY) {
            binding.sortBtn.setDrawableStart(R.drawable.ic_destination_sort)
        } else {
            binding.sortBtn.setDrawableStart(R.drawable.ic_destination_sort_active)
        }
    }

    private fun setClickListeners() {
        binding.sortBtn.setDebounceClickListener {
            SortBottomSheet.newInstance(
                viewModel.sortBy
            ).show(childFragmentManager, SortBottomSheet::class.simpleName)
        }
        binding.filterBtn.setDebounceClickListener {
            FilterBottomSheet.newInstance(
                viewModel.destinationId,
                getBottomSheetPeekHeight(50),
                viewModel.filter
            ).show(childFragmentManager, FilterBottomSheet::class.simpleName)
        }
        // Stopping the fling first prevents further onScrolled calls, and so further paging or
        // posted runnables, while the map replaces this screen.
        binding.mapBtn.setDebounceClickListener {
            binding.recyclerView.stopScroll()
            viewModel.logMapBtnClick()
            backFromOtherFragment = true
            // replaceFragment may return null, and then nothing is committed and the screen stays.
            replaceFragment(
                R.id.container,
                MapFragment.newInstance(
                    viewModel.destinationId,
                    viewModel.destinationTitle,
                    viewModel.filter,
                    viewModel.latitude,
                    viewModel.longitude,
                    viewModel.searchType
                )
            )?.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)?.commit()
        }
        // The flag and the currency label share this listener, so a tap on either logs the same
        // event and opens the same locale sheet.
        val openLangAndCurrencyListener: (View) -> Unit = {
            viewModel.logLangCurrencyClick()
            LocaleBottomSheet
                .newInstance()
                .show(childFragmentManager, LocaleBottomSheet::class.simpleName)
        }
        binding.langFlag.setDebounceClickListener(openLangAndCurrencyListener)
        binding.currency.setDebounceClickListener(openLangAndCurrencyListener)
    }

    /**
     * Runs from onViewCreated and again from the count-based onApplyFilters. Each run rewrites the
     * title and subtitle and replaces the click listeners.
     */
    private fun setUpToolbar() {
        binding.toolbarTitle.text = viewModel.destinationTitle
        // The span covers the whole separator, so it keeps colorTextMain whatever color the
        // subtitle text uses.
        val separatorStart = SpannableString(" | ").apply {
            setSpan(
                ForegroundColorSpan(
                    binding.toolbarTitle.getColor(R.color.colorTextMain)
                ),
                0,
                (this as CharSequence).length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        val separatorEnd = SpannableString(" | ").apply {
            setSpan(
                ForegroundColorSpan(
                    binding.toolbarTitle.getColor(R.color.colorTextMain)
                ),
                0,
                (this as CharSequence).length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        // The subtitle is built as the dates, then the separator, then the nights, by appending to
        // the text just set.
        binding.toolbarSubtitle.text = searchParametersProvider.getDates()
        binding.toolbarSubtitle.append(separatorStart)
        binding.toolbarSubtitle.append(searchParametersProvider.getNights())
        // Toggles the top sheet and flips topSheetOpen after acting. When the flag is false the
        // sheet is shown and logged and the flag becomes true. When it is true the sheet is
        // removed and the flag becomes false.
        val listener: (View) -> Unit = {
            binding.recyclerView.stopScroll()
            if (topSheetOpen) {
                topSheetHelper.removeFilterTopSheet(topSheetContainer)
            } else {
                topSheetHelper.showFilterTopSheet(topSheetContainer, true, this)
                viewModel.logOpenTopSheet()
            }
            topSheetOpen = !topSheetOpen
        }
        binding.toolbarTitle.setDebounceClickListener(listener)
        binding.toolbarSubtitle.setDebounceClickListener(listener)
        binding.back.setDebounceClickListener {
            activity?.onBackPressed()
        }
        binding.profile.setDebounceClickListener {
            // A signed-in user goes straight to the profile screen. Anyone else gets the auth
            // sheet in OpenProfile mode, whose sign-in returns through onSignInClick.
            if (viewModel.isAuthorized()) {
                backFromOtherFragment = true
                router.openProfileFragment(
                    R.id.container,
                    requireActivity().supportFragmentManager,
                    viewModel.myUser()
                )
            } else {
                AuthBottomSheet.newInstance(
                    AuthMode.OpenProfile(AuthFrom.Destination, AnalyticsFrom.Destination)
                ).show(childFragmentManager, AuthBottomSheet::class.simpleName)
            }
        }
    }

    override fun newStateSelected(state: TabState) {
        viewModel.onNewTabSelected(state)
    }

    /**
     * Acts only when the position maps to a TabState that differs from the view model's current
     * one. It then clears the delegate's state and logs the swipe, but does not change
     * viewModel.tabState.
     */
    override fun onPageChange(position: Int, hotelId: String, hotelName: String) {
        val newState = TabState.values().find { it.tabPosition == position }
        if (newState != null && newState != viewModel.tabState) {
            tabsDelegate.updateState(null)
            viewModel.logSwipeHotelCategory(newState, hotelName)
        }
    }

    override fun onScrollDemonstrationEnd() {
        viewModel.disableScrollDemonstration()
    }

    /**
     * An offline tap only shows a snackbar. An already saved hotel opens the list chooser. A
     * signed-in user gets the notes sheet, and anyone else is remembered in authHotelId and
     * authHotelName and shown the auth sheet in AddToStaylist mode.
     */
    override fun onFavoriteClick(staylisted: Boolean, hotelId: String, hotelName: String) {
        if (isOnline()) {
            if (staylisted) {
                StaylistsBottomSheet.newInstance(
                    hotelId,
                    hotelName
                ).show(childFragmentManager, StaylistsBottomSheet::class.simpleName)
            } else {
                if (viewModel.isAuthorized()) {
                    showSaveWithNotes(hotelId, hotelName)
                } else {
                    authHotelId = hotelId
                    authHotelName = hotelName
                    AuthBottomSheet.newInstance(
                        AuthMode.AddToStaylist(
                            AuthFrom.Destination,
                            AnalyticsFrom.Destination,
                            hotelId,
                            hotelName
                        )
                    ).show(childFragmentManager, AuthBottomSheet::class.simpleName)
                }
            }
        } else {
            binding.root.showSnackbar(R.string.error_slow_or_no_internet_connection)
        }
    }

    private fun showSaveWithNotes(hotelId: String, hotelName: String) {
        SaveWithNoteBottomSheet.newInstance(hotelId, hotelName)
            .show(childFragmentManager, SaveWithNoteBottomSheet::class.simpleName)
    }

    override fun onSaveStaylistNoteClick(note: String, hotelId: String, hotelName: String) {
        // The note from the sheet goes to the view model together with the hotel it was opened
        // for.
        viewModel.addToStaylist(hotelId, hotelName, note)
    }

    override fun logNotesScroll() { }

    override fun logPhotoScroll(title: String) {
        viewModel.logSwipeHotelPic(title)
    }

    /**
     * Reviews are requested only when online. Offline, the same no-connection snackbar as
     * onFavoriteClick is shown.
     */
    override fun loadYoutubeReviews(preview: HotelPreview) {
        if (isOnline()) viewModel.loadYoutubeReviews(preview) else binding.root.showSnackbar(R.string.error_slow_or_no_internet_connection)
    }

    /**
     * Opens the full-screen auth flow with the hotel passed both inside AddToStaylist and as
     * propertyId and propertyTitle.
     */
    override fun onAuthForStaylistClick(hotelId: String, hotelName: String) {
        backFromOtherFragment = true
        router.openAuth(
            R.id.container,
            requireActivity().supportFragmentManager,
            AuthMode.AddToStaylist(AuthFrom.Destination, AnalyticsFrom.Destination, hotelId, hotelName),
            from = AnalyticsFrom.Destination,
            propertyId = hotelId,
            propertyTitle = hotelName,
        )
    }

    /**
     * Reloads static maps only when the start point changed and the list uses a
     * LinearLayoutManager. It clears them and then reloads, in that order.
     */
    override fun onSaveNewMapStartPoint(origin: String, originUpdated: Boolean) {
        if (originUpdated) {
            binding.recyclerView.layoutManager?.let {
                if (it is LinearLayoutManager) {
                    viewModel.clearStaticMaps()
                    viewModel.reloadStaticMaps()
                }
            }
        }
    }

    override fun onInstagramClick(hotel: Hotel, priceNight: Double, currency: Currency) {

    }

    override fun onNotesClick(hotel: Hotel, priceNight: Double, currency: Currency) {

    }

    override fun onAddNoteClick(hotel: Hotel, priceNight: Double, currency: Currency) {

    }

    /**
     * This overload and the next one differ only in taking a Hotel or a HotelPreview. Both
     * navigate with the same staylist id rule as onRoomClick and log after navigating.
     */
    override fun onSelectRoomClick(hotel: Hotel, tabState: TabState) {
        backFromOtherFragment = true
        val firstHotelFromStaylistData = if (viewModel.firstHotelId == hotel.id && viewModel.firstHotelFromStaylistId != -1) viewModel.firstHotelFromStaylistId else null
        router.openHotel(
            hotel.id,
            hotel.title,
            viewModel.getDestinationData(),
            tabState.category,
            requireActivity().supportFragmentManager,
            firstHotelFromStaylistData,
        )
        viewModel.logSelectRoomClick(tabState)
    }

    override fun onSelectRoomClick(preview: HotelPreview, tabState: TabState) {
        backFromOtherFragment = true
        val firstHotelFromStaylistData = if (viewModel.firstHotelId == preview.id && viewModel.firstHotelFromStaylistId != -1) viewModel.firstHotelFromStaylistId else null
        router.openHotel(
            preview.id,
            preview.title,
            viewModel.getDestinationData(),
            tabState.category,
            requireActivity().supportFragmentManager,
            firstHotelFromStaylistData,
        )
        viewModel.logSelectRoomClick(tabState)
    }

    /**
     * link may be null and is formatted into the share string as it is.
     */
    override fun onShareClick(link: String?, hotelTitle: String) {
        viewModel.logShareHotel(hotelTitle)
        startActivity(
            shareText(
                getString(R.string.core_share_look, link)
            )
        )
    }

    /**
     * Returns whatever the view model returns at once. generateUrlCallback is handed on for a link
     * delivered later.
     */
    override fun generateShareLink(
        hotelId: String,
        hotelTitle: String,
        hotelPhoto: String?,
        generateUrlCallback: (String) -> Unit
    ): String {
        return viewModel.getShareLink(hotelId, hotelTitle, hotelPhoto, generateUrlCallback)
    }

    /**
     * The calendar replaces this screen, so backFromOtherFragment is set to push fresh data into
     * the list on return.
     */
    override fun onDatesClick() {
        viewModel.logChangeDates()
        backFromOtherFragment = true
        replaceFragment(
            R.id.container,
            CalendarFragment.newInstanceForFilter()
        )?.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)?.commit()
    }

    /**
     * The guests picker is a child sheet, not a navigation away, so backFromOtherFragment stays
     * unchanged.
     */
    override fun onGuestsClick() {
        GuestsBottomSheet
            .newInstance()
            .show(childFragmentManager, GuestsBottomSheet::class.java.name)
        viewModel.logChangeGuests()
    }

    override fun onDestinationClick() {
        viewModel.logChangeDestination()
        backFromOtherFragment = true
        router.openSearch(
            R.id.container,
            requireActivity().supportFragmentManager
        )
    }

    /**
     * The sheet is removed and the hotels reloaded, and topSheetOpen is reset to match the closed
     * sheet.
     */
    override fun onSearchClick() {
        topSheetHelper.removeFilterTopSheet(topSheetContainer)
        viewModel.refreshHotels()
        topSheetOpen = false
    }

    override fun onCloseTopSheet() {
        topSheetOpen = false
    }

    /**
     * AddToStaylist passes its own analytics source and hotel to the auth screen and then clears
     * the remembered hotel. Every other mode is reported as coming from Destination with no hotel.
     */
    override fun onSignInClick(mode: AuthMode) {
        if (mode is AuthMode.AddToStaylist) {
            backFromOtherFragment = true
            router.openAuth(
                R.id.container,
                requireActivity().supportFragmentManager,
                mode,
                from = mode.analyticsFrom,
                propertyId = mode.hotelId,
                propertyTitle = mode.hotelTitle,
            )
            authHotelId = null
            authHotelName = null
        } else {
            backFromOtherFragment = true
            router.openAuth(
                R.id.container,
                requireActivity().supportFragmentManager,
                mode,
                from = AnalyticsFrom.Destination,
            )
        }
    }

    /**
     * The counts are not read here. The toolbar subtitle is rebuilt and the open top sheet's
     * content refreshed.
     */
    override fun onApplyFilters(rooms: Int, adults: Int, children: Int) {
        setUpToolbar()
        topSheetHelper.updateContent(topSheetContainer)
    }

    /**
     * Each locale picker below replaces this screen with a fade and sets backFromOtherFragment, so
     * data is pushed again on return.
     */
    override fun onChooseLangClick(langCode: String) {
        backFromOtherFragment = true
        replaceFragment(
            R.id.container,
            ChooseLanguageFragment.newInstance(
                    langCode,
                    ChooseLanguageFragment.Mode.CHOOSER
            )
        )?.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)?.commit()
    }

    override fun onChooseCurrencyClick(currencyCode: String) {
        backFromOtherFragment = true
        replaceFragment(
            R.id.container,
            ChooseCurrencyFragment.newInstance(
                currencyCode,
                ChooseCurrencyFragment.Mode.CHOOSER
            )
        )?.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)?.commit()
    }

    override fun onChooseUnitsFormatClick(unitsFormat: UnitsFormat) {
        backFromOtherFragment = true
        replaceFragment(
            R.id.container,
            SelectLocaleFragment.newUnitsInstance(unitsFormat)
        )?.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)?.commit()
    }

    override fun onChooseTimeFormatClick(timeFormat: TimeFormat) {
        backFromOtherFragment = true
        replaceFragment(R.id.container, SelectLocaleFragment.newTimeInstance(timeFormat))
            ?.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
            ?.commit()
    }

    /**
     * The filter reaches the view model at once, but the filter icon changes only in
     * onFilterBottomSheetDismiss.
     */
    override fun onApplyFilters(filter: Filter) {
        viewModel.applyFilter(filter)
    }

    /**
     * The sort is applied only when its sheet closes, and the icon is updated after that.
     */
    override fun onSortBottomSheetDismiss(sort: SortBy) {
        viewModel.applySort(sort)
        setSortButtonIcon()
    }

    override fun onFilterBottomSheetDismiss() {
        setFilterButtonIcon()
    }
}
