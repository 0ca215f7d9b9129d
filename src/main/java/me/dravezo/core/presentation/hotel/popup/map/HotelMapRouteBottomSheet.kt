/*
 * Shows a map route from a start point to a hotel, lets the user choose the start point and travel
 * mode, and shows the route's distance and travel time. `newInstance` packs the arguments.
 * `onCreate` copies them into both the base `viewModel` and `mapViewModel`, picks a default start
 * airport, and starts the first `buildRoute`. `onViewCreated` wires the chips and buttons, then
 * requests the map asynchronously. Route drawing is only observed from `onMapReady`, so the
 * observer always finds `googleMap` set. Every start-point or mode change writes to `mapViewModel`
 * and calls `buildRoute` again. On dismiss, the current origin is handed back to the listener.
 */
package me.dravezo.core.presentation.hotel.popup.map

import android.content.DialogInterface
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.Fragment

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions

import java.util.concurrent.TimeUnit

import kotlin.math.min
import kotlin.math.roundToInt

import me.dravezo.core.R
import me.dravezo.core.data.model.analytics.AnalyticsFrom
import me.dravezo.core.data.storage.SSPreferencesManager
import me.dravezo.core.databinding.DestinationHotelMapBottomSheetBinding
import me.dravezo.core.domain.entity.GooglePlaceSearchItem
import me.dravezo.core.domain.entity.Hotel
import me.dravezo.core.extensions.dpToPixel
import me.dravezo.core.extensions.formatMiles
import me.dravezo.core.extensions.roundTopCorners
import me.dravezo.core.extensions.setDebounceClickListener
import me.dravezo.core.extensions.showIndefiniteSnackbar
import me.dravezo.core.extensions.showSnackbar
import me.dravezo.core.presentation.global.StaylistSnackbar
import me.dravezo.core.presentation.global.locale.UnitsFormat
import me.dravezo.core.presentation.global.staylist.list.StaylistsBottomSheet
import me.dravezo.core.presentation.global.viewBinding
import me.dravezo.core.presentation.hotel.popup.BaseHotelBottomSheet
import me.dravezo.core.presentation.hotel.popup.map.search.SearchPlaceBottomSheet

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Implements `SearchPlaceBottomSheet.Listener` so that a place picked in the child search sheet
 * becomes the route's start point through `onGoogleSearchPlaceSelected`.
 */
class HotelMapRouteBottomSheet : BaseHotelBottomSheet(), OnMapReadyCallback,
    SearchPlaceBottomSheet.Listener {

    /**
     * Bundle keys shared by `newInstance`, which writes them, and `onCreate`/`onDismiss`, which
     * read them back.
     */
    companion object {
        private const val ARG_DESTINATION_ID = "destinationId"
        private const val ARG_HOTEL = "hotel"
        private const val ARG_FROM_STAYLIST = "fromStaylist"
        private const val ARG_FROM = "from"
        private const val ARG_STAYLIST_ID = "staylistId"

        /**
         * A null `staylistId` is stored as -1, and `onCreate` reads it with the same -1 default,
         * so "no staylist" arrives in the view model as -1 rather than null.
         */
        fun newInstance(
            destinationId: String,
            hotel: Hotel,
            from: AnalyticsFrom,
            fromStaylist: Boolean = false,
            staylistId: Int? = null,
        ): HotelMapRouteBottomSheet {
            val fragment = HotelMapRouteBottomSheet()
            val args = Bundle()
            args.putString(ARG_DESTINATION_ID, destinationId)
            args.putParcelable(ARG_HOTEL, hotel)
            args.putBoolean(ARG_FROM_STAYLIST, fromStaylist)
            args.putSerializable(ARG_FROM, from)
            args.putInt(ARG_STAYLIST_ID, staylistId ?: -1)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Holds the route state (selected airport or Google place, travel mode, staylist flag) that
     * the click handlers mutate before each `buildRoute` call.
     */
    private val mapViewModel: HotelMapViewModel by viewModel()
    private val binding by viewBinding(DestinationHotelMapBottomSheetBinding::bind)
    /**
     * Stays null until `onMapReady`. Every use goes through `?.`, so a progress update that
     * arrives before the map exists simply skips clearing it.
     */
    private var googleMap: GoogleMap? = null

    private val preferencesManager: SSPreferencesManager by inject()
    /**
     * Resolved once, while the fragment instance is being constructed, so a units setting changed
     * later is not seen by this sheet.
     */
    private val unitsFormat: UnitsFormat = preferencesManager.unitsFormat

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing destination id becomes an empty string. The hotel is required: the `!!` throws
        // if the argument is absent.
        val destinationId = requireArguments().getString(ARG_DESTINATION_ID, "")
        val hotel = requireArguments().getParcelable<Hotel>(ARG_HOTEL)!!
        this.hotel = hotel
        viewModel.apply {
            this.hotelId = hotel.id
            this.hotelTitle = hotel.title
            this.staylisted = hotel.isStaylisted
            // Relies on `newInstance` always writing `ARG_FROM`. The non-null cast fails if that
            // argument is missing.
            this.from = requireArguments().getSerializable(ARG_FROM) as AnalyticsFrom
            this.staylistId = requireArguments().getInt(ARG_STAYLIST_ID, -1)
        }
        mapViewModel.apply {
            this.destinationId = destinationId
            this.hotel = hotel
            this.hotelId = hotel.id
            this.hotelTitle = hotel.title
            this.staylisted = hotel.isStaylisted
            // Only falls back to the hotel's first nearest airport when neither kind of start
            // point is set yet. A selection already held by the view model is therefore kept. If
            // the hotel has no nearby airports, both stay null.
            if (this.selectedAirport == null && this.selectedGooglePlace == null) {
                this.selectedAirport = hotel.nearestAirports.firstOrNull()
            }
            // The route is requested before any view exists. Its result is picked up later by the
            // observers in `observe` and `observeMap`, which receive the latest LiveData value
            // when they subscribe.
            buildRoute()
        }
        lifecycle.addObserver(mapViewModel)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.destination_hotel_map_bottom_sheet,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.close.setDebounceClickListener {
            dismiss()
        }
        binding.favorite.setDebounceClickListener {
            handleFavoriteClick(it)
        }
        // Filled in by the listener's callback. If the share button is tapped before that callback
        // has run, null is passed to `onShareClick`.
        var shareLink: String? = null
        listener?.generateShareLink(hotel.id, hotel.title, hotel.photos.firstOrNull()) {
            shareLink = it
        }
        binding.share.setDebounceClickListener {
            listener?.onShareClick(shareLink, hotel.title)
        }
        binding.hotelName.text = hotel.title
        setFavoriteState(mapViewModel.staylisted)
        binding.contentLayout.roundTopCorners(dpToPixel(30, requireContext()))
        // If the child map fragment is not found, `getMapAsync` never runs. In that case
        // `observeMap` is never registered and no route is drawn.
        val mapFragment =
            childFragmentManager.findFragmentById(R.id.map) as? SupportMapFragment
        mapFragment?.getMapAsync(this)
        // Applies the mode already held in `mapViewModel`, so the highlighted button matches it.
        setTravelMode()
        setAirports()
        binding.travelModePanel.visibility = View.VISIBLE
        binding.selectPointLayout.visibility = View.VISIBLE
        // Shows the airport title first, then the searched place's title, then an empty label when
        // neither is set.
        binding.startPointTitle.text = mapViewModel.selectedAirport?.title ?: mapViewModel.selectedGooglePlace?.title.orEmpty()
        binding.finishPointTitle.text = hotel.title
        setClickListeners()
        observe()
    }

    /**
     * Runs before `super.onDismiss` so the listener still gets the current origin. When opened
     * from a staylist, the second flag is always false and `saveDestinationArrivalPoint` is not
     * called at all.
     */
    override fun onDismiss(dialog: DialogInterface) {
        if (requireArguments().getBoolean(ARG_FROM_STAYLIST, false)) {
            listener?.onSaveNewMapStartPoint(mapViewModel.currentOrigin, false)
        } else {
            listener?.onSaveNewMapStartPoint(mapViewModel.currentOrigin, mapViewModel.saveDestinationArrivalPoint())
        }
        super.onDismiss(dialog)
    }

    /**
     * Builds one chip per nearby airport. Clearing the layout first keeps the chip at child index
     * i matched to `nearestAirports[i]`, and the highlight helpers depend on that through
     * `getChildAt(index)`.
     */
    private fun setAirports() {
        binding.airportsLayout.removeAllViewsInLayout()
        val margin = dpToPixel(4, requireContext()).toInt()
        repeat(hotel.nearestAirports.size) { index ->
            val airport = hotel.nearestAirports[index]
            val child = LayoutInflater.from(binding.airportsLayout.context)
                .inflate(R.layout.item_destination_near_airport, binding.airportsLayout, false)
            val airportName = child.findViewById<TextView>(R.id.airportName)
            airportName.text = airport.code
            val layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            // The outer chips get 8dp on their outer side and 3dp inside, so neighbouring chips
            // sit 6dp apart. With a single airport, index 0 matches the first branch (`when`
            // checks in order), giving start 8dp and end 3dp.
            when (index) {
                0 -> {
                    layoutParams.marginStart = dpToPixel(8, requireContext()).toInt()
                    layoutParams.marginEnd = dpToPixel(3, requireContext()).toInt()
                }

                hotel.nearestAirports.lastIndex -> {
                    layoutParams.marginStart = dpToPixel(3, requireContext()).toInt()
                    layoutParams.marginEnd = dpToPixel(8, requireContext()).toInt()
                }

                else -> {
                    layoutParams.marginStart = dpToPixel(3, requireContext()).toInt()
                    layoutParams.marginEnd = dpToPixel(3, requireContext()).toInt()
                }
            }
            layoutParams.bottomMargin = margin
            binding.airportsLayout.addView(child, layoutParams)
            // Tapping the chip that is already selected does nothing. Otherwise the old chip is
            // unhighlighted before `selectedAirport` is replaced, because
            // `unhighlightSelectedAirport` looks up the current selection. Any searched place is
            // cleared so the airport becomes the only start point.
            child.setOnClickListener {
                if (mapViewModel.selectedAirport != airport) {
                    unhighlightSelectedAirport()
                    mapViewModel.selectedAirport = airport
                    highlightSelectedAirport()
                    mapViewModel.selectedGooglePlace = null
                    mapViewModel.buildRoute()
                    binding.startPointTitle.text = airport.title
                    mapViewModel.logAirportClick(airport.title, hotel.title, hotel.city)
                }
            }
            // Runs on every iteration. Until the selected airport's chip has been added,
            // `getChildAt` returns null and `updateAirportButton` returns early, so only the
            // iteration that adds that chip (or a later one) actually paints it.
            highlightSelectedAirport()
        }
    }

    /**
     * Finds the chip by airport id, not by object equality. An airport that is not in this hotel's
     * list gives -1 and leaves every chip untouched.
     */
    private fun unhighlightSelectedAirport() {
        mapViewModel.selectedAirport?.let { airport ->
            val index = hotel.nearestAirports.indexOfFirst { it.id == airport.id }
            if (index != -1) {
                updateAirportButton(
                    binding.airportsLayout.getChildAt(index),
                    R.drawable.bg_destination_map_near_airport_25dp,
                    R.color.colorTextMain
                )
            }
        }
    }

    private fun highlightSelectedAirport() {
        mapViewModel.selectedAirport?.let { airport ->
            val index = hotel.nearestAirports.indexOfFirst { it.id == airport.id }
            if (index != -1) {
                updateAirportButton(
                    binding.airportsLayout.getChildAt(index),
                    R.drawable.bg_destination_map_near_airport_selected_25dp,
                    R.color.colorTextMainReversed
                )
            }
        }
    }

    /**
     * `view` is null when the index has no child yet. The text colour is also applied as the tint
     * of the label's compound drawables, so icon and text change together.
     */
    private fun updateAirportButton(view: View?, background: Int, textColor: Int) {
        if (view == null) return
        view.findViewById<LinearLayout>(R.id.container)
            .setBackgroundResource(background)
        val airportName = view.findViewById<TextView>(R.id.airportName)
        val color = requireContext().getColor(textColor)
        airportName.setTextColor(color)
        TextViewCompat.setCompoundDrawableTintList(
            airportName,
            ColorStateList.valueOf(color)
        )
    }

    /**
     * Attaches this sheet as the listener for any `SearchPlaceBottomSheet` child. That covers both
     * one shown from `startPointTitle` and one restored by the child fragment manager.
     */
    override fun onAttachFragment(childFragment: Fragment) {
        super.onAttachFragment(childFragment)
        if (childFragment is SearchPlaceBottomSheet) {
            childFragment.setListener(this)
        }
    }

    /**
     * Each mode button follows the same order: store the mode, repaint the buttons, rebuild the
     * route, then log using the start-point label as it currently reads.
     */
    private fun setClickListeners() {
        binding.drivingMode.setDebounceClickListener {
            mapViewModel.travelMode = TravelMode.DRIVING
            setTravelMode()
            mapViewModel.buildRoute()
            mapViewModel.logTransportMapClick(binding.startPointTitle.text.toString(), hotel.title, hotel.city)
        }
        binding.transitMode.setDebounceClickListener {
            mapViewModel.travelMode = TravelMode.TRANSIT
            setTravelMode()
            mapViewModel.buildRoute()
            mapViewModel.logTransportMapClick(binding.startPointTitle.text.toString(), hotel.title, hotel.city)
        }
        binding.walkingMode.setDebounceClickListener {
            mapViewModel.travelMode = TravelMode.WALKING
            setTravelMode()
            mapViewModel.buildRoute()
            mapViewModel.logTransportMapClick(binding.startPointTitle.text.toString(), hotel.title, hotel.city)
        }
        binding.startPointTitle.setDebounceClickListener {
            SearchPlaceBottomSheet.newInstance().show(childFragmentManager, "SearchPlaceBottomSheet")
        }
    }

    /**
     * Exactly one button gets the selected background and the active tint; the other two are
     * reset. A mode switch therefore never leaves two buttons highlighted.
     */
    private fun setTravelMode() {
        when (mapViewModel.travelMode) {
            TravelMode.DRIVING -> {
                binding.drivingMode.setBackgroundResource(R.drawable.bg_destination_map_travel_mode_selected)
                binding.transitMode.setBackgroundResource(R.drawable.bg_destination_map_travel_mode_default)
                binding.walkingMode.setBackgroundResource(R.drawable.bg_destination_map_travel_mode_default)
                binding.drivingMode.imageTintList = ColorStateList.valueOf(requireContext().getColor(R.color.destinationMapTravelModeActive))
                binding.transitMode.imageTintList = ColorStateList.valueOf(requireContext().getColor(R.color.colorTextDeepGrey))
                binding.walkingMode.imageTintList = ColorStateList.valueOf(requireContext().getColor(R.color.colorTextDeepGrey))
            }
            TravelMode.TRANSIT -> {
                binding.drivingMode.setBackgroundResource(R.drawable.bg_destination_map_travel_mode_default)
                binding.transitMode.setBackgroundResource(R.drawable.bg_destination_map_travel_mode_selected)
                binding.walkingMode.setBackgroundResource(R.drawable.bg_destination_map_travel_mode_default)
                binding.drivingMode.imageTintList = ColorStateList.valueOf(requireContext().getColor(R.color.colorTextDeepGrey))
                binding.transitMode.imageTintList = ColorStateList.valueOf(requireContext().getColor(R.color.destinationMapTravelModeActive))
                binding.walkingMode.imageTintList = ColorStateList.valueOf(requireContext().getColor(R.color.colorTextDeepGrey))
            }
            TravelMode.WALKING -> {
                binding.drivingMode.setBackgroundResource(R.drawable.bg_destination_map_travel_mode_default)
                binding.transitMode.setBackgroundResource(R.drawable.bg_destination_map_travel_mode_default)
                binding.walkingMode.setBackgroundResource(R.drawable.bg_destination_map_travel_mode_selected)
                binding.drivingMode.imageTintList = ColorStateList.valueOf(requireContext().getColor(R.color.colorTextDeepGrey))
                binding.transitMode.imageTintList = ColorStateList.valueOf(requireContext().getColor(R.color.colorTextDeepGrey))
                binding.walkingMode.imageTintList = ColorStateList.valueOf(requireContext().getColor(R.color.destinationMapTravelModeActive))
            }
        }
    }

    /**
     * A true progress value hides the previous distance and time and clears the old markers and
     * polyline. The next route is then drawn on an empty map.
     */
    private fun observe() {
        mapViewModel.showProgress.observe(viewLifecycleOwner) {
            if (it) {
                binding.distance.visibility = View.GONE
                binding.time.visibility = View.GONE
                googleMap?.clear()
            }
            binding.progressBar.visibility = if (it) View.VISIBLE else View.GONE
        }
        mapViewModel.updateStaylistState.observe(viewLifecycleOwner) {
            setFavoriteState(it)
        }
        // The snackbar's action opens the staylist picker for this hotel so the user can move it
        // to another list.
        mapViewModel.showStaylistSnackbar.observe(viewLifecycleOwner) { info ->
            val snackbar = StaylistSnackbar.make(binding.root, -1, false)
            snackbar.setStaylistName(info.emoji, info.title)
            snackbar.setAction(R.string.core_snackbar_change_list) {
                mapViewModel.logChangelistClick(hotel.title, info.title)
                StaylistsBottomSheet
                    .newInstance(hotel.id, hotel.title)
                    .show(childFragmentManager, "StaylistsBottomSheet")
            }
            snackbar.show()
        }
        // The retry action calls `buildRoute` again with whatever start point and mode are
        // selected at that moment.
        mapViewModel.errorBuildRoute.observe(viewLifecycleOwner) {
            binding.root.showIndefiniteSnackbar(it, R.string.try_again) {
                mapViewModel.buildRoute()
            }
        }
    }

    /**
     * Registered only from `onMapReady`, so `googleMap` is already set whenever this observer
     * runs.
     */
    private fun observeMap() {
        mapViewModel.routeData.observe(viewLifecycleOwner) {
            // A route is drawn only when it is reported available and has at least one path point.
            // Otherwise both labels show "--" and an error snackbar appears.
            if (it.routeAvailable && it.path.isNotEmpty()) {
                val distanceMeters = unitsFormat.formatToMiOrKm(it.distanceMeters).formatMiles()
                binding.distance.visibility = View.VISIBLE
                binding.distance.text = "$distanceMeters ${unitsFormat.getFullMiOrKmName()}"
                // Seconds are truncated to whole minutes. For example, 119 seconds shows as 1
                // minute and 59 seconds shows as 0.
                val durationMin = TimeUnit.SECONDS.toMinutes(it.durationSeconds.toLong())
                binding.time.visibility = View.VISIBLE
                binding.time.text = getString(R.string.destination_map_time_min, durationMin.toString())
                // Long labels get a smaller font and a tighter margin so both fit on one line
                if (binding.distance.text.length >= 11 || binding.time.text.length >= 8) {
                    binding.distance.textSize = 13f
                    binding.time.textSize = 13f
                    val layoutParams = binding.time.layoutParams as RelativeLayout.LayoutParams
                    layoutParams.marginEnd = dpToPixel(15, requireContext()).toInt()
                    binding.time.layoutParams = layoutParams
                } else {
                    binding.distance.textSize = 14f
                    binding.time.textSize = 14f
                    val layoutParams = binding.time.layoutParams as RelativeLayout.LayoutParams
                    layoutParams.marginEnd = dpToPixel(20, requireContext()).toInt()
                    binding.time.layoutParams = layoutParams
                }
                // The new markers and line land on a map that the progress observer cleared when
                // this rebuild started.
                googleMap?.run {
                    val startLocation = LatLng(it.startLocationLat, it.startLocationLng)
                    addMarker(
                        MarkerOptions()
                            .position(startLocation)
                            .icon(bitmapDescriptor(R.drawable.ic_destination_selected_point_marker))
                    )
                    val endLocation = LatLng(it.endLocationLat, it.endLocationLng)
                    addMarker(
                        MarkerOptions()
                            .position(endLocation)
                            .icon(bitmapDescriptor(R.drawable.ic_destination_hotel_marker))
                    )
                    addPolyline(
                        PolylineOptions().apply {
                            color(requireContext().getColor(R.color.destinationMapPolylineColor))
                            width(requireContext().dpToPixel(3))
                            visible(true)
                            // Each path pair is read as latitude first, longitude second.
                            addAll(it.path.map { LatLng(it.first, it.second) })
                        }
                    )
                    // The camera bounds use only the two endpoints, not the polyline's points. The
                    // padding is a quarter of the smaller screen side: on a 1080×2340 px screen
                    // that is min(1080, 2340) × 0.25 = 270 px.
                    val builder = LatLngBounds.Builder()
                    builder.include(startLocation)
                    builder.include(endLocation)
                    animateCamera(
                        CameraUpdateFactory.newLatLngBounds(
                            builder.build(),
                            (min(
                                resources.displayMetrics.widthPixels,
                                resources.displayMetrics.heightPixels
                            ) * 0.25).roundToInt()
                        )
                    )
                }
            } else {
                binding.distance.visibility = View.VISIBLE
                binding.distance.text = "-- ${unitsFormat.getFullMiOrKmName()}"
                binding.time.visibility = View.VISIBLE
                binding.time.text = getString(R.string.destination_map_time_min, "--")
                binding.root.showSnackbar(R.string.destination_map_route_error)
            }
        }
    }

    /**
     * Swaps the favorite icon between its selected and default drawables. It is called at view
     * creation and whenever the view model reports a staylist change.
     */
    override fun setFavoriteState(staylisted: Boolean) {
        if (staylisted) {
            binding.favorite.setImageResource(R.drawable.ic_bottom_sheet_favorite_select)
        } else {
            binding.favorite.setImageResource(R.drawable.ic_bottom_sheet_favorite_default)
        }
    }

    override fun showSnackbar(resId: Int) {
        binding.root.showSnackbar(resId)
    }

    /**
     * Picks the dark or light map style from a theme boolean resource. It turns off tilt, rotation
     * and the built-in map controls, and centres on the hotel until a route arrives.
     */
    override fun onMapReady(map: GoogleMap) {
        googleMap = map
        val isNight = resources.getBoolean(R.bool.is_dark_theme)
        if (isNight) {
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
        map.uiSettings.apply {
            isTiltGesturesEnabled = false
            isRotateGesturesEnabled = false
            isMapToolbarEnabled = false
            isZoomControlsEnabled = false
            isIndoorLevelPickerEnabled = false
        }
        map.animateCamera(
            CameraUpdateFactory.newLatLng(
                LatLng(
                    hotel.latitude,
                    hotel.longitude
                )
            )
        )
        // Starts route drawing only now that `googleMap` is assigned. Any route already computed
        // in `onCreate` is delivered right away.
        observeMap()
    }

    /**
     * Ignores a place equal to the one already selected. The airport chip is unhighlighted before
     * `selectedAirport` is nulled, because the lookup needs the old selection.
     */
    override fun onGoogleSearchPlaceSelected(item: GooglePlaceSearchItem) {
        if (mapViewModel.selectedGooglePlace != item) {
            unhighlightSelectedAirport()
            mapViewModel.selectedAirport = null
            mapViewModel.selectedGooglePlace = item
            mapViewModel.buildRoute()
            binding.startPointTitle.text = item.title
            mapViewModel.logMapDepartureSearch(item.title, hotel.title, hotel.city)
        }
    }

    /**
     * Renders the vector drawable into a 44×47dp ARGB bitmap, because marker icons are given here
     * as bitmaps. The `!!` requires the drawable resource to exist.
     */
    private fun bitmapDescriptor(
        drawableRes: Int
    ): BitmapDescriptor {
        val drawable = ContextCompat.getDrawable(requireContext(), drawableRes)!!
        val height = requireContext().dpToPixel(47).toInt()
        val width = requireContext().dpToPixel(44).toInt()
        drawable.setBounds(0, 0, width, height)
        val bitmap = Bitmap.createBitmap(
            width,
            height,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        drawable.draw(canvas)
        return BitmapDescriptorFactory.fromBitmap(bitmap)
    }

}
