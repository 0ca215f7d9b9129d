/*
 * Backs a hotel screen by loading the hotel with its rates and publishing the rows to show through
 * `_uiData`: a top space, one row per room and a bottom space. It also keeps a local cart of
 * `LocalCartItem`s. Each `getRooms` call snapshots the cart, clears it and rebuilds it from the
 * saved cart, the shared cart or that snapshot, in that order of precedence. Room counters move
 * through `onRoomPlus` and `onRoomMinus`, while cart edits recompute the footer totals and send a
 * `CartChangeEvent` through `PropertyNotifier`. The saved-cart key is kept in step with the server
 * through the interactor and announced with `CartUpdatedEvent`. `hotelId` must be set before rooms
 * load, and `destinationData` before a share link is built.
 */
package me.dravezo.hotel.presentation.hotel

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import kotlinx.coroutines.flow.collect
import me.dravezo.core.data.model.analytics.AnalyticsFrom
import me.dravezo.core.data.model.analytics.AnalyticsManager
import me.dravezo.core.data.storage.SSPreferencesManager
import me.dravezo.core.domain.entity.Currency
import me.dravezo.core.domain.entity.DestinationData
import me.dravezo.core.domain.entity.Hotel
import me.dravezo.core.domain.entity.HotelRoom
import me.dravezo.core.domain.entity.LocalCartItem
import me.dravezo.core.domain.entity.PaymentRules
import me.dravezo.core.domain.entity.ShareCartItem
import me.dravezo.core.domain.entity.Staylist
import me.dravezo.core.domain.entity.cart.SavedCartRate
import me.dravezo.core.domain.interactor.StaylistsInteractor
import me.dravezo.core.extensions.formatForAnalytics
import me.dravezo.core.extensions.formatForDeeplink
import me.dravezo.core.extensions.printStackTraceOnDebug
import me.dravezo.core.presentation.global.BaseViewModel
import me.dravezo.core.presentation.global.SingleEventLiveData
import me.dravezo.core.presentation.global.hotel.FooterData
import me.dravezo.core.system.ResourceManager
import me.dravezo.core.system.appnotifier.AppNotifier
import me.dravezo.core.system.propertynotifier.CartChangeEvent
import me.dravezo.core.system.propertynotifier.PropertyNotifier
import me.dravezo.core.system.propertynotifier.SoldOutRoomsEvent
import me.dravezo.core.system.staylistnotifier.AddToStaylistEvent
import me.dravezo.core.system.staylistnotifier.StaylistNotifier
import me.dravezo.core.system.usernotifier.CartUpdatedEvent
import me.dravezo.core.system.usernotifier.UserNotifier
import me.dravezo.hotel.domain.interactor.HotelInteractor
import me.dravezo.hotel.presentation.hotel.adapter.HotelCell
import me.dravezo.hotel.presentation.hotel.tabs.TabState

class HotelViewModel(
    private val interactor: HotelInteractor,
    private val staylistsInteractor: StaylistsInteractor,
    private val staylistNotifier: StaylistNotifier,
    internal val resourceManager: ResourceManager,
    private val preferencesManager: SSPreferencesManager,
    private val appNotifier: AppNotifier,
    private val userNotifier: UserNotifier,
    private val propertyNotifier: PropertyNotifier,
    private val analyticsManager: AnalyticsManager,
    private val cartManager: CartManager
) : BaseViewModel() {

    /**
     * Assigned only inside the `getRooms` coroutine after a successful fetch. `getShareLink`
     * checks `isInitialized`, but the staylist methods read it directly and assume a load has
     * already finished.
     */
    lateinit var hotel: Hotel

    /**
     * Read only by `getShareLink`, so it must be assigned before that call.
     */
    lateinit var destinationData: DestinationData
    /**
     * Passed as the category argument to the select-room and reserve-room analytics calls.
     */
    var destinationTabCategory: String = ""
    /**
     * Consulted only in the old-cart branch of `getRooms`. It is cleared there whether or not the
     * save prompt fires, and also cleared on every `CartLoadEvent`.
     */
    internal var needShowSaveNewCart = false

    /**
     * Stamped onto every room row that `getRooms` builds, so rows created after a reload keep the
     * selected tab.
     */
    var tabState: TabState = TabState.PHOTOS
        private set
    /**
     * Used to fetch the hotel; when empty, `addToStaylist` does nothing.
     */
    var hotelId: String = ""
    var hotelTitle: String = ""
    /**
     * -1 means no staylist; every call that passes it on turns -1 into null.
     */
    var fromStaylistId: Int = -1

    /**
     * An empty key means there is no saved cart: `syncCart` and `deleteCart` return early. The
     * saved-cart branch of `getRooms` needs both this key and a non-empty `savedCart`.
     */
    var savedCartKey = ""
    /**
     * Restore sources for `getRooms`. When both are filled, the saved cart wins over the shared
     * one, and either wins over the previous cart.
     */
    val savedCart = arrayListOf<SavedCartRate>()
    val sharedCart = arrayListOf<ShareCartItem>()

    /**
     * Items stay in the list with `active = false` after a removal so the removal can be undone.
     * The footer and `CartChangeEvent` count only active items, and `cleanDeactivatedCartItems`
     * drops the inactive ones.
     */
    val cart = arrayListOf<LocalCartItem>()
    /**
     * Snapshot of `cart` taken at the start of `getRooms`; it is the fallback restore source.
     */
    private val oldCart = arrayListOf<LocalCartItem>()
    /**
     * Reset to 1 on `CartLoadEvent` and to 0 in `getRooms`; it is not advanced anywhere in this
     * class.
     */
    var cartItemId = 1

    /**
     * The second value is the list of rows. The first is true on every update except
     * `updateTabPositionForRoom`, which publishes false.
     */
    internal val _uiData = MutableLiveData<Pair<Boolean, List<HotelCell>>>()
    val uiData: LiveData<Pair<Boolean, List<HotelCell>>>
        get() = _uiData

    /**
     * Set to null while rooms load, otherwise to the totals computed by `updateFooterPanel`.
     */
    private val _showFooterPanel = MutableLiveData<FooterData?>()
    val showFooterPanel: LiveData<FooterData?>
        get() = _showFooterPanel

    internal val _getRoomsError = SingleEventLiveData<String>()
    val getRoomsError: LiveData<String>
        get() = _getRoomsError

    private val _showStaylistSnackbar = SingleEventLiveData<Staylist>()
    val showStaylistSnackbar: LiveData<Staylist>
        get() = _showStaylistSnackbar

    internal val _updateStaylistState = MutableLiveData<Boolean>()
    val updateStaylistState: LiveData<Boolean>
        get() = _updateStaylistState

    private val _updateShareLink = SingleEventLiveData<Unit>()
    val updateShareLink: LiveData<Unit>
        get() = _updateShareLink

    internal val _showSaveWithNotes = SingleEventLiveData<Pair<String, String>>()
    val showSaveWithNotes: LiveData<Pair<String, String>>
        get() = _showSaveWithNotes

    internal val _errorAddToStaylist = SingleEventLiveData<String>()
    val errorAddToStaylist: LiveData<String>
        get() = _errorAddToStaylist

    /**
     * Holds the identifiers restore could not match, and whether any cart items survived the
     * restore.
     */
    private val _unavailableRoomsAlert = SingleEventLiveData<Pair<List<String>, Boolean>>()
    val unavailableRoomsAlert: LiveData<Pair<List<String>, Boolean>>
        get() = _unavailableRoomsAlert

    private val _showToolbarOptions = MutableLiveData<Unit>()
    val showToolbarOptions: LiveData<Unit>
        get() = _showToolbarOptions

    private val _showCartOrderBottomSheet = SingleEventLiveData<Unit>()
    val showCartOrderBottomSheet: LiveData<Unit>
        get() = _showCartOrderBottomSheet

    private val _showSaveNewCart = SingleEventLiveData<Unit>()
    val showSaveNewCart: LiveData<Unit>
        get() = _showSaveNewCart

    val isAuthorized: Boolean
        get() {
            // Both a non-empty token and a stored user are required.
            return preferencesManager.token.isNotEmpty() && preferencesManager.user != null
        }

    // One set of collectors per view model; observeEvents runs again when the fragment is
    // recreated.
    private var eventsJob: Job? = null

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun observeEvents() {
        // The guard is keyed on the first collector's job only; the staylist and property
        // collectors are launched in the same call right after it.
        if (eventsJob != null) return
        eventsJob = uiScope.launch {
            // A `CartLoadEvent` replaces the whole cart state and reloads, and
            // `HotelRoomsUnavailableEvent` just reloads. Any other event goes to
            // `DatesChangedCollector` built with this view model.
            appNotifier.notifier.collect { event ->
                when (event) {
                    is CartLoadEvent -> {
                        //intentions to delete cart
                        savedCart.clear()
                        sharedCart.clear()

                        needShowSaveNewCart = false
                        // The cart is emptied before `getRooms`, so its snapshot is empty. If the
                        // event cart is also empty, no restore branch runs and the screen reloads
                        // with no cart.
                        cart.clear()
                        cartItemId = 1

                        //set new cart
                        savedCart.addAll(event.cart)
                        if (savedCart.isNotEmpty()) {
                            // The key comes with the event (SavedCartRate has none). With an empty
                            // event cart, the previous key is kept.
                            savedCartKey = event.cartKey
                        }

                        // Runs after `savedCart` and the key are set, so the saved-cart branch of
                        // `getRooms` can take the new cart.
                        getRooms()
                    }
                    is HotelRoomsUnavailableEvent -> {
                        getRooms()
                    }
                    else -> DatesChangedCollector(this@HotelViewModel).emit(event)
                }
            }
        }
        uiScope.launch {
            staylistNotifier.notifier.collect { event ->
                when (event) {
                    is AddToStaylistEvent -> {
                        handleAddToStaylistEvent(event)
                    }
                    is ChangelistEvent -> {
                        // Only the CHANGE action records the id as the last used staylist; other
                        // actions are ignored here.
                        if (event.action == CardOptionAction.CHANGE) {
                            preferencesManager.lastStaylistId = event.id
                        }
                    }
                    is StaylistFocusEvent -> {
                        // Stored as an Int so it can be passed on as the target staylist when
                        // adding this hotel.
                        fromStaylistId = event.staylistId.toInt()
                    }
                    else -> StaylistEventCollector(this@HotelViewModel).emit(event)
                }
            }
        }
        uiScope.launch {
            propertyNotifier.notifier.collect { event ->
                when (event) {
                    is SoldOutRoomsEvent -> {
                        // Rates matching the keys lose their booking data first, then the list is
                        // checked for remaining room rows.
                        setSoldOutRooms(event.bookingKeys)
                        // Comparing with `== false` skips the error when `uiData` has no value
                        // yet, because null `== false` is false. It fires only when a loaded list
                        // holds no `Room` rows.
                        if (uiData.value?.second?.any { it is HotelCell.Room } == false) {
                            _getRoomsError.value = RETRY_LOADING_DATA
                        }
                    }
                    else -> PropertyEventCollector(this@HotelViewModel).emit(event)
                }
            }
        }
    }

    /**
     * For each booking key, only the first room row with a rate carrying that key is cleared, by
     * nulling its `bookingData`. Keys with no match are skipped. With no list published yet,
     * nothing happens.
     */
    internal fun setSoldOutRooms(bookingKeys: List<String>) {
        _uiData.value?.let { uiData ->
            val cells = ArrayList(uiData.second)
            bookingKeys.forEach {
                val targetIndex = cells.indexOfFirst { cell ->
                    cell is HotelCell.Room && cell.room.bookingData?.rates?.any { rate ->
                        rate.bookingKey == it
                    } == true
                }
                if (targetIndex != -1) {
                    val targetCell = cells[targetIndex] as HotelCell.Room
                    cells[targetIndex] = targetCell.copy(room = targetCell.room.copy(bookingData = null))
                }
            }

            _uiData.value = Pair(true, cells)
        }
    }

    /**
     * Footer totals are recomputed from the current cart before `getRooms` clears the cart and
     * hides the footer again.
     */
    internal fun reloadHotel() {
        _uiData.value = Pair(true, emptyList())
        updateFooterPanel()
        getRooms()
    }

    /**
     * Also tied to ON_CREATE, so the first load starts on its own when this view model is
     * registered as a lifecycle observer.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun getRooms() {
        // The cart is copied into `oldCart` before it is cleared; the third restore branch
        // rebuilds from that copy.
        oldCart.clear()
        oldCart.addAll(cart)
        cart.clear()
        cartItemId = 0

        // Placeholder rows shown until the fetch finishes.
        _uiData.value = Pair(
            true,
            listOf(
                HotelCell.SpaceTop,
                HotelCell.Skeleton,
                HotelCell.Skeleton,
                HotelCell.Skeleton,
                HotelCell.Skeleton
            )
        )
        _showFooterPanel.value = null

        (uiScope + getRoomsErrorHandler).launch {
            // A null hotel throws here, and the failure goes to `getRoomsErrorHandler` like any
            // other error in this block, which posts the retry error.
            hotel = interactor.getHotelWithRates(hotelId)!!

            // Example: with a saved key, two saved rates, and also a shared cart, only the saved
            // rates are restored and `sharedCart` is ignored.
            if (savedCartKey.isNotEmpty() && savedCart.isNotEmpty()) {
                // Returns the items it could rebuild against the freshly loaded hotel and the
                // identifiers it could not match.
                val (updatedCart, missed) = cartManager.restoreSavedCart(savedCart, hotel)

                cart.addAll(updatedCart)

                if (cart.isNotEmpty()) {
                    _showCartOrderBottomSheet.value = Unit
                }

                if (missed.isNotEmpty()) {
                    _unavailableRoomsAlert.value = Pair(missed, cart.isNotEmpty())
                }
            } else if (sharedCart.isNotEmpty()) {
                val (updatedCart, missed) = cartManager.restoreCartFromDeeplink(
                    sharedCart, hotel
                )

                cart.addAll(updatedCart)

                if (cart.isNotEmpty()) {
                    _showCartOrderBottomSheet.value = Unit
                }

                if (missed.isNotEmpty()) {
                    _unavailableRoomsAlert.value = Pair(missed, cart.isNotEmpty())
                }
            } else if (oldCart.isNotEmpty()) {
                val (updatedCart, missed) = cartManager.restoreCart(oldCart, hotel)

                cart.addAll(updatedCart)

                // The prompt to save a new cart shows only when a saved key exists and something
                // survived the restore.
                if (needShowSaveNewCart) {
                    if (savedCartKey.isNotEmpty() && cart.isNotEmpty()) {
                        _showSaveNewCart.value = Unit
                    }

                    needShowSaveNewCart = false
                }

                if (missed.isNotEmpty()) {
                    _unavailableRoomsAlert.value = Pair(missed, cart.isNotEmpty())
                }
            }

            val rooms = hotel.rooms

            val cells = arrayListOf<HotelCell>()
            cells.add(HotelCell.SpaceTop)
            if (cart.isEmpty()) {
                cells.addAll(rooms.mapIndexed { index, room -> HotelCell.Room(room, tabState) })
            } else {
                // The row amount goes up once for each cart item with the same room id, active or
                // not. Two items for a room raise its amount by two.
                cells.addAll(rooms.mapIndexed { index, room ->
                    var mappedRoom = room
                    cart.filter { it.room.roomId == room.roomId }.forEach { _ ->
                        mappedRoom = mappedRoom.copyIncreaseAmount()
                    }
                    HotelCell.Room(mappedRoom, tabState)
                })
            }
            cells.add(HotelCell.SpaceBottom)
            _uiData.value = Pair(true, cells)
            _updateShareLink.value = Unit
            _showToolbarOptions.value = Unit

            // Republishes the staylist state from the freshly loaded hotel.
            _updateStaylistState.value = hotel.isStaylisted

            // With an empty cart, the footer stays at the null set before the fetch.
            if (cart.isNotEmpty()) {
                updateFooterPanel()
            }
        }
    }

    /**
     * Changes the tab on every room row and remembers it for rows built later.
     */
    fun onNewTabSelected(state: TabState) {
        tabState = state
        _uiData.value?.let { uiData ->
            val cells = ArrayList(uiData.second)
            for (i in cells.indices) {
                val cell = cells[i]
                if (cell is HotelCell.Room) {
                    cells[i] = cell.copy(tabState = state)
                }
            }
            _uiData.value = Pair(true, cells)
        }
    }

    /**
     * Only the row's displayed amount changes here. The footer is computed from `cart`, so the
     * cart must already hold the change, as it does when called from `onUndoRemoveCartItem`.
     */
    fun onRoomPlus(room: HotelRoom) {
        _uiData.value?.let { uiData ->
            val cells = ArrayList(uiData.second)
            val targetIndex = cells.indexOfFirst { cell ->
                cell is HotelCell.Room && cell.room.roomId == room.roomId
            }
            if (targetIndex != -1) {
                val targetCell = cells[targetIndex] as HotelCell.Room
                cells[targetIndex] = targetCell.copy(room = targetCell.room.copyIncreaseAmount())
            }
            updateFooterPanel()
            _uiData.value = Pair(true, cells)
        }
    }

    /**
     * Mirror of `onRoomPlus`; the amount itself is lowered by `copyDecreaseAmount`.
     */
    fun onRoomMinus(room: HotelRoom) {
        _uiData.value?.let { uiData ->
            val cells = ArrayList(uiData.second)
            val targetIndex = cells.indexOfFirst { cell ->
                cell is HotelCell.Room && cell.room.roomId == room.roomId
            }
            if (targetIndex != -1) {
                val targetCell = cells[targetIndex] as HotelCell.Room
                cells[targetIndex] = targetCell.copy(room = targetCell.room.copyDecreaseAmount())
            }
            updateFooterPanel()
            _uiData.value = Pair(true, cells)
        }
    }

    /**
     * Currency comes from the first active item, or falls back to USD. Example: active items
     * priced 100 and 150 with taxes 10 and 15 give subtotal 250, tax 25 and 2 rooms. With no
     * active items, `show` is false while both `all` checks are true.
     */
    private fun updateFooterPanel(): FooterData {
        val currency = cart.firstOrNull { it.active }?.room?.bookingData?.currency
            ?: Currency("$", "USD", "USD")
        val activeItems = cart.filter { it.active }
        val show = activeItems.isNotEmpty()
        val subtotal = activeItems.sumOf { it.rate.price }
        val tax = activeItems.sumOf { it.rate.tax }
        val rooms = activeItems.size
        val nights = getNightsCount(preferencesManager)
        val totalOnPay = activeItems.all { it.rate.prepaymentNeeded }
        val freeCancellation = activeItems.all { it.room.bookingData?.freeCancellation ?: false }
        val footerData = FooterData(
            show,
            subtotal,
            tax,
            rooms,
            nights,
            totalOnPay,
            freeCancellation,
            currency
        )
        _showFooterPanel.value = footerData
        return footerData
    }

    /**
     * Needs a published list with at least one room whose amount is above 0 and whose
     * `bookingData` is set; otherwise `first` or `!!` throws. Rules come from the first such row
     * in list order.
     */
    fun getPaymentRules(): PaymentRules {
        return _uiData.value!!.second.first { it is HotelCell.Room && it.room.amount > 0 }
            .let { it as HotelCell.Room }
            .room.bookingData!!.paymentRules
    }

    /**
     * Failures go to `addPlaceToStaylistErrorHandler`. After the add succeeds, the local hotel is
     * marked staylisted, the snackbar gets the staylist, and an `AddToStaylistEvent` is sent for
     * this hotel.
     */
    fun addToStaylist(note: String) {
        (uiScope + addPlaceToStaylistErrorHandler).launch {
            if (hotelId.isEmpty()) {
                return@launch
            }

            val staylist = staylistsInteractor.addToLatestStaylist(
                hotelId,
                note,
                if (fromStaylistId != -1) fromStaylistId else null
            )
            // The note analytics event is logged only when a note was entered.
            if (note.isNotEmpty()) {
                analyticsManager.logAddNoteFromLike(
                    hotelTitle,
                    staylist.title,
                    note,
                    staylist.collaborationHost
                )
            }
            hotel = hotel.copy(isStaylisted = true)
            _showStaylistSnackbar.value = staylist
            staylistNotifier.send(
                AddToStaylistEvent(isAddedToAnyList = true, hotelId = hotelId)
            )
            analyticsManager.logAddToStaylist(hotelTitle, AnalyticsFrom.Hotel)
            analyticsManager.logAddHotelStayList(hotelTitle, staylist.title)
        }
    }

    /**
     * Events for other hotels are ignored. For this hotel, the event's flag overwrites the local
     * staylisted state, whether true or false.
     */
    internal fun handleAddToStaylistEvent(event: AddToStaylistEvent) {
        if (hotelId == event.hotelId) {
            hotel = hotel.copy(isStaylisted = event.isAddedToAnyList)
            _updateStaylistState.value = hotel.isStaylisted
        }
    }

    /**
     * Publishes only when a row with that room id exists.
     */
    fun updateTabPositionForRoom(roomId: Int, state: TabState) {
        _uiData.value?.let { uiData ->
            val cells = ArrayList(uiData.second)
            val targetIndex = cells.indexOfFirst { cell ->
                cell is HotelCell.Room && cell.room.roomId == roomId
            }
            if (targetIndex != -1) {
                val targetCell = cells[targetIndex] as HotelCell.Room
                cells[targetIndex] = targetCell.copy(tabState = state)
                _uiData.value = false to cells
            }
        }
    }

    /**
     * The photo argument is null until the hotel has loaded. The link is returned directly, and
     * the callback is handed to the interactor.
     */
    fun getShareLink(generateUrlCallback: (String) -> Unit): String {
        return interactor.getShareLink(
            hotelId,
            hotelTitle,
            if (::hotel.isInitialized) hotel.photos.firstOrNull() else null,
            preferencesManager.startDate.formatForDeeplink(),
            preferencesManager.finishDate.formatForDeeplink(),
            destinationData,
            if (fromStaylistId != -1) fromStaylistId else null,
            generateUrlCallback
        )
    }

    fun logMoreRooms(room: String) {
        analyticsManager.logMoreRooms(AnalyticsFrom.Property, room)
    }

    fun logLessRooms(room: String) {
        analyticsManager.logLessRooms(AnalyticsFrom.Property, room)
    }

    fun logSelectRoom(room: String) {
        val roomNights = getNightsCount(preferencesManager)
        val daysOut = getBookingWindow(preferencesManager)
        analyticsManager.logSelectRoom(
            hotelTitle,
            room,
            preferencesManager.startDate.formatForAnalytics(),
            roomNights,
            daysOut,
            destinationTabCategory
        )
    }

    fun logRoomTabClick(category: String) {
        analyticsManager.logRoomTabClick(category)
    }

    fun logReserveRoom(quantity: Int) {
        val roomNights = getNightsCount(preferencesManager)
        val daysOut = getBookingWindow(preferencesManager)
        analyticsManager.logReserveRoom(
            quantity,
            AnalyticsFrom.Property,
            preferencesManager.startDate.formatForAnalytics(),
            roomNights,
            daysOut,
            destinationTabCategory
        )
    }

    /**
     * Returns the row's current copy of the room, with its displayed amount, or the argument
     * itself when no row matches.
     */
    fun findRoom(room: HotelRoom): HotelRoom {
        return ((_uiData.value
            ?.second
            ?.find {
                (it as? HotelCell.Room)?.room?.roomId == room.roomId
            }) as? HotelCell.Room)?.room ?: room
    }

    fun logShareHotel(from: AnalyticsFrom) {
        analyticsManager.logShareHotel(hotelTitle, from)
        // A user id of 0 is sent when no user is stored.
        analyticsManager.logShareClick(
            "Hotel", "Unknown", preferencesManager.user?.id ?: 0
        )
    }

    fun logSwipeRoomCategory(state: TabState) {
        analyticsManager.logSwipeRoomCategory(state.category)
    }

    /**
     * Removes the most recent active item for the room. The change event and footer update are
     * sent even when nothing matched.
     */
    fun removeLastCartItem(room: HotelRoom) {
        val index = cart.indexOfLast { it.active && it.room.roomId == room.roomId }
        if (index != -1) {
            cart.removeAt(index)
        }
        sendCartChangeEvent(room, updateFooterPanel())
    }

    fun addToCart(item: LocalCartItem) {
        cart.add(item)
        val footerData = updateFooterPanel()
        sendCartChangeEvent(item.room, footerData)
    }

    /**
     * A soft removal: the entry found by id is replaced with an inactive copy of the passed item,
     * so `onUndoRemoveCartItem` can restore it. Then the row amount is lowered.
     */
    fun onRemoveCartItem(item: LocalCartItem) {
        val index = cart.indexOfFirst { it.id == item.id }
        if (index != -1) {
            cart[index] = item.copy(active = false)
        }
        onRoomMinus(item.room)
    }

    /**
     * Reactivates the entry by id and raises the row amount back, which also recomputes the
     * footer.
     */
    fun onUndoRemoveCartItem(item: LocalCartItem) {
        val index = cart.indexOfFirst { it.id == item.id }
        if (index != -1) {
            cart[index] = item.copy(active = true)
        }
        onRoomPlus(item.room)
    }

    /**
     * Replaces the entry with the same id, then pushes the cart to the server if it is saved.
     */
    fun onEditCartItem(item: LocalCartItem) {
        val index = cart.indexOfFirst { it.id == item.id }
        if (index != -1) {
            cart[index] = item
        }
        updateFooterPanel()
        syncCart()
    }

    fun cleanDeactivatedCartItems() {
        cart.removeAll { !it.active }
    }

    /**
     * The `footerData` passed in is the result of the `updateFooterPanel` call just made, so
     * listeners get the same totals as the footer.
     */
    private fun sendCartChangeEvent(room: HotelRoom, footerData: FooterData) {
        val roomId = room.roomId
        val amount = cart.filter { it.active && it.room.roomId == roomId }.size
        // Sent from the UI scope: the listeners collect on the main thread, so blocking it until
        // they take the event would never return. The count covers active items for this room only.
        uiScope.launch {
            propertyNotifier.send(CartChangeEvent(roomId, amount, footerData))
        }
    }

    fun logOpenSubtotalClick() {
        analyticsManager.logOpenSubtotalClick()
    }

    fun logChangelistClick(hotel: String, staylist: String) {
        analyticsManager.logChangelistClick(hotel, staylist)
    }

    fun logSwipeRoomPic(title: String) {
        analyticsManager.logSwipeRoomPic(title)
    }

    /**
     * The new key is announced to user listeners.
     */
    fun onCartSaved(cartKey: String) {
        savedCartKey = cartKey
        uiScope.launch {
            userNotifier.send(CartUpdatedEvent(savedCartKey))
        }
    }

    fun onCartDelete(cartKey: String) {
        // Acts only when the deleted cart is the one this screen has saved; other keys are
        // ignored.
        if (savedCartKey == cartKey) {
            uiScope.launch {
                userNotifier.send(CartUpdatedEvent(savedCartKey))
            }
            savedCartKey = ""
        }
    }

    /**
     * Without a saved key this does nothing. An empty cart deletes the server copy. Otherwise the
     * key returned by the update replaces the current one. Failures are only logged and leave the
     * key as it was.
     */
    fun syncCart() {
        if (savedCartKey.isEmpty()) {
            return
        }

        if (cart.isEmpty()) {
            deleteCart()
        } else {
            uiScope.launch {
                try {
                    savedCartKey = interactor.updateCart(
                        hotelId, hotelTitle, savedCartKey, cart
                    )

                    userNotifier.send(CartUpdatedEvent(savedCartKey))
                } catch (e: Exception) {
                    e.printStackTraceOnDebug()
                }
            }
        }
    }

    /**
     * Saves the current cart as a new server cart whatever key is held, then adopts and announces
     * the returned key.
     */
    fun makeCopyCart() {
        uiScope.launch {
            try {
                val key = interactor.saveCart(hotelId, hotelTitle, cart)
                savedCartKey = key

                userNotifier.send(CartUpdatedEvent(savedCartKey))
            } catch (e: Exception) {
                e.printStackTraceOnDebug()
            }
        }
    }

    fun deleteCart() {
        if (savedCartKey.isEmpty()) {
            return
        }

        uiScope.launch {
            try {
                // The local key is cleared before the network call, so a later `syncCart` is a
                // no-op even if the delete fails. The announcement carries the old key.
                val key = savedCartKey
                savedCartKey = ""

                interactor.deleteCart(key)

                userNotifier.send(CartUpdatedEvent(key))
            } catch (e: Exception) {
                e.printStackTraceOnDebug()
            }
        }
    }

    /**
     * Same effect as `syncCart`.
     */
    fun saveCurrentCart() {
        syncCart()
    }

    // CoroutinesErrorHandlers
    private val getRoomsErrorHandler =
        CoroutineExceptionHandler { _, e ->
            e.printStackTraceOnDebug()
            // The toolbar options are published on failure too, not only after a successful load.
            _getRoomsError.value = RETRY_LOADING_DATA
            _showToolbarOptions.value = Unit
        }

    private val addPlaceToStaylistErrorHandler =
        CoroutineExceptionHandler { _, e ->
            e.printStackTraceOnDebug()
            // `NoStaylistCreatedException` gets no error message; every other failure posts
            // `BAD_REQUEST_ERROR`.
            if (e is NoStaylistCreatedException) {
            } else {
                _errorAddToStaylist.value = BAD_REQUEST_ERROR
            }
        }
}
