/*
 * Builds a route to the hotel from either a selected airport or a searched place, and exposes the
 * result and error messages to the map popup. Callers set hotel, one origin, destinationId and
 * travelMode before calling buildRoute. buildRoute launches a coroutine that posts its result to
 * routeData; being offline or a thrown error posts a message to errorBuildRoute instead. Once a
 * usable route exists, saveDestinationArrivalPoint writes the current origin, destination and mode
 * to preferences. The log methods turn travelMode into analytics labels.
 */
package me.dravezo.core.presentation.hotel.popup.map

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import me.dravezo.core.R
import me.dravezo.core.data.model.analytics.AnalyticsManager
import me.dravezo.core.data.storage.SSPreferencesManager
import me.dravezo.core.domain.entity.Airport
import me.dravezo.core.domain.entity.GooglePlaceSearchItem
import me.dravezo.core.domain.entity.Hotel
import me.dravezo.core.domain.entity.RouteData
import me.dravezo.core.domain.interactor.HotelInfoInteractor
import me.dravezo.core.domain.interactor.StaylistsInteractor
import me.dravezo.core.extensions.isInternetError
import me.dravezo.core.presentation.global.SingleEventLiveData
import me.dravezo.core.presentation.hotel.popup.DestinationPopupViewModel
import me.dravezo.core.system.NetworkUtils
import me.dravezo.core.system.ResourceManager
import me.dravezo.core.system.staylistnotifier.StaylistNotifier

class HotelMapViewModel(
    private val interactor: HotelInfoInteractor,
    staylistsInteractor: StaylistsInteractor,
    staylistNotifier: StaylistNotifier,
    private val preferencesManager: SSPreferencesManager,
    private val analyticsManager: AnalyticsManager,
    private val resourceManager: ResourceManager,
    private val networkUtils: NetworkUtils
) : DestinationPopupViewModel(
    staylistsInteractor,
    staylistNotifier,
    preferencesManager,
    analyticsManager
) {
    /**
     * Keeps the running route request so that a new build or onCleared can cancel it.
     */
    private var buildRouteJob: Job? = null

    /**
     * Must be assigned before buildRoute runs; otherwise the coroutine throws, and the error
     * handler shows the generic message.
     */
    lateinit var hotel: Hotel
    /**
     * When both origins are set, the airport takes precedence in buildRoute and, if its
     * googlePlaceId is non-null, in currentOrigin.
     */
    var selectedAirport: Airport? = null
    var selectedGooglePlace: GooglePlaceSearchItem? = null
    var destinationId: String = ""
    var travelMode: TravelMode = TravelMode.DRIVING

    private val _routeData = MutableLiveData<RouteData>()
    private val _errorBuildRoute = SingleEventLiveData<String>()

    /**
     * If the airport has no googlePlaceId, the place id is used instead; the property throws only
     * when neither source yields an id.
     */
    val currentOrigin: String
        get() = selectedAirport?.googlePlaceId
            ?: selectedGooglePlace?.id
            ?: throw IllegalStateException("Airport and GooglePlace is null")

    val routeData: LiveData<RouteData>
        get() = _routeData

    val errorBuildRoute: LiveData<String>
        get() = _errorBuildRoute

    /**
     * Handler for a build route coroutine
     */
    private val buildRouteErrorHandler = CoroutineExceptionHandler { _, throwable ->
        showProgress.value = false
        // Runs for exceptions that escape the launched coroutine; it also hides progress so the
        // spinner does not stay visible.
        _errorBuildRoute.value = if (throwable.isInternetError()) {
            resourceManager.getString(R.string.error_slow_or_no_internet_connection)
        } else {
            resourceManager.getString(R.string.error_something_went_wrong)
        }
    }

    override fun onCleared() {
        super.onCleared()
        buildRouteJob?.cancel()
    }

    fun buildRoute() {
        // Cancels the previous request so a late result for an older origin or mode cannot
        // overwrite the newer one.
        buildRouteJob?.cancel()
        buildRouteJob = null
        // When offline, only the error is posted and progress is never shown.
        if (networkUtils.isOnline()) {
            showProgress.value = true
            buildRouteJob = uiScope.launch(buildRouteErrorHandler) {
                val coordinates = hotel.latitude to hotel.longitude
                // An airport is routed by coordinates and a place by its id; with no origin
                // selected, data stays null.
                val data = selectedAirport?.let { selectedAirport ->
                    interactor.buildRoute(
                        travelMode.mode,
                        selectedAirport.latitude to selectedAirport.longitude,
                        coordinates
                    )
                } ?: selectedGooglePlace?.let {
                    interactor.buildRoute(
                        travelMode.mode,
                        it.id,
                        coordinates
                    )
                }
                // A null result keeps the previous routeData value, yet progress is still cleared
                // below.
                data?.let {
                    _routeData.value = it
                }
                showProgress.value = false
            }
        } else {
            _errorBuildRoute.value = resourceManager.getString(R.string.error_slow_or_no_internet_connection)
        }
    }

    fun saveDestinationArrivalPoint(): Boolean {
        // Nothing is saved until a route has been delivered.
        _routeData.value ?: return false
        // A null routeAvailable or path does not block saving; only an explicit false or an empty
        // path does.
        if (_routeData.value?.routeAvailable == false || _routeData.value?.path?.isEmpty() == true)
            return false

        val existingDestinationId = preferencesManager.staticMapDestinationId
        val existingOrigin = preferencesManager.staticMapOrigin

        val newDestinationId = destinationId
        // Throws if no origin is selected, even though a route was built earlier.
        val newOrigin = currentOrigin
        val existingTravelMode = preferencesManager.travelMode

        preferencesManager.staticMapDestinationId = newDestinationId
        preferencesManager.staticMapOrigin = newOrigin
        preferencesManager.travelMode = this.travelMode

        // True when any value changed; for example, the same origin and destination with WALKING
        // replaced by TRANSIT returns true, while identical values return false.
        return existingDestinationId != newDestinationId ||
            existingOrigin != newOrigin ||
            this.travelMode != existingTravelMode
    }

    fun logTransportMapClick(departure: String, hotelName: String, city: String) {
        analyticsManager.logTransportMapClick(
            when (travelMode) {
                TravelMode.DRIVING -> "Car"
                TravelMode.TRANSIT -> "Bus"
                TravelMode.WALKING -> "Walk"
            },
            departure, hotelName, city
        )
    }

    fun logAirportClick(airport: String, hotelName: String, city: String) {
        analyticsManager.logAirportClick(airport, hotelName, city)
    }

    fun logMapDepartureSearch(departure: String, hotelName: String, city: String) {
        analyticsManager.logMapDepartureSearch(
            departure, hotelName, city,
            when (travelMode) {
                TravelMode.DRIVING -> "Car"
                TravelMode.TRANSIT -> "Bus"
                TravelMode.WALKING -> "Walk"
            }
        )
    }
}
