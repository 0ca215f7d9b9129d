/*
 * Backs a hotel cart subtotal screen: it keeps its own copy of the cart items and turns them into
 * a cell list and a footer. It updates both as rooms are removed, restored or edited. init must
 * run before anything else, because hotel and destinationData are lateinit and the cart is copied
 * in there. Each room change updates the cell copy and the local cart, refreshes the footer and
 * then the cells, and broadcasts the change through the property notifier. Saving and deleting
 * flip the saved state before the interactor call and roll it back if the call throws.
 */
package me.dravezo.hotel.presentation.subtotal

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import kotlin.math.roundToInt
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import me.dravezo.core.data.model.analytics.AnalyticsFrom
import me.dravezo.core.data.model.analytics.AnalyticsManager
import me.dravezo.core.data.storage.SSPreferencesManager
import me.dravezo.core.domain.entity.DestinationData
import me.dravezo.core.domain.entity.Hotel
import me.dravezo.core.domain.entity.LocalCartItem
import me.dravezo.core.extensions.formatCheckInDate
import me.dravezo.core.extensions.formatForAnalytics
import me.dravezo.core.extensions.printStackTraceOnDebug
import me.dravezo.core.presentation.auth.AuthFrom
import me.dravezo.core.presentation.cart.CartFooterDataBuilder
import me.dravezo.core.presentation.global.BaseViewModel
import me.dravezo.core.presentation.global.SingleEventLiveData
import me.dravezo.core.presentation.global.hotel.FooterData
import me.dravezo.core.system.ResourceManager
import me.dravezo.core.system.appnotifier.AppNotifier
import me.dravezo.core.system.appnotifier.SaveCartEvent
import me.dravezo.core.system.propertynotifier.EditCartItemEvent
import me.dravezo.core.system.propertynotifier.PropertyNotifier
import me.dravezo.core.system.propertynotifier.RemoveCartItemEvent
import me.dravezo.core.system.propertynotifier.UndoRemoveCartItemEvent
import me.dravezo.hotel.R
import me.dravezo.hotel.domain.interactor.SubtotalInteractor

class SubtotalViewModel(
    private val interactor: SubtotalInteractor,
    private val preferencesManager: SSPreferencesManager,
    private val propertyNotifier: PropertyNotifier,
    private val appNotifier: AppNotifier,
    private val resourceManager: ResourceManager,
    private val analyticsManager: AnalyticsManager
) : BaseViewModel() {

    /**
     * An empty key means the cart is not saved. A successful save stores the returned key here,
     * and a successful delete clears it; init, needSyncCart and the delete path all read it.
     */
    private var cartKey: String = ""
    /**
     * Set only in init; reading it before init throws UninitializedPropertyAccessException.
     */
    lateinit var hotel: Hotel
    private lateinit var destinationData: DestinationData
    /**
     * Holds every item passed to init. Removed rooms stay in the list with active = false rather
     * than being dropped, which is what lets undoRemoveItem restore them.
     */
    private val cart: ArrayList<LocalCartItem> = arrayListOf()
    var cartSaved: Boolean = false

    private val _uiData = MutableLiveData<List<SubtotalCell>>()
    val uiData: LiveData<List<SubtotalCell>>
        get() = _uiData

    private val _showFooterPanel = MutableLiveData<FooterData>()
    val showFooterPanel: LiveData<FooterData>
        get() = _showFooterPanel

    private val _shareCartLink = SingleEventLiveData<String>()
    val shareCartLink: LiveData<String>
        get() = _shareCartLink

    private val _saveCartState = SingleEventLiveData<Boolean>()
    val saveCartState: LiveData<Boolean>
        get() = _saveCartState

    private val _savedCartSaved = SingleEventLiveData<String>()
    val savedCartSaved: LiveData<String>
        get() = _savedCartSaved

    private val _savedCartDeleted = SingleEventLiveData<String>()
    val savedCartDeleted: LiveData<String>
        get() = _savedCartDeleted

    private val _saveCartMessage = SingleEventLiveData<String>()
    val saveCartMessage: LiveData<String>
        get() = _saveCartMessage

    /**
     * Both checks must pass: a non-empty token alone is not enough without a stored user.
     */
    fun isAuthorized() = preferencesManager.token.isNotEmpty() && preferencesManager.user != null

    // One collector per view model; observeEvents runs again when the fragment is recreated.
    private var eventsJob: Job? = null

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun observeEvents() {
        eventsJob = eventsJob ?: uiScope.launch {
            appNotifier.notifier.collect { event ->
                if (event is SaveCartEvent && event.from == AuthFrom.Subtotal) {
                    // The argument false means "not saved yet", so the event always leads to a
                    // save, never a delete.
                    saveCart(false)
                }
            }
        }
    }

    /**
     * Copies the current cells and patches only the SaveShare cell. If cells were never built or
     * there is no SaveShare cell, only the flag and the saved-state event change.
     */
    private fun updateCartSavedState(saved: Boolean) {
        cartSaved = saved
        _saveCartState.value = cartSaved
        _uiData.value?.toMutableList()?.let { cellList ->
            val saveShareIndex = cellList.indexOfFirst { it is SubtotalCell.SaveShare }
            if (saveShareIndex != -1) {
                cellList[saveShareIndex] = (cellList[saveShareIndex] as SubtotalCell.SaveShare).copy(saved = saved)
                _uiData.value = cellList
            }
        }
    }

    /**
     * The items are copied into this view model's own list, so later adds or removes on the
     * caller's list do not reach it. A non-empty cartKey means the cart arrived already saved.
     */
    fun init(cartKey: String, hotel: Hotel, destinationData: DestinationData, cart: ArrayList<LocalCartItem>) {
        this.cartKey = cartKey
        this.hotel = hotel
        this.destinationData = destinationData
        this.cart.clear()
        this.cart.addAll(cart)
        cartSaved = this.cartKey.isNotEmpty()
        _saveCartState.value = cartSaved
    }

    /**
     * Cell order is fixed: with a two-room cart you get Header, Summary, Room, Room, SaveShare,
     * Space, so the rooms sit at positions 2 and 3. Those are the positions removeItem,
     * undoRemoveItem and editCartItem expect.
     */
    fun buildCells() {
        // Clears the footer before rebuilding; updateFooterPanel at the end publishes the new one.
        _showFooterPanel.value = null
        val cellList: MutableList<SubtotalCell> = mutableListOf()
        cellList.add(SubtotalCell.Header)
        cellList.add(
            SubtotalCell.Summary(
                preferencesManager.startDate.formatCheckInDate(),
                preferencesManager.finishDate.formatCheckInDate(),
                hotel.checkinCheckoutTimes,
                getNightsCount(preferencesManager),
                arrayListOf<LocalCartItem>().apply { addAll(cart) }
            )
        )
        cellList.addAll(cart.map { SubtotalCell.Room(it, false) })
        cellList.add(
            SubtotalCell.SaveShare(
                available = true,
                saved = cartSaved
            )
        )
        cellList.add(SubtotalCell.Space)
        _uiData.value = cellList
        updateFooterPanel()
    }

    /**
     * Built from the whole local cart plus the night count, then both published and returned to
     * the caller.
     */
    private fun updateFooterPanel(): FooterData {
        val footerData = CartFooterDataBuilder.buildFooterData(cart, getNightsCount(preferencesManager))
        _showFooterPanel.value = footerData
        return footerData
    }

    /**
     * position must point at a Room cell in the current list. Any other cell type makes this a
     * no-op through the safe cast, and a position outside the list throws. If no cart item has a
     * matching id, the cell and summary are still marked but the cart is left as it was.
     */
    fun removeItem(position: Int, item: LocalCartItem) {
        _uiData.value?.toMutableList()?.let { cellList ->
            (cellList[position] as? SubtotalCell.Room)?.let { room ->
                cellList[position] = room.copy(deleted = true)
                updateSummary(cellList, item, true)
                val localItemPosition = cart.indexOfFirst { it.id == item.id }
                if (localItemPosition != -1) cart[localItemPosition] = cart[localItemPosition].copy(active = false)
                updateSaveShareAvailability(cellList)
                updateFooterPanel() // update footer first
                _uiData.value = cellList // then update recycler cells
                // Sent from the UI scope, where the main-thread listeners can take it. The same holds
                // in undoRemoveItem and editCartItem.
                uiScope.launch { propertyNotifier.send(RemoveCartItemEvent(item)) }
            }
        }
    }

    /**
     * Save and share stay available while at least one item is active; removing the last active
     * room turns them off.
     */
    private fun updateSaveShareAvailability(cellList: MutableList<SubtotalCell>) {
        val saveShareIndex = cellList.indexOfFirst { it is SubtotalCell.SaveShare }
        if (saveShareIndex != -1) {
            val saveShare = (cellList[saveShareIndex] as SubtotalCell.SaveShare)
            cellList[saveShareIndex] = saveShare.copy(available = cart.any { it.active })
        }
    }

    /**
     * Mirrors removeItem: it clears the deleted flag, sets the summary copy and the local cart
     * item back to active, and sends the undo event.
     */
    fun undoRemoveItem(position: Int, item: LocalCartItem) {
        _uiData.value?.toMutableList()?.let { cellList ->
            (cellList[position] as? SubtotalCell.Room)?.let { room ->
                cellList[position] = room.copy(deleted = false)
                updateSummary(cellList, item, false)
                val localItemPosition = cart.indexOfFirst { it.id == item.id }
                if (localItemPosition != -1) cart[localItemPosition] = cart[localItemPosition].copy(active = true)
                updateSaveShareAvailability(cellList)
                updateFooterPanel() // update footer first
                _uiData.value = cellList // then update recycler cells
                uiScope.launch { propertyNotifier.send(UndoRemoveCartItemEvent(item)) }
            }
        }
    }

    /**
     * The edited item replaces the stored one whole, including its active flag. It is not merged
     * field by field.
     */
    fun editCartItem(position: Int, item: LocalCartItem) {
        _uiData.value?.toMutableList()?.let { cellList ->
            (cellList[position] as? SubtotalCell.Room)?.let { room ->
                cellList[position] = room.copy(item = item)
                updateSummary(cellList, item, false, true)
                val localItemPosition = cart.indexOfFirst { it.id == item.id }
                if (localItemPosition != -1) cart[localItemPosition] = item
                updateSaveShareAvailability(cellList)
                updateFooterPanel() // update footer first
                _uiData.value = cellList // then update recycler cells
                uiScope.launch { propertyNotifier.send(EditCartItemEvent(item)) }
            }
        }
    }

    /**
     * Works on a copy of the Summary cell's list, so the old cell object is left unchanged. An
     * edit stores the item exactly as given. A remove or undo stores a copy with active set to
     * !remove; for example, remove = true stores active = false. Items not found in the summary
     * are left alone.
     */
    private fun updateSummary(cellList: MutableList<SubtotalCell>, item: LocalCartItem, remove: Boolean, edit: Boolean = false) {
        val summaryIndex = cellList.indexOfFirst { it is SubtotalCell.Summary }
        if (summaryIndex != -1) {
            val summaryCell = cellList[summaryIndex] as SubtotalCell.Summary
            val activeCartNew = arrayListOf<LocalCartItem>().apply { addAll(summaryCell.cart) }
            val summaryItemIndex = activeCartNew.indexOfFirst { it.id == item.id }
            when {
                edit -> {
                    if (summaryItemIndex != -1) {
                        activeCartNew[summaryItemIndex] = item
                    }
                }
                summaryItemIndex != -1 -> {
                    activeCartNew[summaryItemIndex] = item.copy(active = !remove)
                }
            }
            cellList[summaryIndex] = summaryCell.copy(cart = activeCartNew)
        }
    }

    /**
     * Only active items are shared, and their prices are summed and rounded. For example, 120.4 +
     * 80.3 = 200.7 becomes 201. The currency symbol comes from the first cart item even if that
     * item is inactive, falling back to "$" when the cart is empty or has no symbol. The link
     * arrives through the callback and is posted to shareCartLink.
     */
    fun shareCart() {
        val shareCartItems = cart.filter { it.active }
            .map { it.mapToShareCartItem() }
        val totalUserCurrencyPrice = shareCartItems.sumOf { it.price }.roundToInt()
        interactor.generateCartBranchLink(
            hotel.id, hotel.title, hotel.photos.firstOrNull() ?: "", totalUserCurrencyPrice,
            destinationData.id, destinationData.type, destinationData.title,
            destinationData.latitude, destinationData.longitude, cart.firstOrNull()?.rate?.currency?.symbol ?: "$",
            shareCartItems
        ) {
            _shareCartLink.value = it
        }
    }

    fun logRemoveRoom(room: String) {
        analyticsManager.logRemoveRoom(room, AnalyticsFrom.Booking)
    }

    fun logRevertRoom(room: String) {
        analyticsManager.logRevertRoom(room, AnalyticsFrom.Booking)
    }

    fun logEditRoom(room: String) {
        analyticsManager.logEditRoom(room, AnalyticsFrom.Booking)
    }

    fun logRemoveRoomComplete(room: String) {
        analyticsManager.logRemoveRoomComplete(room, AnalyticsFrom.Booking)
    }

    /**
     * These cart analytics calls send user id 0 when no user is stored. The same holds in the
     * three methods below.
     */
    fun logShareCart() {
        analyticsManager.logShareCart(
            destinationData.id,
            preferencesManager.user?.id ?: 0,
            preferencesManager.startDate.formatForAnalytics(),
            preferencesManager.finishDate.formatForAnalytics(),
            AnalyticsFrom.Hotel
        )
    }

    fun logSaveCart() {
        analyticsManager.logSaveCart(
            destinationData.id,
            preferencesManager.user?.id ?: 0,
            preferencesManager.startDate.formatForAnalytics(),
            preferencesManager.finishDate.formatForAnalytics(),
            AnalyticsFrom.Hotel
        )
    }

    fun logUnSaveCart() {
        analyticsManager.logUnSaveCart(
            destinationData.id,
            preferencesManager.user?.id ?: 0,
            preferencesManager.startDate.formatForAnalytics(),
            preferencesManager.finishDate.formatForAnalytics(),
            AnalyticsFrom.Hotel
        )
    }

    fun logSaveCartClick() {
        analyticsManager.logSaveCartClick(
            destinationData.id,
            preferencesManager.user?.id ?: 0,
            preferencesManager.startDate.formatForAnalytics(),
            preferencesManager.finishDate.formatForAnalytics(),
            AnalyticsFrom.Hotel
        )
    }

    fun getActiveCartItems() = cart.filter { it.active }

    /**
     * saved is the current state, not the target. false saves the active items, while true deletes
     * the cart stored under cartKey.
     */
    fun saveCart(saved: Boolean) {
        if (!saved) {
            logSaveCart()
            // The saved state and the confirmation message go out before the request finishes. A
            // failure reverts the state, but the message has already been shown.
            updateCartSavedState(true)
            _saveCartMessage.value = resourceManager.getString(R.string.core_cart_has_been_saved)
            uiScope.launch {
                try {
                    val cartKey = interactor.saveCart(hotel.id, hotel.title, getActiveCartItems())
                    // Keeps the returned key so that a later unsave and needSyncCart refer to this
                    // saved cart.
                    this@SubtotalViewModel.cartKey = cartKey
                    _savedCartSaved.value = cartKey
                } catch (e: Exception) {
                    e.printStackTraceOnDebug()
                    updateCartSavedState(false)
                }
            }
        } else {
            logUnSaveCart()
            updateCartSavedState(false)
            uiScope.launch {
                try {
                    interactor.deleteCart(cartKey)
                    // The deleted event carries the old key, so the key is cleared only after it
                    // has been posted.
                    _savedCartDeleted.value = cartKey
                    cartKey = ""
                } catch (e: Exception) {
                    e.printStackTraceOnDebug()
                    // Rolls back to saved, with cartKey left intact so the delete can be tried
                    // again.
                    updateCartSavedState(true)
                }
            }
        }
    }

    /**
     * True only for a cart that is already saved and has had at least one room removed locally
     * since.
     */
    fun needSyncCart() = cartKey.isNotEmpty() && cart.any { !it.active }
}
