/*
 * Backs a map screen of hotels for one destination. init stores the destination, filter, starting
 * coordinates and search type, and getHotels loads the hotels for a map area, adds their prices
 * and publishes them through LiveData. Tapping a hotel goes through displaySelectedHotel and
 * getHotelDetails. addToStaylist and the staylist notifier keep the isStaylisted flag in step
 * across the previews and the cached details. The stored latitude, longitude and radius are shared
 * state, so a date or locale change reloads the same area. Most of the remaining methods format
 * trip settings from preferences or forward analytics.
 */
package me.dravezo.destination_new.presentation.map

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import me.dravezo.core.data.model.analytics.AnalyticsFrom
import me.dravezo.core.data.model.analytics.AnalyticsManager
import me.dravezo.core.data.model.analytics.Screen
import me.dravezo.core.data.storage.SSPreferencesManager
import me.dravezo.core.domain.entity.DestinationData
import me.dravezo.core.domain.entity.Hotel
import me.dravezo.core.domain.entity.HotelPreview
import me.dravezo.core.domain.entity.HotelPriceState
import me.dravezo.core.domain.entity.SearchType
import me.dravezo.core.domain.entity.Staylist
import me.dravezo.core.domain.entity.YoutubeReviewsState
import me.dravezo.core.domain.interactor.StaylistsInteractor
import me.dravezo.core.extensions.formatForAnalytics
import me.dravezo.core.extensions.formatForDeeplink
import me.dravezo.core.presentation.auth.AuthFrom
import me.dravezo.core.presentation.auth.AuthMode
import me.dravezo.core.presentation.global.BaseViewModel
import me.dravezo.core.presentation.global.Filter
import me.dravezo.core.presentation.global.SingleEventLiveData
import me.dravezo.core.presentation.hotel.tab.TabState
import me.dravezo.core.system.ResourceManager
import me.dravezo.core.system.SSError
import me.dravezo.core.system.appnotifier.AppNotifier
import me.dravezo.core.system.appnotifier.DatesChangedEvent
import me.dravezo.core.system.appnotifier.LocaleUpdatedEvent
import me.dravezo.core.system.staylistnotifier.AddToStaylistEvent
import me.dravezo.core.system.staylistnotifier.StaylistAfterAuthEvent
import me.dravezo.core.system.staylistnotifier.StaylistNotifier
import me.dravezo.destination_new.R
import me.dravezo.destination_new.domain.interactor.NewDestinationInteractor
import me.dravezo.core.extensions.getAsDays

class MapViewModel(
    private val interactor: NewDestinationInteractor,
    private val staylistsInteractor: StaylistsInteractor,
    private val preferencesManager: SSPreferencesManager,
    private val resourceManager: ResourceManager,
    private val staylistNotifier: StaylistNotifier,
    private val appNotifier: AppNotifier,
    private val analyticsManager: AnalyticsManager
) : BaseViewModel() {

    /**
     * Holds the latest hotel-list request. getHotels cancels it before starting a new one, so an
     * older, slower response cannot overwrite a newer area.
     */
    private var getHotelsJob: Job? = null
    /**
     * lateinit, so getDestinationData and getShareLink throw if they are called before init.
     */
    private lateinit var searchType: SearchType
    private var startLoadTime: Long = 0L
    /**
     * Hotels loaded through getHotelDetails, at most one entry per id. They are kept apart from
     * the preview list in _hotels.
     */
    private val hotelDetails = arrayListOf<Hotel>()
    /**
     * Counts failed getHotelDetails attempts per hotel id. A success or a given-up retry removes
     * the entry.
     */
    private val retryCounters = hashMapOf<String, Int>()
    var destinationId: String = ""
        private set
    var destinationTitle: String = ""
        private set
    var filter: Filter? = null
        private set
    /**
     * latitude, longitude and radius always hold the area of the latest getHotels call. init sets
     * only the coordinates, so radius stays 0F until the first load.
     */
    var latitude: Double = 0.0
        private set
    var longitude: Double = 0.0
        private set
    var radius: Float = 0F
        private set
    /**
     * Staylist state of the hotel currently shown. displaySelectedHotel sets it from the preview,
     * and handleStaylistUpdateEvent updates it for that hotel only.
     */
    var staylisted: Boolean = false

    val hotels: LiveData<List<HotelPreview>>
        get() = _hotels
    private val _hotels = MutableLiveData<List<HotelPreview>>()

    val hotelData: LiveData<Hotel>
        get() = _hotelData
    private val _hotelData = MutableLiveData<Hotel>()

    val showHotel: LiveData<HotelPreview>
        get() = _showHotel
    private val _showHotel = MutableLiveData<HotelPreview>()

    val errorGetHotels: LiveData<String>
        get() = _errorGetHotels
    private val _errorGetHotels = SingleEventLiveData<String>()

    val setLangAndCurrency: LiveData<Pair<String, String>>
        get() = _setLangAndCurrency
    /**
     * Seeded from preferences when the view model is built, so an observer gets the current
     * language and currency before any LocaleUpdatedEvent.
     */
    private val _setLangAndCurrency =
        MutableLiveData<Pair<String, String>>().apply {
            value = Pair(
                preferencesManager.languageCode,
                preferencesManager.currencyCode
            )
        }

    val updateTimeAndUnitsFormats: LiveData<Unit>
        get() = _updateTimeAndUnitsFormats
    private val _updateTimeAndUnitsFormats = SingleEventLiveData<Unit>()

    val hotelStaylisted: LiveData<Pair<String, Boolean>>
        get() = _hotelStaylisted
    private val _hotelStaylisted = SingleEventLiveData<Pair<String, Boolean>>()

    val showStaylistSnackbar: LiveData<Triple<String, String, Staylist>>
        get() = _showStaylistSnackbar
    private val _showStaylistSnackbar = SingleEventLiveData<Triple<String, String, Staylist>>()

    val showSaveWithNotes: LiveData<Pair<String, String>>
        get() = _showSaveWithNotes
    private val _showSaveWithNotes = SingleEventLiveData<Pair<String, String>>()

    val errorAddToStaylist: LiveData<String>
        get() = _errorAddToStaylist
    private val _errorAddToStaylist = SingleEventLiveData<String>()

    val youtubeState: LiveData<Pair<String, YoutubeReviewsState>>
        get() = _youtubeState
    private val _youtubeState = SingleEventLiveData<Pair<String, YoutubeReviewsState>>()

    /**
     * Shared by every getHotels launch. On failure it reports the error and turns progress off,
     * because the success path that would clear progress never runs.
     */
    private val getHotelsErrorHandler = CoroutineExceptionHandler { _, exception ->
        handleBaseCoroutineException(_errorGetHotels, exception, resourceManager)
        showProgress.value = false
    }

    /**
     * Cancels a hotel load that is still running, before the base class tears down.
     */
    override fun onCleared() {
        getHotelsJob?.cancel()
        super.onCleared()
    }

    // One set of collectors per view model; observeEvents runs again when the fragment is
    // recreated.
    private var eventsJob: Job? = null

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun observeEvents() {
        if (eventsJob != null) return
        // The guard covers only this staylist collector.
        eventsJob = uiScope.launch {
            staylistNotifier.notifier.collect { event ->
                when (event) {
                    is AddToStaylistEvent -> handleStaylistUpdateEvent(event)
                    is StaylistAfterAuthEvent -> if (event.mode is AuthMode.AddToStaylist && event.mode.from == AuthFrom.Map) {
                        _showSaveWithNotes.value = Pair(event.hotelId, event.hotelName)
                    }
                }
            }
        }

        uiScope.launch {
            appNotifier.notifier.collect { event ->
                when (event) {
                    is DatesChangedEvent -> { handleDatesChangedEvent(event) }

                    is LocaleUpdatedEvent -> {
                        // Values are re-read from preferences, so the new language and currency
                        // reach observers before the list reloads.
                        _setLangAndCurrency.value = Pair(
                            preferencesManager.languageCode,
                            preferencesManager.currencyCode
                        )
                        _updateTimeAndUnitsFormats.value = Unit
                        // The list is emptied first, so markers from the old locale disappear
                        // while getHotels fetches the same area again.
                        _hotels.value = emptyList()
                        getHotels(latitude, longitude, radius)
                    }
                }
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun setScreen() {
        analyticsManager.setScreen(Screen.MapDestinationScreen)
    }

    fun init(
        destinationId: String,
        destinationTitle: String,
        filter: Filter?,
        initLat: Double,
        initLng: Double,
        searchType: SearchType
    ) {
        // Stores the destination only and starts no request. The screen is expected to call
        // getHotels afterwards.
        this.destinationId = destinationId
        this.destinationTitle = destinationTitle
        this.filter = filter
        this.latitude = initLat
        this.longitude = initLng
        this.searchType = searchType
    }

    fun getHotels(latitude: Double, longitude: Double, radius: Float) {
        // Progress turns on before the old job is cancelled. The new job, or its error handler,
        // turns it off again.
        showProgress.value = true
        if (getHotelsJob?.isActive == true) {
            getHotelsJob?.cancel()
        }

        // The area is stored before launching, so a date or locale reload repeats this area even
        // if this request fails.
        this.latitude = latitude
        this.longitude = longitude
        this.radius = radius

        getHotelsJob = (uiScope + getHotelsErrorHandler)
            .launch {
                analyticsManager.logStartScreenLoadTime(AnalyticsFrom.Map)
                startLoadTime = System.currentTimeMillis()
                // Copied into a mutable ArrayList so that each entry can be replaced with its
                // priced copy below.
                val hotelsList = ArrayList(
                    interactor.getMapHotels(
                        latitude,
                        longitude,
                        radius,
                        filter?.stars,
                        filter?.propertyTypes,
                        filter?.hotelFacilities,
                        filter?.roomFacilities
                    )
                )

                val hotelIds = hotelsList.map { it.id }
                // Prices are matched to hotels by list position, not by id. getHotelPrices must
                // therefore return one entry per id in the same order as hotelIds.
                val hotelPrices = interactor.getHotelPrices(hotelIds)
                for ((index, hotel) in hotelsList.withIndex()) {
                    val hotelPrice = hotelPrices[index]
                    hotelsList[index] = hotel.copy(
                        price = hotelPrice.price,
                        priceNight = hotelPrice.priceNight,
                        tax = hotelPrice.tax,
                        ratesSummary = hotelPrice.ratesSummary,
                        priceState = HotelPriceState.Ready(hotelPrice)
                    )
                }
                // Measures from just before getMapHotels to just after pricing, so both network
                // steps count toward the reported load time.
                analyticsManager.logScreenLoadTime(
                    System.currentTimeMillis() - startLoadTime,
                    AnalyticsFrom.Map
                )
                _hotels.value = hotelsList
                showProgress.value = false
            }
    }

    /**
     * Each launch gets its own error handler bound to hotelId. A failure retries this same method
     * until the counter limit is reached.
     */
    fun getHotelDetails(hotelId: String) {
        (uiScope + getHotelErrorHandler(hotelId)).launch {
            // Only the first hotel of the returned list is used. An empty response throws and goes
            // to the retry handler.
            val hotel = interactor.getHotelDetails(listOf(hotelId)).first()
            retryCounters.remove(hotelId)
            // An entry with the same id is replaced, so getHotelDetailsById returns the latest copy.
            val existingPosition = hotelDetails.indexOfFirst { it.id == hotel.id }
            if (existingPosition != -1) hotelDetails[existingPosition] = hotel else hotelDetails.add(hotel)
            _hotelData.value = hotel
        }
    }

    /**
     * Looks only in the currently published list. It returns null before the first load or after a
     * locale change clears the list.
     */
    fun getHotelPreviewById(id: String) = hotels.value?.find { it.id == id }

    fun getHotelDetailsById(id: String) = hotelDetails.find { it.id == id }

    fun isAuthorized(): Boolean {
        // Both a stored user and a non-empty token are required. Either one alone counts as signed
        // out.
        return preferencesManager.user != null && preferencesManager.token.isNotEmpty()
    }

    fun addToStaylist(
        hotelId: String,
        hotelName: String,
        note: String
    ) {
        // Set optimistically before the request. addPlaceToStaylistErrorHandler sends the same
        // hotel back as false if the request fails.
        _hotelStaylisted.value = Pair(hotelId, true)
        uiScope.plus(addPlaceToStaylistErrorHandler(hotelId,false))
            .launch {
                if (hotelId.isEmpty()) return@launch
                val latestStaylist = staylistsInteractor.addToLatestStaylist(hotelId, note)
                // A note is logged only when one was entered. The plain add is logged
                // unconditionally further down.
                if (note.isNotEmpty()) {
                    analyticsManager.logAddNoteFromLike(
                        hotelName, latestStaylist.title, note, latestStaylist.collaborationHost
                    )
                }

                // The list is copied and republished, not changed in place, so LiveData observers
                // see a new value. A hotel missing from the current list leaves _hotels untouched.
                if (hotels.value != null) {
                    val hotelsList = ArrayList(hotels.value!!)
                    val targetPositionHotel = hotelsList.indexOfFirst { it.id == hotelId }
                    if (targetPositionHotel != -1) {
                        val targetHotel = hotelsList[targetPositionHotel]
                        hotelsList[targetPositionHotel] = targetHotel.copy(isStaylisted = true)
                        _hotels.value = hotelsList
                    }
                }

                _showStaylistSnackbar.value =
                    Triple(hotelId, hotelName, latestStaylist)
                // Update staylist button
                staylistNotifier.send(AddToStaylistEvent(true, hotelId))
                analyticsManager.logAddToStaylist(
                    hotelName = hotelName,
                    from = AnalyticsFrom.Map
                )
                analyticsManager.logAddHotelStayList(hotelName, latestStaylist.title)
            }
    }

    /**
     * Both dates use the pattern "dd MMM" in English, giving a two-digit day and a short English
     * month, whatever the app language.
     */
    fun getDates(): String {
        val startDate = preferencesManager.startDate
        val finishDate = preferencesManager.finishDate
        val dateFormat = SimpleDateFormat(PATTERN_DATE, Locale.ENGLISH)
        return resourceManager.getString(
            R.string.core_dates_placeholder,
            dateFormat.format(startDate),
            dateFormat.format(finishDate)
        )
    }

    fun getNights(): String {
        val startDate = preferencesManager.startDate
        val finishDate = preferencesManager.finishDate
        // Whole days, rounded, so a 23- or 25-hour day still counts. For example, 172_800_000 ms /
        // 86_400_000 = 2 nights, and the same start and finish date gives 0.
        val nights = (finishDate.time - startDate.time).getAsDays()
        // nights is used twice: once to pick the plural form and once as the number shown in the
        // text.
        return resourceManager.getQuantityString(R.plurals.core_nights_count, nights, nights)
    }

    fun getRooms(): String {
        val rooms = preferencesManager.rooms
        return resourceManager.getQuantityString(R.plurals.core_rooms_count, rooms, rooms)
    }

    fun getGuests(): String {
        // Children count as guests. For example, 2 adults and 1 child give 3, which picks the
        // plural form and fills the placeholder.
        val guests = preferencesManager.adults + preferencesManager.children
        return resourceManager.getQuantityString(R.plurals.core_guests_count, guests, guests)
    }

    private fun handleStaylistUpdateEvent(event: AddToStaylistEvent) {
        // With no list loaded yet, the event is dropped entirely, including the update of cached
        // details.
        hotels.value?.let { hotels ->
            val hotelsList = ArrayList(hotels)
            val targetPosition = hotelsList.indexOfFirst { it.id == event.hotelId }
            // A hotel that is not in the current list ends the handler early, so its cached
            // details and the shown hotel's flag stay unchanged.
            if (targetPosition == -1) return
            val targetHotel = hotelsList[targetPosition]
            hotelsList[targetPosition] =
                targetHotel.copy(isStaylisted = event.isAddedToAnyList)
            // Update staylist button
            val detailsPosition = hotelDetails.indexOfFirst { it.id == event.hotelId }
            if (detailsPosition != -1) {
                val detailsHotel = hotelDetails[detailsPosition]
                hotelDetails[detailsPosition] = detailsHotel.copy(isStaylisted = event.isAddedToAnyList)
            }
            // Observers of the button state are told before the list is replaced.
            _hotelStaylisted.value = Pair(event.hotelId, event.isAddedToAnyList)
            _hotels.value = hotelsList
            // Follows the latest event only for the hotel currently shown.
            if (_showHotel.value?.id == event.hotelId) staylisted = event.isAddedToAnyList
        }
    }

    /**
     * The event's contents are not used. Any date change reloads the stored area, and the new
     * dates are read elsewhere from preferences.
     */
    private fun handleDatesChangedEvent(event: DatesChangedEvent) = getHotels(latitude, longitude, radius)

    fun logLangCurrencyClick() = analyticsManager.logLanguageCurrencyClick(AnalyticsFrom.Map)

    fun logMarkerClick() = analyticsManager.logMarkerClick()

    fun logChangeDates() {
        analyticsManager.logChangeDatesClick()
    }

    fun logChangeGuests() {
        analyticsManager.logChangeGuestsClick()
    }

    fun logChangeDestination() {
        analyticsManager.logChangeDestinationClick()
    }

    fun logOpenTopSheet() {
        analyticsManager.logTopShitDates()
    }

    fun logTopSheetApply() {
        analyticsManager.logTopShitDatesApply()
    }

    fun logHotelTap(
        state: TabState,
        hotelName: String
    ) {
        // Booking window and nights come from helpers that read preferences. The check-in date is
        // formatted for analytics.
        val bookingWindow = getBookingWindow(preferencesManager)
        val nightsCount = getNightsCount(preferencesManager)
        val checkIn = preferencesManager.startDate.formatForAnalytics()
        analyticsManager.logHotelTap(
            from = AnalyticsFrom.Map,
            category = state.category,
            hotelName = hotelName,
            night = nightsCount,
            bookingWindow = bookingWindow,
            checkInDate = checkIn
        )
    }

    fun logSelectRoomClick(tabState: TabState) = analyticsManager.logSelectRoomClick(tabState.category)

    fun logShareHotel(hotelTitle: String) {
        analyticsManager.logShareHotel(hotelTitle, AnalyticsFrom.Map)
        val user = preferencesManager.user
        // A signed-out user is logged with the id 0.
        analyticsManager.logShareClick(
            shared = "Hotel",
            type = "Unknown",
            userId = user?.id ?: 0
        )
    }

    fun logChangelistClick(hotel: String, staylist: String) = analyticsManager.logChangelistClick(hotel, staylist)

    fun logSwipeHotelPic(title: String) = analyticsManager.logSwipeHotelPic(title)

    /**
     * Combines the stored destination with the current latitude and longitude, which follow the
     * latest getHotels call rather than the init values.
     */
    fun getDestinationData(): DestinationData = DestinationData(destinationId, searchType.typeName, destinationTitle, latitude, longitude)

    /**
     * Returns whatever the interactor returns and passes generateUrlCallback through unchanged.
     * The dates come from preferences in deeplink format.
     */
    fun getShareLink(hotelId: String, hotelTitle: String, hotelPhoto: String?, generateUrlCallback: (String) -> Unit): String {
        val destinationData = getDestinationData()
        return interactor.getShareLink(
            hotelId,
            hotelTitle,
            hotelPhoto,
            preferencesManager.startDate.formatForDeeplink(),
            preferencesManager.finishDate.formatForDeeplink(),
            destinationData,
            generateUrlCallback
        )
    }

    /**
     * An id that is not in the current list is ignored, so the shown hotel and staylisted keep
     * their previous values.
     */
    fun displaySelectedHotel(hotelId: String) {
        val hotelPreview = getHotelPreviewById(hotelId)
        if (hotelPreview != null) {
            _showHotel.value = hotelPreview
            staylisted = hotelPreview.isStaylisted
        }
    }

    fun loadYoutubeReviews(preview: HotelPreview) {
        analyticsManager.logLoadYTReviews(preview.title)
        uiScope.launch {
            // Any exception becomes an empty list, so a failed lookup shows the Empty state rather
            // than an error.
            val ids = try {
                interactor.getYoutubeVideoIds(preview.id)
            } catch (ignore: Exception) {
                emptyList()
            }
            val state = if (ids.isNotEmpty()) YoutubeReviewsState.Content(ids)
            else YoutubeReviewsState.Empty
            // The state is paired with the hotel id so that an observer can drop a result that
            // belongs to a hotel no longer shown.
            _youtubeState.value = Pair(preview.id, state)
        }
    }

    fun getActualHotelPreview(hotelId: String) = _hotels.value?.firstOrNull { it.id == hotelId }

    private fun getHotelErrorHandler(hotelId: String) = CoroutineExceptionHandler { _, exception ->
        println(exception)
        exception.printStackTrace()
        // With a limit of 5, the counter goes 0 to 5 over five retries. The sixth failure finds 5,
        // removes the entry and stops, for at most six attempts in all.
        val retryCount = retryCounters[hotelId] ?: 0
        if (retryCount < HOTELS_DETAILS_RETRY_COUNT) {
            retryCounters[hotelId] = retryCount + 1
            getHotelDetails(hotelId)
        } else {
            retryCounters.remove(hotelId)
        }
    }

    /**
     * The staylisted argument is the value sent back on failure. addToStaylist passes false to
     * undo its optimistic true.
     */
    private fun addPlaceToStaylistErrorHandler(hotelId: String, staylisted: Boolean) = CoroutineExceptionHandler { _, exception ->
        if (exception is SSError.StaylistLimitException) {
            _errorAddToStaylist.value =
                resourceManager.getString(R.string.core_staylist_limit_error)
        }
        _hotelStaylisted.value = Pair(hotelId, staylisted)
    }

    companion object {
        /**
         * Used with Locale.ENGLISH in getDates.
         */
        private const val PATTERN_DATE = "dd MMM"
        /**
         * The number of retries after the first failed getHotelDetails call, not the total number
         * of attempts.
         */
        private const val HOTELS_DETAILS_RETRY_COUNT = 5
    }
}
