/*
 * Tests the hotel screen's cart rules through HotelViewModel, CartManager and SubtotalViewModel,
 * each taken from Koin, against hotel 1003 for a stay set by StandIn.stay. Saved carts are put
 * into savedCart before getRooms, and then the room cells, the restored cart and the footer are
 * checked. CartManager's restore functions get shared and local items directly and return the
 * restored cart with the room titles they could not match. The subtotal view model is given two
 * items, and removal and undo are used to follow the totals. The last test taps through the
 * launched app to a room's description sheet.
 */
package me.dravezo.hotel

import java.time.DayOfWeek
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import me.dravezo.core.data.storage.SSPreferencesManager
import me.dravezo.core.domain.entity.Currency
import me.dravezo.core.domain.entity.DestinationData
import me.dravezo.core.domain.entity.GuestsData
import me.dravezo.core.domain.entity.Hotel
import me.dravezo.core.domain.entity.ShareCartItem
import me.dravezo.core.domain.entity.cart.SavedCartRate
import me.dravezo.hotel.domain.interactor.HotelInteractor
import me.dravezo.hotel.presentation.hotel.CartManager
import me.dravezo.hotel.presentation.hotel.HotelFragment
import me.dravezo.hotel.presentation.hotel.HotelViewModel
import me.dravezo.hotel.presentation.hotel.adapter.HotelCell
import me.dravezo.hotel.presentation.hotel.popup.description.RoomDescriptionBottomSheet
import me.dravezo.hotel.presentation.subtotal.SubtotalCell
import me.dravezo.hotel.presentation.subtotal.SubtotalViewModel
import me.dravezo.profile.StandIn
import me.dravezo.profile.StandIn.page
import me.dravezo.profile.StandIn.screen
import me.dravezo.profile.StandIn.tap
import me.dravezo.profile.StandIn.topTexts
import me.dravezo.start.AppDriver
import me.dravezo.start.AppDriver.Companion.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.KoinContextHandler
import org.robolectric.RobolectricTestRunner

/** Issue 9: the cart rules the hotel screen rests on (jobs 18, 22-26), against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class HotelCartRulesTest {

    /**
     * A getter, so Koin is asked on each use, never before setUp has prepared the app.
     */
    private val koin get() = KoinContextHandler.get()
    /**
     * Likewise read per use, so every test sees the preferences manager of the current Koin
     * context.
     */
    private val prefs get() = koin.get<SSPreferencesManager>()

    @Before
    fun setUp() {
        AppDriver.prepare()
    }

    /**
     * Loads hotel 1003 with its rates for the stay set beforehand, and every cart test calls it
     * after StandIn.stay.
     */
    private fun loadHotel(): Hotel {
        var hotel: Hotel? = null
        // The fetch runs in a coroutine on the main dispatcher, and the test thread only polls for
        // the result.
        GlobalScope.launch(Dispatchers.Main) { hotel = koin.get<HotelInteractor>().getHotelWithRates("1003") }
        // Polls until the coroutine has stored the hotel; the label names what never arrived.
        waitFor("hotel 1003") { hotel != null }
        return hotel!!
    }

    /**
     * Builds a saved cart rate from the room id, title, booking key, guests and bed; every other
     * field is fixed so that only these vary between tests.
     */
    private fun saved(id: Int, title: String, key: String, adults: Int, ages: List<Int>, bed: Int) = SavedCartRate(
        id, title, false, bed, key, false, true, adults, ages, Currency("$", "US Dollar", "USD"), false, false, false,
        false, 2, 1, 12, 3, 100.0, 100.0, false, Date(), 26, 14.0, false
    )

    @Test
    fun job18_savedCartRestoredWithoutRoomsNoLongerOffered() {
        StandIn.stay(DayOfWeek.SATURDAY, 3)
        val std = StandIn.item(loadHotel(), "Standard Queen Room", "Non-refundable")
        val vm = koin.get<HotelViewModel>()
        vm.hotelId = "1003"
        // A saved cart key must be set before getRooms for savedCart to be treated as a cart to
        // restore.
        vm.savedCartKey = "saved-key"
        vm.savedCart.add(saved(std.room.roomId, "Standard Queen Room", std.rate.bookingKey, 1, listOf(4, 9), -1))
        vm.savedCart.add(saved(10032, "Ocean View Room", "1003-10032-0-2030-01-01-2030-01-02", 2, emptyList(), 1))
        vm.getRooms()
        waitFor("rooms") { vm.uiData.value?.second?.any { it is HotelCell.Room } == true }

        // the Ocean View Room has nothing on a Saturday night: shown sold out and dropped from the cart
        val rooms = vm.uiData.value!!.second.filterIsInstance<HotelCell.Room>().associateBy { it.room.title }
        assertTrue(rooms.getValue("Ocean View Room").room.soldOut)
        // The restored item counts toward the room's amount: one item gives 1.
        assertEquals(1, rooms.getValue("Standard Queen Room").room.amount)
        assertEquals(Pair(listOf("Ocean View Room"), true), vm.unavailableRoomsAlert.value)
        assertNotNull(vm.showCartOrderBottomSheet.value)
        val restored = vm.cart.single()
        // Restored items are numbered from 1, whatever ids they had before.
        assertEquals(1, restored.id)
        assertEquals(std.rate, restored.rate)
        // guests come from the saved rate: children counted from their ages; the room's only bed is chosen
        assertEquals(GuestsData(1, 2, listOf(0 to 4, 1 to 9)), restored.guestsData)
        assertTrue(restored.bedOption!!.selected)
        assertEquals("1 Queen bed", restored.bedOption!!.title.toString())
        // The saved rates are used up once restored, so a later getRooms cannot restore them
        // twice.
        assertTrue(vm.savedCart.isEmpty())
        val footer = vm.showFooterPanel.value!!
        // With one restored room, the footer's price and taxes are exactly that rate's.
        assertEquals(std.rate.price, footer.price, 0.001)
        assertEquals(std.rate.tax, footer.taxes, 0.001)
        assertEquals(1, footer.roomsAmount)
    }

    @Test
    fun job18_roomRemovedFromARestoredCartStaysOutWhenDatesChange() {
        StandIn.stay(DayOfWeek.MONDAY, 3)
        val std = StandIn.item(loadHotel(), "Standard Queen Room", "Non-refundable")
        val vm = koin.get<HotelViewModel>()
        vm.hotelId = "1003"
        // opened from a saved cart, then the screen is built again (a rotation): it hands the saved cart over again
        repeat(2) {
            // The same saved rate is handed over on each pass, yet the cart ends with a single
            // item, which vm.cart.single below depends on.
            vm.savedCartKey = "saved-key"
            vm.savedCart.add(saved(std.room.roomId, "Standard Queen Room", std.rate.bookingKey, 2, emptyList(), -1))
            vm.getRooms()
            waitFor("rooms") { vm.uiData.value?.second?.any { it is HotelCell.Room } == true }
        }
        // After removal, the reload below must not bring the item back from the saved cart handed
        // over earlier.
        vm.removeLastCartItem(vm.cart.single().room)
        vm.reloadHotel() // what a change of dates does
        waitFor("rooms again") { vm.uiData.value?.second?.any { it is HotelCell.Room } == true }
        assertEquals(emptyList<String>(), vm.cart.map { it.room.title })
        // The room stays listed with amount 0, not dropped, once its item is gone.
        assertEquals(0, vm.uiData.value!!.second.filterIsInstance<HotelCell.Room>().single { it.room.title == "Standard Queen Room" }.room.amount)
    }

    @Test
    fun job25_sharedAndLocalCartsMatchRatesByTermsAndReportTheRest() {
        StandIn.stay(DayOfWeek.MONDAY, 4)
        val hotel = loadHotel()
        val manager = koin.get<CartManager>()
        val ocean = StandIn.item(hotel, "Ocean View Room", "Free cancellation", guests = GuestsData(2, 1, listOf(0 to 5)))
        // Only the rate title changes, and that alone stops the item from matching; it is reported
        // by its room title.
        val gone = ocean.mapToShareCartItem().copy(title = "Rate no longer sold", roomTitle = "Old Ocean View")
        // Room 999 is not among the hotel's rooms, so this item is missed too.
        val missingRoom = ocean.mapToShareCartItem().copy(roomId = 999, roomTitle = "Demolished Suite")
        // Missed items are listed in input order: first the one with the changed title, then the
        // one with no room.
        val shared = arrayListOf<ShareCartItem>(gone, ocean.mapToShareCartItem().copy(bedId = 1), missingRoom)

        val (cart, missed) = manager.restoreCartFromDeeplink(shared, hotel)
        assertEquals(listOf("Old Ocean View", "Demolished Suite"), missed)
        val restored = cart.single()
        assertEquals(1, restored.id)
        assertEquals(ocean.rate, restored.rate)
        assertEquals(GuestsData(2, 1, listOf(0 to 5)), restored.guestsData)
        // The bed id carried by the shared item picks the restored bed option.
        assertEquals(1, restored.bedOption!!.id)
        // restoreCartFromDeeplink empties the list it is given.
        assertTrue(shared.isEmpty())

        // a local cart is matched against fresh rates by its terms, keeping the guests and bed chosen
        val older = ocean.copy(id = 7, room = ocean.room.copy(bookingData = null), rate = ocean.rate.copy(price = 1.0, bookingKey = "old"))
        val (local, none) = manager.restoreCart(arrayListOf(older), hotel)
        assertEquals(emptyList<String>(), none)
        // The result equals the fresh item renumbered to 1, so the guests and bed chosen are kept.
        assertEquals(ocean.copy(id = 1), local.single())
    }

    @Test
    fun job23_subtotalTotalsTaxesAndBadgesFollowActiveRooms() {
        StandIn.stay(DayOfWeek.TUESDAY, 5)
        val hotel = loadHotel()
        val prepaid = StandIn.item(hotel, "Ocean View Room", "Non-refundable", id = 1)
        val flexible = StandIn.item(hotel, "Standard Queen Room", "Free cancellation", id = 2)
        val vm = koin.get<SubtotalViewModel>()
        // An empty key means the cart is not a saved one, which the false save state below
        // reflects.
        vm.init("", hotel, DestinationData("20014181", "city", "Santa Monica", 34.0, -118.5), arrayListOf(prepaid, flexible))
        assertEquals(false, vm.saveCartState.value)
        vm.buildCells()

        val both = vm.showFooterPanel.value!!
        assertTrue(both.show)
        assertEquals(prepaid.rate.price + flexible.rate.price, both.price, 0.001)
        assertEquals(prepaid.rate.tax + flexible.rate.tax, both.taxes, 0.001)
        assertEquals(2, both.roomsAmount)
        assertEquals(1, both.nightsAmount)
        // badges hold only when every active room earns them
        assertFalse(both.prepaymentNeeded)
        assertTrue(both.freeCancellation)
        // The footer takes the currency of the hotel's rooms.
        assertEquals(hotel.rooms.first().bookingData!!.currency, both.currency)

        val cells = vm.uiData.value!!
        // Both removals and the undo use indices from this first cell list.
        val flexibleAt = cells.indexOfFirst { it is SubtotalCell.Room && it.item == flexible }
        vm.removeItem(flexibleAt, flexible)
        val one = vm.showFooterPanel.value!!
        assertEquals(prepaid.rate.price, one.price, 0.001)
        assertEquals(prepaid.rate.tax, one.taxes, 0.001)
        assertTrue(one.prepaymentNeeded)
        assertEquals(listOf(prepaid), vm.getActiveCartItems())
        // With no saved cart key, removing a room asks for no sync.
        assertFalse(vm.needSyncCart())

        vm.removeItem(cells.indexOfFirst { it is SubtotalCell.Room && it.item == prepaid }, prepaid)
        assertFalse(vm.showFooterPanel.value!!.show)
        // With no active room, the footer falls back to this currency rather than the hotel's.
        assertEquals(Currency("$", "USD", "USD"), vm.showFooterPanel.value!!.currency)
        assertFalse(vm.uiData.value!!.filterIsInstance<SubtotalCell.SaveShare>().single().available)

        // Undo puts the item back at its old index and makes it count again in the footer and in
        // SaveShare.
        vm.undoRemoveItem(flexibleAt, flexible)
        assertEquals(flexible.rate.price, vm.showFooterPanel.value!!.price, 0.001)
        assertTrue(vm.uiData.value!!.filterIsInstance<SubtotalCell.SaveShare>().single().available)
        // a saved cart with a room taken out needs syncing
        vm.init("key", hotel, DestinationData("20014181", "city", "Santa Monica", 34.0, -118.5), arrayListOf(prepaid, flexible.copy(active = false)))
        assertEquals(true, vm.saveCartState.value)
        assertTrue(vm.needSyncCart())
    }

    /** Job 19: a room card's description opens the room's sheet, with its description and Select. */
    @Test
    fun job19_roomDescriptionOpensTheRoomSheet() {
        val app = AppDriver().launch()
        app.step { tapText("Search") }
        app.step { tapText("No card required") }
        app.step { tapText("Select room") }
        app.step { page(0, 1).tap("content") }
        // The room sheet opens in the hotel screen's child fragments, not in the activity's own
        // fragments.
        assertTrue((app.screen() as HotelFragment).childFragmentManager.fragments.any { it is RoomDescriptionBottomSheet })
        val sheet = app.topTexts()
        assertTrue(sheet.toString(), sheet.containsAll(listOf("Standard Queen Room", "Standard Queen Room of 18 m² for up to 2 adults.", "Select")))
    }
}
