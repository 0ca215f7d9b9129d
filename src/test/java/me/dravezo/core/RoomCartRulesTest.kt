package me.dravezo.core

import android.os.Bundle
import android.os.Looper
import kotlinx.coroutines.runBlocking
import me.dravezo.core.domain.entity.CostsExtraBeds
import me.dravezo.core.presentation.roomcart.RoomCartBottomSheet
import me.dravezo.core.presentation.roomcart.RoomCartViewModel
import me.dravezo.core.presentation.roomcart.adapter.RoomCartCell
import me.dravezo.hotel.domain.interactor.HotelInteractor
import me.dravezo.profile.StandIn.topTexts
import me.dravezo.start.AppDriver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.KoinContextHandler
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** Job 22: the room cart's rules that decide a guest's choice of rate, beds and extra-bed costs. */
@RunWith(RobolectricTestRunner::class)
class RoomCartRulesTest {

    @Before
    fun setUp() {
        AppDriver.prepare()
    }

    private fun cells(vm: RoomCartViewModel) = vm.uiData.value!!

    @Test
    fun job22_ratesBedsAndChildCostsOfAFamilySuite() {
        val koin = KoinContextHandler.get()
        // Sunset Palms Hotel's Family Suite, as the backend stand-in prices it for the saved dates
        val hotel = runBlocking { koin.get<HotelInteractor>().getHotelWithRates("1001") }!!
        val room = hotel.rooms.single { it.title == "Family Suite" }
        // the first child fitting the existing-bed policy stays free; the next ones cost a crib or an extra bed
        val existing = CostsExtraBeds(CostsExtraBeds.Type.ExistingBed, 5, 0, 0.0, "per_night")
        val policies = hotel.additionalPolicies.copy(costsAndExtraBeds = listOf(existing) + hotel.additionalPolicies.costsAndExtraBeds)
        val vm = koin.get<RoomCartViewModel>()
        vm.init(RoomCartBottomSheet.Mode.Select, room, policies)
        vm.buildInitialCells()
        shadowOf(Looper.getMainLooper()).idle()

        // default: the cheapest non-refundable rate without meals, one adult, first bed set chosen
        val meals = cells(vm).filterIsInstance<RoomCartCell.Meals>().single()
        val default = vm.currentRate
        assertFalse(default.hasAnyMeal() || default.refundable)
        assertSame(default, meals.currentRate)
        assertEquals(1, cells(vm).filterIsInstance<RoomCartCell.Guests>().single().guestsData.adultsCount)
        assertEquals("1 Queen bed + 1 Sofa bed", vm.bedOption!!.title.toString())
        assertTrue(vm.bottomPanelData.value!!.first.endsWith(" / night"))

        // a meal choice moves the cancellation cell to the same rate
        val breakfast = meals.options.first { it.breakfast }.optionRates.first()
        vm.onMealOptionChange(breakfast)
        assertSame(breakfast, cells(vm).filterIsInstance<RoomCartCell.Cancellations>().single().currentRate)
        assertNotEquals(default.price, breakfast.price)

        // children: 1st (age 0) fits the existing bed, 2nd (age 0) takes a crib, at 8 an extra bed
        vm.onChildAdd()
        assertTrue(cells(vm).none { it is RoomCartCell.ExtraBeds })
        vm.onChildAdd()
        var extra = cells(vm).filterIsInstance<RoomCartCell.ExtraBeds>().single()
        assertEquals(1, extra.cribsCount)
        assertEquals(0, extra.extraBedsCount)
        vm.onChildAgeUpdate(2, 8)
        extra = cells(vm).filterIsInstance<RoomCartCell.ExtraBeds>().single()
        assertEquals(0, extra.cribsCount)
        assertEquals(1, extra.extraBedsCount)
        assertEquals(30.0, extra.extraBedsPrice, 0.001)
        assertEquals(listOf(1 to 0, 2 to 8), vm.getChildrenAges())
        // a first child past the existing-bed ages stays unpriced and so do the others
        vm.onChildAgeUpdate(1, 9)
        assertTrue(cells(vm).none { it is RoomCartCell.ExtraBeds })
        vm.onChildRemove()
        assertEquals(listOf(1 to 9), vm.getChildrenAges())

        // another adult resets the choice to the default rate
        vm.onAdultsAdd()
        assertEquals(2, vm.guestsData.adultsCount)
        assertFalse(vm.currentRate.hasAnyMeal() || vm.currentRate.refundable)
    }

    /** Job 22: a child's age picked just as the app goes to the background still reaches the room sheet. */
    @Test
    fun job22_childAgePickedAsTheAppGoesToTheBackgroundIsKept() {
        val app = AppDriver().launch()
        for (text in listOf("Search", "No card required", "Select room", "Select")) app.step { tapText(text) }
        app.step { tapId("childrenPlus") }
        app.step { tapId("childAge") }
        val controller = AppDriver::class.java.getDeclaredField("controller").apply { isAccessible = true }.get(app) as ActivityController<*>
        // Home pressed while the picked age shows, before the sheet closes: the activity stops and saves its state
        app.step { tapText("1"); controller.pause().stop().saveInstanceState(Bundle()) }
        controller.restart().resume()
        app.settle(500)
        assertTrue(app.topTexts().toString(), "1 year old" in app.topTexts())
    }
}
