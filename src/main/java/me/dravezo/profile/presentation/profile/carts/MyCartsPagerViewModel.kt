/*
 * Shows the user's saved carts as a list of cells and keeps each cart's state fresh while the user
 * scrolls. getMyCarts shows four skeleton cells, loads the carts, builds one Cart cell per cart
 * plus a trailing Space cell, and keeps a parallel outdatedCarts list whose per-cart state is
 * refreshed by checkCartChanges. Scroll positions go through a shared flow debounced by 300 ms;
 * the cart at the last visible position then picks which pending carts the collector hands out for
 * checking. Notifier events either flag a reload for the next resume or swap a cart for an
 * UpdateSkeleton while its dates are saved. Single-cell edits copy the current list, replace one
 * cell and reassign the LiveData, so observers always get a new list.
 */
package me.dravezo.profile.presentation.profile.carts

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import java.util.Date
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.launch
import me.dravezo.core.data.model.analytics.AnalyticsManager
import me.dravezo.core.data.storage.SSPreferencesManager
import me.dravezo.core.domain.entity.cart.CartState
import me.dravezo.core.domain.entity.cart.SavedCartItem
import me.dravezo.core.extensions.printStackTraceOnDebug
import me.dravezo.core.presentation.global.BaseViewModel
import me.dravezo.core.presentation.global.SingleEventLiveData
import me.dravezo.core.system.ResourceManager
import me.dravezo.core.system.usernotifier.CartDatesChangedEvent
import me.dravezo.core.system.usernotifier.CartUpdatedEvent
import me.dravezo.core.system.usernotifier.UserNotifier
import me.dravezo.profile.domain.interactor.MyCartsInteractor

class MyCartsPagerViewModel(
    private val interactor: MyCartsInteractor,
    private val analyticsManager: AnalyticsManager,
    private val collector: PendingCartsCollector,
    private val resourceManager: ResourceManager,
    private val preferencesManager: SSPreferencesManager,
    private val userNotifier: UserNotifier
) : BaseViewModel() {

    private val _uiData: MutableLiveData<List<MyCartsCell>> = MutableLiveData()
    val uiData: LiveData<List<MyCartsCell>>
        get() = _uiData

    /**
     * True while at least CARTS_PER_LOAD carts in outdatedCarts are in the Loading state;
     * startLoadingCarts checks it and starts nothing new while it is set.
     */
    private var isLoadingCarts = false

    private val _errorGetMyCarts = SingleEventLiveData<String>()
    val errorGetMyCarts: LiveData<String>
        get() = _errorGetMyCarts

    /**
     * The emitted timestamp is never read; only the fact of an emission matters. With no replay or
     * buffer, an emission made before the collector in observe is running is dropped.
     */
    private val loadCartsChannel = MutableSharedFlow<Long>()

    /**
     * Set by CartUpdatedEvent and consumed by checkReloadCarts, so a changed cart causes one full
     * reload on the next resume.
     */
    internal var reloadCarts = false
    /**
     * Holds the carts from the last getMyCarts, with state updated in place by
     * setOutdatedCartState; the collector reads these states, and restoreCartCell falls back to
     * these entries.
     */
    private val outdatedCarts: ArrayList<SavedCartItem> = arrayListOf()
    /**
     * Index into the uiData list, not into outdatedCarts; it stays -1 until the first scroll,
     * which keeps startLoadingCarts idle until then.
     */
    private var lastVisiblePosition = -1
    private var scrollDown = true

    // One set of collectors per view model; observe runs again when the fragment is recreated.
    private var eventsJob: Job? = null

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun observe() {
        // Returning here also skips the notifier collector below, so both collectors are launched
        // at most once per view model.
        if (eventsJob != null) return
        eventsJob = uiScope.launch {
            loadCartsChannel.asSharedFlow()
                .debounce(LOADING_DEBOUNCE_TIME)
                .collect { startLoadingCarts() }
        }

        uiScope.launch {
            userNotifier.notifier.collect { event ->
                when (event) {
                    is CartUpdatedEvent -> reloadCarts = true
                    is CartDatesChangedEvent -> {
                        val startDate = event.startDate
                        val finishDate = event.finishDate
                        val cartKey = event.cartKey
                        updateCartDates(cartKey, startDate, finishDate)
                    }
                }
            }
        }
    }

    /**
     * The cell turns into an UpdateSkeleton at once, then updateCart is called with the cart's
     * hotel id, title, items and the new dates. The returned key goes to the single-key
     * checkCartChanges, which swaps the skeleton for the refreshed cart; on failure the old cart
     * cell is put back. If no Cart cell has this key, nothing happens.
     */
    internal fun updateCartDates(key: String, startDate: Date, finishDate: Date) {
        if (_uiData.value != null) {
            val currentList = ArrayList(_uiData.value!!)
            val cartIndex = currentList.indexOfFirst { cell ->
                cell is MyCartsCell.Cart && cell.cartItem.key == key
            }
            if (cartIndex != -1) {
                val changedCart = (currentList[cartIndex] as MyCartsCell.Cart).cartItem
                // From here the cell can only be found as an UpdateSkeleton, which is the cell
                // type that checkCartChanges(String) and restoreCartCell search for.
                currentList[cartIndex] = MyCartsCell.UpdateSkeleton(key)
                _uiData.value = currentList

                uiScope.launch {
                    try {
                        val cartKey = interactor.updateCart(
                            changedCart.hotelId.toString(),
                            changedCart.hotelTitle,
                            key,
                            startDate,
                            finishDate,
                            changedCart.items
                        )
                        checkCartChanges(cartKey)
                    } catch (e: Exception) {
                        e.printStackTraceOnDebug()
                        restoreCartCell(changedCart)
                    }
                }
            }
        }
    }

    /**
     * Runs on ON_CREATE and again from checkReloadCarts, so each reload starts over from skeleton
     * cells.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun getMyCarts() {
        _uiData.value = listOf(
            MyCartsCell.Skeleton,
            MyCartsCell.Skeleton,
            MyCartsCell.Skeleton,
            MyCartsCell.Skeleton
        )
        uiScope.launch {
            try {
                val carts = interactor.getMyCarts()
                // outdatedCarts is refilled before any cells are built, so the collector and later
                // key lookups see only this load's carts.
                outdatedCarts.clear()
                outdatedCarts.addAll(carts)
                if (carts.isEmpty()) {
                    _uiData.value = listOf(MyCartsCell.Empty)
                } else {
                    val list = ArrayList<MyCartsCell>()
                    list.addAll(carts.map {
                        MyCartsCell.Cart(
                            it,
                            false
                        )
                    })
                    // Because the Space cell is appended after the carts, cart i sits at index i
                    // in both lists when the list is built.
                    list.add(MyCartsCell.Space)
                    _uiData.value = list
                    // The first batch of pending carts is picked from index 0 in the downward
                    // direction, without waiting for a scroll.
                    val pendingCartKeys = collector.collectPendingCartKeys(outdatedCarts, 0, true)
                    if (pendingCartKeys.isNotEmpty()) checkCartChanges(pendingCartKeys)
                }
            } catch (e: Exception) {
                handleBaseCoroutineException(_errorGetMyCarts, e, resourceManager)
            }
        }
    }

    /**
     * Reloads only if a CartUpdatedEvent arrived since the last resume; clearing the flag first
     * keeps the reload to one.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun checkReloadCarts() {
        if (reloadCarts) {
            reloadCarts = false
            getMyCarts()
        }
    }

    /**
     * Called from the debounced collector. It does nothing before the first scroll, while
     * isLoadingCarts is set, or when the visible cell is not a Cart, such as the Space cell or a
     * skeleton.
     */
    internal fun startLoadingCarts() {
        if (_uiData.value != null
            && lastVisiblePosition != -1
            && !isLoadingCarts
        ) {
            val cart = _uiData.value!!.getOrNull(lastVisiblePosition)
            if (cart is MyCartsCell.Cart) {
                runCartsLoad(cart.cartItem)
            }
        }
    }

    private fun runCartsLoad(cart: SavedCartItem) {
        // The lookup is by key, so it does not depend on uiData indices; if the key is missing, -1
        // is passed to the collector as it is.
        val currentCartIndex = outdatedCarts.indexOfFirst { it.key == cart.key }
        val cartKeys = collector.collectPendingCartKeys(
            outdatedCarts,
            currentCartIndex,
            scrollDown
        )
        if (cartKeys.isNotEmpty()) {
            checkCartChanges(cartKeys)
        }
    }

    /**
     * Launches one coroutine per key, so the checks run at the same time. Each successful check
     * stores the new state and replaces the matching Cart cell; a failed check sets the state back
     * to Pending. isLoadingCarts is recomputed before launching and after each check: with
     * CARTS_PER_LOAD at 5, five Loading carts block new loads until one check ends and the count
     * drops to 4.
     */
    fun checkCartChanges(cartKeys: List<String>) {
        isLoadingCarts = outdatedCarts.count { it.state == CartState.Loading } >= CARTS_PER_LOAD
        cartKeys.forEach { key ->
            uiScope.launch {
                try {
                    val cart = interactor.checkCartChanges(key)
                    setOutdatedCartState(key, cart.state)
                    if (_uiData.value != null) {
                        val currentList = ArrayList(_uiData.value!!)
                        val cartIndex = currentList.indexOfFirst { item ->
                            item is MyCartsCell.Cart && item.cartItem.key == cart.key
                        }
                        if (cartIndex != -1) {
                            // copy keeps the cell's deleted flag and replaces only the cart data.
                            currentList[cartIndex] = (currentList[cartIndex] as MyCartsCell.Cart)
                                .copy(cartItem = cart)
                            _uiData.value = currentList
                        }
                    }
                } catch (e: Exception) {
                    setOutdatedCartState(key, CartState.Pending)
                }
                isLoadingCarts =
                    outdatedCarts.count { it.state == CartState.Loading } >= CARTS_PER_LOAD
            }
        }
    }

    /**
     * Used after a date update: it replaces the UpdateSkeleton rather than a Cart cell and does
     * not change outdatedCarts. On failure, the entry stored in outdatedCarts is shown again.
     */
    fun checkCartChanges(key: String) {
        uiScope.launch {
            try {
                val cart = interactor.checkCartChanges(key)
                if (_uiData.value != null) {
                    val currentList = ArrayList(_uiData.value!!)
                    val skeletonIndex = currentList.indexOfFirst { item ->
                        item is MyCartsCell.UpdateSkeleton && item.cartKey == cart.key
                    }
                    if (skeletonIndex != -1) {
                        currentList[skeletonIndex] = (MyCartsCell.Cart(cart, false))
                        _uiData.value = currentList
                    }
                }
            } catch (e: Exception) {
                e.printStackTraceOnDebug()
                outdatedCarts.firstOrNull { it.key == key }?.let { restoreCartCell(it) }
            }
        }
    }

    private fun setOutdatedCartState(key: String, state: CartState) {
        val cartDetailIndex = outdatedCarts.indexOfFirst { it.key == key }
        if (cartDetailIndex != -1) {
            // An unknown key is ignored; the entry is replaced with a copy that has only the state
            // changed.
            outdatedCarts[cartDetailIndex] = outdatedCarts[cartDetailIndex].copy(state = state)
        }
    }

    private fun restoreCartCell(cart: SavedCartItem) {
        if (_uiData.value != null) {
            val currentList = ArrayList(_uiData.value!!)
            val skeletonIndex = currentList.indexOfFirst { item ->
                item is MyCartsCell.UpdateSkeleton && item.cartKey == cart.key
            }
            if (skeletonIndex != -1) {
                currentList[skeletonIndex] = MyCartsCell.Cart(cart, false)
                _uiData.value = currentList
            }
        }
    }

    /**
     * The cell is marked deleted before the request. deleteCart's result then sets the final flag,
     * so a false result or an exception shows the cart again.
     */
    fun removeCart(item: SavedCartItem) {
        updateCartDeleteState(item.key, true)
        uiScope.launch {
            try {
                val result = interactor.deleteCart(key = item.key)
                updateCartDeleteState(item.key, result)
            } catch (e: Exception) {
                e.printStackTraceOnDebug()
                updateCartDeleteState(item.key, false)
            }
        }
    }

    /**
     * The deleted mark is cleared at once; if revertCart throws, the cart is marked deleted again.
     */
    fun undoRemoveCart(item: SavedCartItem) {
        updateCartDeleteState(item.key, false)
        uiScope.launch {
            try {
                interactor.revertCart(key = item.key)
                updateCartDeleteState(item.key, false)
            } catch (e: Exception) {
                e.printStackTraceOnDebug()
                updateCartDeleteState(item.key, true)
            }
        }
    }

    /**
     * Emits only when the index changes, so repeated callbacks for the same position do not
     * restart the debounce window.
     */
    fun onRecyclerScroll(index: Int, scrollDown: Boolean) {
        if (lastVisiblePosition != index) {
            lastVisiblePosition = index
            this.scrollDown = scrollDown
            uiScope.launch { loadCartsChannel.emit(System.currentTimeMillis()) }
        }
    }

    /**
     * Does nothing when the cart has no Cart cell, for example while it is shown as an
     * UpdateSkeleton during a date update.
     */
    private fun updateCartDeleteState(key: String, deleted: Boolean) {
        if (_uiData.value != null) {
            val currentList = ArrayList(_uiData.value!!)
            val cartIndex = currentList.indexOfFirst { cell ->
                cell is MyCartsCell.Cart && cell.cartItem.key == key
            }
            if (cartIndex != -1) {
                currentList[cartIndex] = (currentList[cartIndex] as MyCartsCell.Cart)
                    .copy(deleted = deleted)
                _uiData.value = currentList
            }
        }
    }

    /**
     * A missing user is logged with id 0, as in the other log methods below.
     */
    fun logErrorCartClick(type: String, hotelTitle: String) {
        analyticsManager.logErrorCartClick(
            errorType = type,
            hotelName = hotelTitle,
            userId = preferencesManager.user?.id ?: 0
        )
    }

    fun logDeleteCart(cartId: String) {
        analyticsManager.logDeleteCart(
            userId = preferencesManager.user?.id ?: 0,
            cartId = cartId
        )
    }

    fun logCartClick(cartId: String) {
        analyticsManager.logCartClick(
            userId = preferencesManager.user?.id ?: 0,
            cartId = cartId
        )
    }

    fun logRevertCart(cartId: String) {
        analyticsManager.logRevertCart(
            userId = preferencesManager.user?.id ?: 0,
            cartId = cartId
        )
    }

    companion object {
        /**
         * The number of carts in the Loading state at which isLoadingCarts becomes true.
         */
        private const val CARTS_PER_LOAD = 5
        /**
         * Debounce window in milliseconds for scroll-driven loading.
         */
        private const val LOADING_DEBOUNCE_TIME = 300L
    }
}
