/*
 * Shows a destination's hotels as clustered markers on a Google map, with a card pager that slides
 * up for the tapped hotel and a toolbar that opens a filter top sheet. The arguments go to
 * MapViewModel in onCreate. Once the map is ready, each camera stop asks the view model for hotels
 * in the visible radius, and the hotels LiveData rebuilds the cluster items while keeping the
 * current selection. A marker tap selects its item, swaps marker icons and asks the view model to
 * display that hotel; the showHotel observer then builds a HotelPagerAdapter that later emissions
 * patch only when the hotel id matches. tabState keeps the pager page and the tab row in step.
 */
package me.dravezo.destination_new.presentation.map

import android.content.res.ColorStateList
import android.location.Location
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.RelativeLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.maps.android.clustering.ClusterManager
import me.dravezo.core.data.model.analytics.AnalyticsFrom
import me.dravezo.core.data.storage.SSPreferencesManager
import me.dravezo.core.domain.entity.Currency
import me.dravezo.core.domain.entity.Hotel
import me.dravezo.core.domain.entity.HotelPreview
import me.dravezo.core.domain.entity.SearchType
import me.dravezo.core.domain.entity.YoutubeReviewsState
import me.dravezo.core.extensions.dpToPixel
import me.dravezo.core.extensions.getColor
import me.dravezo.core.extensions.setDebounceClickListener
import me.dravezo.core.extensions.setPrice
import me.dravezo.core.extensions.setStatusBarHeight
import me.dravezo.core.extensions.shareText
import me.dravezo.core.extensions.showIndefiniteSnackbar
import me.dravezo.core.extensions.showSnackbar
import me.dravezo.core.extensions.setCardPageTransformer
import me.dravezo.core.extensions.getMarkerBitmap
import me.dravezo.core.presentation.auth.AuthBottomSheet
import me.dravezo.core.presentation.auth.AuthFrom
import me.dravezo.core.presentation.auth.AuthMode
import me.dravezo.core.presentation.global.BaseFragment
import me.dravezo.core.presentation.global.Filter
import me.dravezo.core.presentation.global.GuestsBottomSheet
import me.dravezo.core.presentation.global.InsetHolder
import me.dravezo.core.presentation.global.LocaleBottomSheet
import me.dravezo.core.presentation.global.SSSnackbar
import me.dravezo.core.presentation.global.StatusBarController
import me.dravezo.core.presentation.global.StaylistSnackbar
import me.dravezo.core.presentation.global.calendar.CalendarFragment
import me.dravezo.core.presentation.global.currency.ChooseCurrencyFragment
import me.dravezo.core.presentation.global.language.ChooseLanguageFragment
import me.dravezo.core.presentation.global.locale.SelectLocaleFragment
import me.dravezo.core.presentation.global.locale.TimeFormat
import me.dravezo.core.presentation.global.locale.UnitsFormat
import me.dravezo.core.presentation.global.staylist.list.StaylistsBottomSheet
import me.dravezo.core.presentation.global.viewBinding
import me.dravezo.core.presentation.hotel.pager.HotelPagerAdapter
import me.dravezo.core.presentation.hotel.pager.HotelPagerFrom
import me.dravezo.core.presentation.hotel.popup.BaseHotelBottomSheet
import me.dravezo.core.presentation.hotel.popup.DestinationPopupListener
import me.dravezo.core.presentation.hotel.popup.description.HotelDescriptionBottomSheet
import me.dravezo.core.presentation.hotel.popup.facilities.HotelFacilitiesBottomSheet
import me.dravezo.core.presentation.hotel.popup.map.TravelMode
import me.dravezo.core.presentation.hotel.popup.photos.HotelPhotosBottomSheet
import me.dravezo.core.presentation.hotel.popup.rating.HotelRatingBottomSheet
import me.dravezo.core.presentation.hotel.popup.rules.HotelRulesBottomSheet
import me.dravezo.core.presentation.hotel.popup.terms.HotelTermsBottomSheet
import me.dravezo.core.presentation.hotel.popup.youtube.HotelYoutubeBottomSheet
import me.dravezo.core.presentation.hotel.tab.TabState
import me.dravezo.core.presentation.savewithnotes.SaveWithNoteBottomSheet
import me.dravezo.core.presentation.utils.FilterTopSheetHelper
import me.dravezo.destination_new.R
import me.dravezo.destination_new.databinding.FragmentDestinationMapNewBinding
import me.dravezo.destination_new.presentation.destination.delegate.DestinationMapTabsDelegate
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class MapFragment :
    BaseFragment(R.layout.fragment_destination_map_new),
    FilterTopSheetHelper.Listener,
    OnMapReadyCallback,
    AuthBottomSheet.Listener,
    GuestsBottomSheet.Listener,
    LocaleBottomSheet.Listener,
    DestinationPopupListener,
    MapHotelsListener,
    SaveWithNoteBottomSheet.Listener,
    DestinationMapTabsDelegate.Listener {

    /**
     * Keys for the argument Bundle; onCreate reads back exactly these keys, so a key renamed here
     * must match in both places.
     */
    companion object {

        private const val ARG_DESTINATION_ID = "destinationId"
        private const val ARG_DESTINATION_TITLE = "destinationTitle"
        private const val ARG_FILTER = "filter"
        private const val ARG_LATITUDE = "latitude"
        private const val ARG_LONGITUDE = "longitude"
        private const val ARG_SEARCH_TYPE = "searchType"

        /**
         * Builds the fragment with all start data in its arguments, so that the same values can be
         * read again when the fragment is recreated from saved state.
         */
        fun newInstance(
            destinationId: String,
            destinationTitle: String,
            filter: Filter?,
            latitude: Double,
            longitude: Double,
            searchType: SearchType,
        ): MapFragment {
            val fragment = MapFragment()
            val args = Bundle()
            args.putString(ARG_DESTINATION_ID, destinationId)
            args.putString(ARG_DESTINATION_TITLE, destinationTitle)
            args.putParcelable(ARG_FILTER, filter)
            args.putDouble(ARG_LATITUDE, latitude)
            args.putDouble(ARG_LONGITUDE, longitude)
            args.putSerializable(ARG_SEARCH_TYPE, searchType)
            fragment.arguments = args
            return fragment
        }
    }

    private val binding by viewBinding(FragmentDestinationMapNewBinding::bind)
    internal val viewModel: MapViewModel by viewModel()
    private val preferencesManager: SSPreferencesManager by inject()
    private val topSheetHelper: FilterTopSheetHelper by inject()
    /**
     * Owns the tab row; it calls back into newStateSelected when a tab is tapped, and this
     * fragment calls selectTab when the pager is swiped.
     */
    private val tabsDelegate = DestinationMapTabsDelegate()

    /**
     * Current hotel tab, shared by the pager callback, newStateSelected, displaySelectedHotel and
     * the text and heart colours, so a new adapter opens on the tab the user last chose.
     */
    private var tabState = TabState.PHOTOS
    private var unitsFormat = preferencesManager.unitsFormat
    private var timeFormat = preferencesManager.timeFormat
    /**
     * Filled in onViewCreated; pagerHeight plus pagerMargin is how far the pager is pushed down to
     * hide it off the bottom edge.
     */
    private var pagerHeight = 0f
    private var pagerMargin = 0f
    /**
     * Runs the delayed step that shows the labels in showPager; hidePager and onDestroyView clear
     * it so a pending show cannot undo a hide or touch a destroyed view.
     */
    private val showPagerAnimationHandler = Handler(Looper.getMainLooper())

    /**
     * Hotel kept while the auth sheet is open, so onSignInClick can pass it on; both fields are
     * cleared once used.
     */
    private var authHotelId: String? = null
    private var authHotelName: String? = null

    /**
     * Tracks whether the filter top sheet is shown so the toolbar click can toggle it; the search
     * and close callbacks reset it as well.
     */
    private var topSheetOpen = false
    /**
     * Kept so a later successful hotels emission can dismiss the indefinite retry snackbar.
     */
    private var errorSnackBar: SSSnackbar? = null

    /**
     * Assigned only in onMapReady; onDestroyView checks isInitialized because the map may never
     * have become ready.
     */
    private lateinit var clusterManager: ClusterManager<PlaceClusterItem>
    private lateinit var topSheetContainer: RelativeLayout

    /**
     * The item drawn as selected. Marker taps set it, map taps clear it, and observeMap swaps it
     * for the matching new item on each reload, or drops it when that hotel is gone.
     */
    private var selectedItem: PlaceClusterItem? = null
    /**
     * Null until onMapReady; loadItemsByCameraPosition and getMapVisibleRadiusInKm use !! because
     * they only run from the map's own camera listener.
     */
    private var googleMap: GoogleMap? = null

    /**
     * Reads the arguments and starts the view model before any view exists. Missing strings fall
     * back to "", and the SearchType cast throws if that argument is absent.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val destinationId = requireArguments().getString(ARG_DESTINATION_ID, "")
        val destinationTitle = requireArguments().getString(ARG_DESTINATION_TITLE, "")
        val filter = requireArguments().getParcelable<Filter>(ARG_FILTER)
        val latitude = requireArguments().getDouble(ARG_LATITUDE)
        val longitude = requireArguments().getDouble(ARG_LONGITUDE)
        val searchType = requireArguments().getSerializable(ARG_SEARCH_TYPE) as SearchType
        topSheetHelper.setCity(destinationTitle)

        viewModel.init(destinationId, destinationTitle, filter, latitude, longitude, searchType)
        // The view model watches this fragment's lifecycle as an observer, so it receives
        // lifecycle events of its own.
        lifecycle.addObserver(viewModel)
    }

    /**
     * Places the top sheet, sets up the toolbar, tabs and pager, then requests the map
     * asynchronously; onMapReady continues the setup.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        pagerHeight = resources.getDimension(R.dimen.core_hotel_pager_height)
        pagerMargin = view.dpToPixel(10)
        topSheetContainer = view.findViewById(R.id.topSheetContainer)
        val insetHolder = requireActivity() as InsetHolder
        val topInset = insetHolder.topInset
        val params = topSheetContainer.layoutParams as CoordinatorLayout.LayoutParams
        // The top sheet sits 50 dp plus the status bar inset from the top, for example 100 px + 48
        // px = 148 px at density 2 with a 48 px inset.
        params.topMargin = (dpToPixel(50, requireContext()) + topInset).toInt()
        topSheetContainer.layoutParams = params
        topSheetContainer.elevation = dpToPixel(10, requireContext())
        setStatusBarHeight(binding.statusBackground)
        setToolbarData()
        tabsDelegate.setUpView(binding, this)
        // Pops the activity's fragment back stack, not this fragment's child stack.
        binding.back.setDebounceClickListener { activity?.supportFragmentManager?.popBackStack() }
        (childFragmentManager.findFragmentById(R.id.map) as? SupportMapFragment)?.getMapAsync(this)
        setupViewPager()
        // The flag and the currency label share one handler, so both log the same click and open
        // the same locale sheet.
        val langAndCurrencyClickListener: (View) -> Unit = {
            viewModel.logLangCurrencyClick()
            LocaleBottomSheet.newInstance().show(childFragmentManager, "LocaleBottomSheet")
        }
        binding.langFlag.setDebounceClickListener(langAndCurrencyClickListener)
        binding.currency.setDebounceClickListener(langAndCurrencyClickListener)
        observe()
    }

    /**
     * Configures the hotel card pager and hides it at once, before any hotel has been chosen.
     */
    private fun setupViewPager() {
        // Turning off clipping lets the neighbouring cards shown by the page transformer draw
        // outside the padded area.
        binding.viewPager.clipToPadding = false
        binding.viewPager.clipChildren = false
        binding.viewPager.offscreenPageLimit = 3
        binding.viewPager.setCardPageTransformer()
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Pager pages skip tab position 1: page 0 maps to tab position 0 and page p above
                // 0 to p + 1, so page 2 selects the tab at position 3. newStateSelected and
                // displaySelectedHotel apply the inverse.
                val i = if (position == 0) position else position + 1
                val state = enumValues<TabState>().firstOrNull { it.tabPosition == i }
                // Reacts only to a real change, so a setCurrentItem issued after a tab tap does
                // not reselect the same tab.
                if (state != null && state != tabState) {
                    tabState = state
                    tabsDelegate.selectTab(tabState)
                    updateTextColors()
                }
            }
        })
        // A 1 ms animation moves the pager straight to the same hidden offset that hidePager uses.
        binding.viewPager.animate()
            .translationY(pagerHeight + pagerMargin)
            .setDuration(1)
            .start()
    }

    /**
     * Reapplies the active tab's text colour to the overlay labels. The heart stays red while the
     * view model reports the hotel as staylisted.
     */
    private fun updateTextColors() {
        val color = binding.root.getColor(tabState.textColor)
        binding.hotelTitle.setTextColor(color)
        binding.price.setTextColor(color)
        binding.fromPrice.setTextColor(color)
        binding.perNight.setTextColor(color)

        binding.favorite.imageTintList = if (viewModel.staylisted) {
            ColorStateList.valueOf(requireContext().getColor(R.color.bloodRed))
        } else {
            ColorStateList.valueOf(color)
        }
    }

    /**
     * Connects child sheets to this fragment as their listener. SaveWithNoteBottomSheet and hotel
     * sheets are also cast to InsetHolder, and the cast throws if such a sheet does not implement
     * it.
     */
    override fun onAttachFragment(childFragment: Fragment) {
        super.onAttachFragment(childFragment)
        when (childFragment) {
            is AuthBottomSheet -> childFragment.listener = this
            is GuestsBottomSheet -> childFragment.listener = this
            is LocaleBottomSheet -> childFragment.listener = this
            is SaveWithNoteBottomSheet -> {
                childFragment.listener = this
                setInsetHolder(childFragment as InsetHolder)
            }
            is BaseHotelBottomSheet -> {
                childFragment.listener = this
                setInsetHolder(childFragment as InsetHolder)
            }
        }
    }

    /**
     * In the dark theme the status bar switches to its dark style while the screen is visible, and
     * onStop switches it back to light.
     */
    override fun onStart() {
        super.onStart()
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

    /**
     * Cancels the delayed label step and empties the clusterer before the binding goes away.
     * selectedItem and googleMap are not reset here.
     */
    override fun onDestroyView() {
        showPagerAnimationHandler.removeCallbacksAndMessages(null)
        if (::clusterManager.isInitialized) {
            clusterManager.clearItems()
            clusterManager.cluster()
        }
        errorSnackBar = null
        tabsDelegate.destroyView()
        topSheetOpen = false
        super.onDestroyView()
    }

    /**
     * Styles the map for the theme, turns off tilt, rotate, toolbar, zoom and indoor controls, and
     * centres the camera. It then builds the clusterer with its listeners and starts observing
     * hotels.
     */
    override fun onMapReady(map: GoogleMap) {
        this.googleMap = map

        if (resources.getBoolean(R.bool.is_dark_theme)) {
            map.setMapStyle(
                MapStyleOptions.loadRawResourceStyle(
                    requireContext(),
                    R.raw.dark_map_style
                )
            )
        } else {
            map.setMapStyle(
                MapStyleOptions.loadRawResourceStyle(
                    requireContext(),
                    R.raw.light_map_style
                )
            )
        }

        map.uiSettings.isTiltGesturesEnabled = false
        map.uiSettings.isRotateGesturesEnabled = false
        map.uiSettings.isMapToolbarEnabled = false
        map.uiSettings.isZoomControlsEnabled = false
        map.uiSettings.isIndoorLevelPickerEnabled = false

        // Centres on the selected marker if one remains from an earlier view, otherwise on the
        // view model's start point, both at zoom 14.
        val cameraPosition = selectedItem?.let {
            CameraPosition.Builder().target(it.position).zoom(14f).build()
        } ?: CameraPosition.Builder().target(LatLng(viewModel.latitude, viewModel.longitude))
            .zoom(14f)
            .build()
        map.animateCamera(
            CameraUpdateFactory.newCameraPosition(
                cameraPosition
            )
        )

        // observeMap is called only after this point, so the hotels observer can use
        // clusterManager without an initialization check.
        clusterManager = ClusterManager(requireContext(), map)
        clusterManager.renderer =
            PlaceClusterRenderer(requireContext(), viewModel, map, clusterManager)
        // A tap on a cluster zooms in two levels on its centre, for example from 12 to 14, and
        // returns true so the map's default handling is skipped.
        clusterManager.setOnClusterClickListener {
            val position =
                CameraPosition.Builder().target(it.position).zoom(map.cameraPosition.zoom + 2)
                    .build()
            map.animateCamera(
                CameraUpdateFactory.newCameraPosition(
                    position
                )
            )
            true
        }
        clusterManager.setOnClusterItemClickListener {
            // A second tap on the selected item is consumed and changes nothing.
            if (selectedItem == it) {
                return@setOnClusterItemClickListener true
            }

            // The previous item is cleared and the new one marked before cluster(), so the
            // renderer redraws both states.
            selectedItem?.let { item ->
                item.isSelected = false
                clusterManager.updateItem(selectedItem)
            }
            it.isSelected = true
            clusterManager.updateItem(it)
            clusterManager.cluster()
            // Called before selectedItem is reassigned, because selectMarker uses the old value to
            // restore the previous marker's icon.
            selectMarker(it)
            selectedItem = it
            // Centres the tapped marker while keeping the current zoom; 14 is used only if the map
            // is missing.
            val camPosition = CameraPosition.Builder().target(selectedItem!!.position)
                .zoom(googleMap?.cameraPosition?.zoom ?: 14f)
                .build()
            googleMap?.animateCamera(
                CameraUpdateFactory.newCameraPosition(
                    camPosition
                )
            )
            viewModel.logMarkerClick()
            viewModel.displaySelectedHotel(it.hotelId)
            showPager()
            true
        }
        // After each pan or zoom the clusterer reclusters first, then hotels are requested for the
        // new visible area.
        map.setOnCameraIdleListener {
            clusterManager.onCameraIdle()
            loadItemsByCameraPosition()
        }
        // Marker taps go to the clusterer, which dispatches them to the cluster and item listeners
        // above.
        map.setOnMarkerClickListener(clusterManager)
        // A tap on empty map hides the pager and clears any selection.
        map.setOnMapClickListener {
            hidePager()
            selectedItem?.let {
                it.isSelected = false
                clusterManager.updateItem(it)
                selectedItem = null
                clusterManager.cluster()
            }
        }

        observeMap()
    }


    /**
     * Slides the pager off screen over 500 ms and hides the overlay labels at once; the pending
     * show step is cancelled first so it cannot bring them back.
     */
    private fun hidePager() {
        binding.viewPager.animate()
            .translationY(pagerHeight + pagerMargin)
            .setDuration(500)
            .start()
        showPagerAnimationHandler.removeCallbacksAndMessages(null)
        binding.hotelTitle.visibility = View.GONE
        binding.price.visibility = View.GONE
        binding.fromPrice.visibility = View.GONE
        binding.perNight.visibility = View.GONE
        binding.favorite.visibility = View.GONE
    }

    /**
     * Slides the pager in over 500 ms and shows the labels after 400 ms, shortly before the slide
     * ends.
     */
    private fun showPager() {
        binding.viewPager.animate()
            .translationY(0f)
            .setDuration(500)
            .start()
        showPagerAnimationHandler.postDelayed({
            binding.hotelTitle.visibility = View.VISIBLE
            binding.price.visibility = View.VISIBLE
            binding.fromPrice.visibility = View.VISIBLE
            binding.perNight.visibility = View.VISIBLE
            binding.favorite.visibility = View.VISIBLE
        }, 400)
    }

    /**
     * Shows a hotel's cards. A null preview is ignored. Each call builds a new adapter from the
     * cached details and the current formats and tab; when no details are cached they are
     * requested, and the hotelData observer fills them in later.
     */
    private fun displaySelectedHotel(hotelPreview: HotelPreview?) {
        hotelPreview ?: return

        val hotelData = viewModel.getHotelDetailsById(hotelPreview.id)
        binding.viewPager.visibility = View.VISIBLE
        binding.viewPager.adapter = HotelPagerAdapter(
            unitsFormat,
            timeFormat,
            hotelPreview,
            HotelPagerFrom.Map,
            null,
            YoutubeReviewsState.NeedLoad,
            hotelData,
            TravelMode.DRIVING,
            null,
            null,
            this
        )
        if (hotelData == null) {
            viewModel.getHotelDetails(hotelPreview.id)
        }

        // Inverse of the mapping in setupViewPager; the jump is not animated, so the new card
        // opens directly on the current tab.
        val pagerPage =
            if (tabState == TabState.PHOTOS) tabState.tabPosition else tabState.tabPosition - 1
        binding.viewPager.setCurrentItem(pagerPage, false)

        val color = binding.root.getColor(tabState.textColor)
        binding.favorite.imageTintList = if (hotelPreview.isStaylisted) {
            ColorStateList.valueOf(requireContext().getColor(R.color.bloodRed))
        } else {
            ColorStateList.valueOf(color)
        }
        // The click looks the preview up again, so it uses the current staylisted state and not
        // the one captured when the card was built.
        binding.favorite.setDebounceClickListener {
            viewModel.getHotelPreviewById(hotelPreview.id)?.let {
                onFavoriteClick(it.isStaylisted, it.id, it.title)
            }
        }

        setFavoriteState(hotelPreview.isStaylisted)
        binding.hotelTitle.text = hotelPreview.title
        binding.price.setPrice(hotelPreview.priceNight, hotelPreview.currency)
    }

    /**
     * Swaps the heart icon and tint: selected and red when staylisted, otherwise the default icon
     * in the active tab's text colour.
     */
    private fun setFavoriteState(isStaylisted: Boolean) {
        if (isStaylisted) {
            binding.favorite.setImageResource(R.drawable.ic_core_framed_favorite_selected)
            binding.favorite.imageTintList = ColorStateList.valueOf(
                requireContext().getColor(R.color.bloodRed)
            )
        } else {
            val color = binding.root.getColor(tabState.textColor)
            binding.favorite.setImageResource(R.drawable.ic_core_framed_favorite_default)
            binding.favorite.imageTintList = ColorStateList.valueOf(color)
        }
    }

    /**
     * Asks for hotels around the camera centre, within half the visible diagonal.
     */
    private fun loadItemsByCameraPosition() {
        val cameraPosition = googleMap!!.cameraPosition.target
        val radius = getMapVisibleRadiusInKm()
        viewModel.getHotels(
            cameraPosition.latitude,
            cameraPosition.longitude,
            radius
        )
    }

    /**
     * Measures from the far-left to the near-right corner of the visible region in metres, then
     * halves it and converts to km; a 6000 m diagonal gives 3 km.
     */
    private fun getMapVisibleRadiusInKm(): Float {
        val visibleRegion = googleMap!!.projection.visibleRegion
        val farLeft = visibleRegion.farLeft

        val nearRight = visibleRegion.nearRight

        val results = FloatArray(2)

        Location.distanceBetween(
            farLeft.latitude,
            farLeft.longitude,
            nearRight.latitude,
            nearRight.longitude,
            results
        )

        return results[0] / 2f / 1000f
    }

    /**
     * Gives the previous marker the plain icon at z 0 and the new one the selected icon at z 1, so
     * it draws on top. Each step is skipped when the renderer has no marker for the item or the
     * view model has no preview for it.
     */
    private fun selectMarker(clusterItem: PlaceClusterItem) {
        val renderer = clusterManager.renderer as PlaceClusterRenderer
        selectedItem?.let {
            val previousMarker = renderer.getMarker(selectedItem!!)
            val hotel = viewModel.getHotelPreviewById(selectedItem!!.hotelId)
            if (previousMarker != null && hotel != null) {
                previousMarker.setIcon(requireContext().getMarkerBitmap(hotel, false))
                previousMarker.zIndex = 0f
            }
        }
        val newMarker = renderer.getMarker(clusterItem)
        val hotel = viewModel.getHotelPreviewById(clusterItem.hotelId)
        if (newMarker != null && hotel != null) {
            newMarker.setIcon(requireContext().getMarkerBitmap(hotel, true))
            newMarker.zIndex = 1f
        }
    }

    /**
     * Rebuilds every cluster item from each hotels emission; nothing is done until the map exists.
     */
    private fun observeMap() {
        viewModel.hotels.observe(viewLifecycleOwner) { hotels ->
            if (googleMap != null) {
                // New data means the load succeeded, so a retry snackbar still on screen is
                // dismissed.
                if (errorSnackBar != null && errorSnackBar!!.isShownOrQueued) {
                    errorSnackBar!!.dismiss()
                    errorSnackBar = null
                }
                clusterManager.clearItems()
                var selectFound = false
                // The selected hotel keeps its selection across reloads by id; selectedItem is
                // moved to the new item object so later updateItem calls use the item that is now
                // in the manager.
                val items = hotels.map {
                    val isSelected =
                        if (selectedItem != null) selectedItem!!.hotelId == it.id else false
                    val item = PlaceClusterItem(it.id, it.latitude, it.longitude, isSelected)
                    if (isSelected) {
                        selectedItem = item
                        selectFound = true
                    }
                    item
                }
                // If the selected hotel is not in the new list, the selection is dropped; the
                // pager is not hidden here.
                if (!selectFound) {
                    selectedItem = null
                }
                clusterManager.addItems(items)
                clusterManager.cluster()
            }
        }
    }

    /**
     * Connects the view model's LiveData to the views; every observer is tied to the view
     * lifecycle and is added again in each onViewCreated.
     */
    private fun observe() {
        // Only the fields change; the new formats take effect the next time displaySelectedHotel
        // builds an adapter.
        viewModel.updateTimeAndUnitsFormats.observe(viewLifecycleOwner) {
            unitsFormat = preferencesManager.unitsFormat
            timeFormat = preferencesManager.timeFormat
        }
        viewModel.setLangAndCurrency.observe(viewLifecycleOwner) {
            val (langCode, currencyCode) = it
            // The flag image is loaded by Glide from a remote URL built from the language code.
            Glide.with(requireContext())
                .load("https://cdn.hotels-app.example/assets/icons/langs/$langCode.png")
                .into(binding.langFlag)
            binding.currency.text = currencyCode
        }
        // Details are applied only while the pager is visible and still shows the hotel they
        // belong to; replies for any other hotel are dropped.
        viewModel.hotelData.observe(viewLifecycleOwner) {
            if (binding.viewPager.visibility == View.VISIBLE) {
                (binding.viewPager.adapter as? HotelPagerAdapter)?.let { adapter ->
                    if (adapter.preview.id == it.id) {
                        adapter.setHotel(it)
                    }
                }
            }
        }
        viewModel.showHotel.observe(viewLifecycleOwner) { displaySelectedHotel(it) }
        // Shows an indefinite snackbar whose retry requests hotels at the view model's stored
        // point and radius, not at the current camera.
        viewModel.errorGetHotels.observe(viewLifecycleOwner) {
            errorSnackBar = binding.coordinator.showIndefiniteSnackbar(it, R.string.try_again) {
                viewModel.getHotels(viewModel.latitude, viewModel.longitude, viewModel.radius)
            }
        }
        viewModel.showProgress.observe(viewLifecycleOwner) {
            binding.progressBar.visibility = if (it) View.VISIBLE else View.GONE
        }
        // Refreshes the heart only when the changed hotel is the one in the pager.
        viewModel.hotelStaylisted.observe(viewLifecycleOwner) {
            val (hotelId, staylisted) = it
            val adapter = binding.viewPager.adapter as? HotelPagerAdapter
            if (adapter != null && adapter.preview.id == hotelId) {
                setFavoriteState(isStaylisted = staylisted)
            }
        }
        // Shows which staylist the hotel went into, with an action to change the list.
        viewModel.showStaylistSnackbar.observe(viewLifecycleOwner) {
            val (hotelId, hotelName, staylist) = it
            val snackbar = StaylistSnackbar.make(binding.root, -1, false)
            snackbar.setStaylistName(staylist.emoji, staylist.title)
            snackbar.setAction(me.dravezo.core.R.string.core_snackbar_change_list) {
                MapFragmentStaylistLambda(this@MapFragment, hotelName, staylist, hotelId)()
            }
            snackbar.show()
        }
        viewModel.showSaveWithNotes.observe(viewLifecycleOwner) {
            showSaveWithNotes(it.first, it.second)
        }
        viewModel.errorAddToStaylist.observe(viewLifecycleOwner) {
            binding.coordinator.showSnackbar(it)
        }
        // Hands YouTube review state to the adapter only if it still shows that hotel.
        viewModel.youtubeState.observe(viewLifecycleOwner) {
            val (hotelId, youtubeState) = it
            (binding.viewPager.adapter as? HotelPagerAdapter)?.let { adapter ->
                if (adapter.preview.id == hotelId) {
                    adapter.updateYoutubeState(youtubeState)
                }
            }
        }
    }

    /**
     * Writes the destination title and a subtitle of dates, a tinted " | " divider and nights;
     * title and subtitle share one toggle for the filter top sheet. Called again from
     * onApplyFilters, which refreshes the subtitle.
     */
    private fun setToolbarData() {
        binding.toolbarTitle.text = viewModel.destinationTitle
        val dividerColor = binding.toolbarTitle.getColor(R.color.coreSubtitleDivider)
        val divider1 = SpannableString(" | ").apply {
            // The span covers the whole divider string, so only the bar and its spaces take the
            // divider colour.
            setSpan(ForegroundColorSpan(dividerColor), 0, (this as CharSequence).length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        val divider2 = SpannableString(" | ").apply {
            setSpan(ForegroundColorSpan(dividerColor), 0, (this as CharSequence).length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        binding.toolbarSubtitle.text = viewModel.getDates()
        binding.toolbarSubtitle.append(divider1)
        binding.toolbarSubtitle.append(viewModel.getNights())
        val onClickListener: (View) -> Unit = {
            if (topSheetOpen) {
                topSheetHelper.removeFilterTopSheet(topSheetContainer)
            } else {
                topSheetHelper.showFilterTopSheet(topSheetContainer, true, this)
                viewModel.logOpenTopSheet()
            }
            topSheetOpen = !topSheetOpen
        }
        binding.toolbarTitle.setDebounceClickListener(onClickListener)
        binding.toolbarSubtitle.setDebounceClickListener(onClickListener)
    }

    /**
     * Opens the calendar in the activity container with a fade.
     */
    override fun onDatesClick() {
        viewModel.logChangeDates()
        replaceFragment(
            R.id.container,
            CalendarFragment.newInstanceForFilter()
        )?.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)?.commit()
    }

    override fun onGuestsClick() {
        GuestsBottomSheet.newInstance()
            .show(childFragmentManager, GuestsBottomSheet::class.java.name)
        viewModel.logChangeGuests()
    }

    override fun onDestinationClick() {
        viewModel.logChangeDestination()
        router.openSearch(R.id.container, requireActivity().supportFragmentManager)
    }

    /**
     * Closes the top sheet and reloads hotels at the view model's stored point and radius, not at
     * the current camera.
     */
    override fun onSearchClick() {
        topSheetHelper.removeFilterTopSheet(topSheetContainer)
        viewModel.getHotels(
            viewModel.latitude,
            viewModel.longitude,
            viewModel.radius
        )
        topSheetOpen = false
        viewModel.logTopSheetApply()
    }

    override fun onCloseTopSheet() {
        topSheetOpen = false
    }

    /**
     * Proceeds only for an add-to-staylist sign-in started from this map while a hotel is pending
     * from onFavoriteClick; the pending hotel is cleared afterwards so it is used once.
     */
    override fun onSignInClick(mode: AuthMode) {
        if (mode is AuthMode.AddToStaylist && mode.from == AuthFrom.Map &&
            authHotelId != null && authHotelName != null
        ) {
            router.openAuth(
                R.id.container,
                requireActivity().supportFragmentManager,
                mode,
                AnalyticsFrom.Map,
                authHotelId!!,
                authHotelName!!
            )
            authHotelId = null
            authHotelName = null
        }
    }

    /**
     * The guest sheet's result is read back through setToolbarData and the top sheet's content
     * refresh; the counts passed in are not used here.
     */
    override fun onApplyFilters(rooms: Int, adults: Int, children: Int) {
        setToolbarData()
        topSheetHelper.updateContent(topSheetContainer)
    }

    /**
     * The language, currency, units and time choosers below all replace the activity container
     * with a fade.
     */
    override fun onChooseLangClick(langCode: String) {
        replaceFragment(
            R.id.container,
            ChooseLanguageFragment.newInstance(langCode, ChooseLanguageFragment.Mode.CHOOSER)
        )?.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)?.commit()
    }

    override fun onChooseCurrencyClick(currencyCode: String) {
        replaceFragment(
            R.id.container,
            ChooseCurrencyFragment.newInstance(currencyCode, ChooseCurrencyFragment.Mode.CHOOSER)
        )?.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)?.commit()
    }

    override fun onChooseUnitsFormatClick(unitsFormat: UnitsFormat) {
        replaceFragment(R.id.container, SelectLocaleFragment.newUnitsInstance(unitsFormat))
            ?.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
            ?.commit()
    }

    override fun onChooseTimeFormatClick(timeFormat: TimeFormat) {
        replaceFragment(R.id.container, SelectLocaleFragment.newTimeInstance(timeFormat))
            ?.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
            ?.commit()
    }

    /**
     * Opens the full auth screen at once, without the auth bottom sheet or the pending hotel
     * fields.
     */
    override fun onAuthForStaylistClick(hotelId: String, hotelName: String) {
        router.openAuth(
            R.id.container,
            requireActivity().supportFragmentManager,
            AuthMode.AddToStaylist(AuthFrom.Map, AnalyticsFrom.Map, hotelId, hotelName),
            AnalyticsFrom.Map,
            hotelId,
            hotelName
        )
    }

    /**
     * Called for a tab tap; it moves the pager with animation using the same page mapping as
     * displaySelectedHotel, then updates the tab row and the colours.
     */
    override fun newStateSelected(state: TabState) {
        tabState = state
        val pagerPage =
            if (state == TabState.PHOTOS) tabState.tabPosition else tabState.tabPosition - 1
        binding.viewPager.setCurrentItem(pagerPage, true)
        tabsDelegate.selectTab(tabState)
        updateTextColors()
    }

    /**
     * Uses the full photo list once hotel details are loaded, otherwise the preview's images.
     */
    override fun onPhotoClick(preview: HotelPreview, hotel: Hotel?) {
        val photosPreview = if (hotel != null) preview.copy(images = hotel.photos) else preview
        HotelPhotosBottomSheet.newInstance(photosPreview, hotel, AnalyticsFrom.Map)
            .show(childFragmentManager, HotelPhotosBottomSheet::class.java.name)
    }

    /**
     * Sets the adapter to Loading before the request, so the card shows progress; offline, only a
     * snackbar is shown.
     */
    override fun loadYoutubeReviews(preview: HotelPreview) {
        if (isOnline()) {
            (binding.viewPager.adapter as? HotelPagerAdapter)?.updateYoutubeState(YoutubeReviewsState.Loading)
            viewModel.loadYoutubeReviews(preview)
        } else {
            binding.root.showSnackbar(R.string.error_slow_or_no_internet_connection)
        }
    }

    override fun onDescriptionClick(hotel: Hotel, priceNight: Double, currency: Currency) {
        HotelDescriptionBottomSheet.newInstance(hotel, priceNight, currency, AnalyticsFrom.Map)
            .show(childFragmentManager, HotelDescriptionBottomSheet::class.java.name)
    }

    override fun onFacilitiesClick(hotel: Hotel, priceNight: Double, currency: Currency) {
        HotelFacilitiesBottomSheet.newInstance(hotel, priceNight, currency, AnalyticsFrom.Map)
            .show(childFragmentManager, HotelFacilitiesBottomSheet::class.java.name)
    }

    override fun onRulesClick(hotel: Hotel, priceNight: Double, currency: Currency) {
        HotelRulesBottomSheet.newInstance(hotel, priceNight, currency, AnalyticsFrom.Map)
            .show(childFragmentManager, HotelRulesBottomSheet::class.java.name)
    }

    override fun onTermsClick(
        preview: HotelPreview,
        hotel: Hotel,
        priceNight: Double,
        currency: Currency,
    ) {
        HotelTermsBottomSheet.newInstance(preview, hotel, priceNight, currency, AnalyticsFrom.Map)
            .show(childFragmentManager, HotelTermsBottomSheet::class.java.name)
    }

    override fun onRatingClick(hotel: Hotel, priceNight: Double, currency: Currency) {
        HotelRatingBottomSheet.newInstance(hotel, priceNight, currency, AnalyticsFrom.Map)
            .show(childFragmentManager, HotelRatingBottomSheet::class.java.name)
    }

    /**
     * Left empty: the pager on this map does not use this callback.
     */
    override fun onNotesClick(hotel: Hotel, priceNight: Double, currency: Currency) {
    }

    /**
     * The map's pager has no location page (the map itself shows where the hotel is).
     */
    override fun onLocationClick(hotel: Hotel, priceNight: Double, currency: Currency) {
    }

    /**
     * Left empty, as are the Instagram, add-note, scroll and page-change callbacks below: they
     * have no effect on this screen.
     */
    override fun onSelectRoomFlagClick(hotel: Hotel, currentPagePosition: Int) {
    }

    /**
     * Opens the hotel screen on its rooms tab and logs the tap with that tab.
     */
    override fun onRoomClick(hotel: Hotel) {
        viewModel.logHotelTap(TabState.ROOMS, hotel.title)
        router.openHotel(hotel.id, hotel.title, viewModel.getDestinationData(), TabState.ROOMS.category, requireActivity().supportFragmentManager)
    }

    override fun onYoutubeClick(hotelId: String, videos: List<String>) {
        val hotel = viewModel.getActualHotelPreview(hotelId) ?: return
        HotelYoutubeBottomSheet.newInstance(hotel, videos, AnalyticsFrom.Map)
            .show(childFragmentManager, HotelYoutubeBottomSheet::class.java.name)
    }

    override fun onInstagramClick(hotel: Hotel, priceNight: Double, currency: Currency) {
    }

    override fun onAddNoteClick(hotel: Hotel, priceNight: Double, currency: Currency) {
    }

    override fun logNotesScroll() {
    }

    override fun logPhotoScroll(title: String) {
        viewModel.logSwipeHotelPic(title)
    }

    override fun onScrollDemonstrationEnd() {
    }

    override fun onPageChange(position: Int, hotelId: String, hotelName: String) {
    }

    /**
     * Both overloads open the hotel screen on the given tab's category, one from loaded details
     * and one from the preview alone.
     */
    override fun onSelectRoomClick(hotel: Hotel, tabState: TabState) {
        router.openHotel(
            hotel.id,
            hotel.title,
            viewModel.getDestinationData(),
            tabState.category,
            requireActivity().supportFragmentManager
        )
        viewModel.logSelectRoomClick(tabState)
    }

    override fun onSelectRoomClick(preview: HotelPreview, tabState: TabState) {
        router.openHotel(
            preview.id,
            preview.title,
            viewModel.getDestinationData(),
            tabState.category,
            requireActivity().supportFragmentManager
        )
        viewModel.logSelectRoomClick(tabState)
    }

    /**
     * Logs the share, places the link into the share text and starts the system share chooser.
     */
    override fun onShareClick(link: String?, hotelTitle: String) {
        viewModel.logShareHotel(hotelTitle)
        val text = getString(R.string.core_share_look, link)
        startActivity(shareText(text))
    }

    /**
     * Passes the request to the view model, which returns a link and also receives the callback
     * for a URL produced later.
     */
    override fun generateShareLink(
        hotelId: String,
        hotelTitle: String,
        hotelPhoto: String?,
        generateUrlCallback: (String) -> Unit,
    ): String {
        return viewModel.getShareLink(hotelId, hotelTitle, hotelPhoto, generateUrlCallback)
    }

    /**
     * Offline shows a snackbar. A staylisted hotel opens the list picker. Otherwise a signed-in
     * user gets the save-with-note sheet; anyone else is sent to the auth sheet, with the hotel
     * kept for onSignInClick.
     */
    override fun onFavoriteClick(staylisted: Boolean, hotelId: String, hotelName: String) {
        if (isOnline()) {
            if (staylisted) {
                StaylistsBottomSheet.newInstance(hotelId, hotelName).show(childFragmentManager, "StaylistsBottomSheet")
            } else {
                if (viewModel.isAuthorized()) {
                    showSaveWithNotes(hotelId, hotelName)
                } else {
                    authHotelId = hotelId
                    authHotelName = hotelName
                    val authMode = AuthMode.AddToStaylist(AuthFrom.Map, AnalyticsFrom.Map, hotelId, hotelName)
                    AuthBottomSheet
                        .newInstance(authMode)
                        .show(childFragmentManager, "AuthBottomSheet")
                }
            }
        } else {
            binding.root.showSnackbar(R.string.error_slow_or_no_internet_connection)
        }
    }

    override fun onSaveNewMapStartPoint(origin: String, originUpdated: Boolean) {
    }

    private fun showSaveWithNotes(hotelId: String, hotelName: String) {
        SaveWithNoteBottomSheet.newInstance(hotelId, hotelName).show(childFragmentManager, "SaveWithNoteBottomSheet")
    }

    /**
     * Passes the note to the view model and returns at once; the outcome reaches the screen only
     * through the observers set in observe().
     */
    override fun onSaveStaylistNoteClick(note: String, hotelId: String, hotelName: String) {
        viewModel.addToStaylist(hotelId, hotelName, note)
    }
}
