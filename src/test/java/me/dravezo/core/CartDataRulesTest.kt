/*
 * Checks how server JSON, read with Gson, maps to the domain objects that saved carts, hotel lists
 * and cart requests rest on. Saved carts go from JSON to SavedCart and then through
 * SavedCartResponseMapper. Its list form marks carts Pending, its flag form with true marks them
 * Ready with destination and price change, and absent fields get defaults. ResponseSortingUtil
 * puts lazily loaded prices and hotel details back into the requested id order. CartRoomMapper
 * builds the request room both from a freshly chosen room and from a saved rate, so a saved cart
 * sent back keeps its child ages, size and refund time.
 */
package me.dravezo.core

import com.google.gson.Gson
import java.time.Instant
import me.dravezo.core.data.mapper.CartRoomMapper
import me.dravezo.core.data.model.response.HotelRoom as HotelRoomResponse
import me.dravezo.core.data.model.response.Hotel as HotelResponse
import me.dravezo.core.data.model.response.Rate
import me.dravezo.core.data.model.response.cart.SavedCart
import me.dravezo.core.data.util.ResponseSortingUtil
import me.dravezo.core.domain.entity.BedOption
import me.dravezo.core.domain.entity.Currency
import me.dravezo.core.domain.entity.DestinationData
import me.dravezo.core.domain.entity.GuestsData
import me.dravezo.core.domain.entity.HotelPrice
import me.dravezo.core.domain.entity.HotelRatesSummary
import me.dravezo.core.domain.entity.LocalCartItem
import me.dravezo.core.domain.entity.cart.CartState
import me.dravezo.core.extensions.dtoToDate
import me.dravezo.profile.data.util.SavedCartResponseMapper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The rules of the data layer that saved carts and lazy-loaded hotel lists rest on. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CartDataRulesTest {

    private val gson = Gson()
    private val mapper = SavedCartResponseMapper()

    /**
     * One saved cart with every field filled, shared by the listing test and the send-back test.
     * Its fractional room size and its refund time with a +02:00 offset both have to be converted
     * by the mapping.
     */
    private val cartJson = """{"key":"k1","reservation_id":"77","hotel_id":5,"hotel_title":"Sea","date_start":"2026-03-01",
        "date_end":"2026-03-04","nights":3,"total_price":300.0,"destination_id":"d1","destination_title":"Nice",
        "destination_type":"city","destination_latitude":43.7,"destination_longitude":7.26,"new_price":320.0,
        "price_changed_percent":7,"items":[{"id":9,"title":"Double","childs":"4, 9","room_square_meters":24.5,
        "refundable_until":"2026-02-27T12:00:00+02:00","currency":{"symbol":"€","name":"Euro","code":"EUR"}}]}"""

    /** Job 42 (my saved carts) and 43/45 (a cart checked ready): list carts stay Pending, checked ones are Ready. */
    @Test
    fun job42_savedCartsMapPendingFromTheListAndReadyWhenChecked() {
        val response = gson.fromJson(cartJson, SavedCart::class.java)
        // The list overload maps each cart and marks it Pending.
        val listed = mapper.mapToDomain(listOf(response)).single()
        assertEquals(CartState.Pending, listed.state)
        // A bare date_start is read as midnight UTC, not local midnight.
        assertEquals(Instant.parse("2026-03-01T00:00:00Z").toEpochMilli(), listed.dateStart.time)
        val rate = listed.items.single()
        // The childs text "4, 9" is split on commas, and the space is dropped before the numbers
        // are read.
        assertEquals(listOf(4, 9), rate.childAges)
        // The saved size 24.5 becomes 25.
        assertEquals(25, rate.roomSquareMeters)
        // The offset is applied: 12:00 at +02:00 is 10:00 UTC.
        assertEquals(Instant.parse("2026-02-27T10:00:00Z").toEpochMilli(), rate.refundableUntil.time)
        assertEquals(Currency("€", "Euro", "EUR"), rate.currency)

        // The flag overload given true yields Ready, which carries the destination, the new price
        // and the change percent.
        val ready = mapper.mapToDomain(response, true).state as CartState.Ready
        assertEquals(DestinationData("d1", "city", "Nice", 43.7, 7.26), ready.destinationData)
        assertEquals(320.0, ready.newPrice, 0.0)
        assertEquals(7, ready.priceChangePercent)

        // every missing field becomes a neutral default
        val empty = mapper.mapToDomain(gson.fromJson("""{"items":[{}]}""", SavedCart::class.java), false)
        assertEquals(listOf("", "", -1, 0), listOf(empty.key, empty.hotelTitle, empty.hotelId, empty.nights))
        val emptyRate = empty.items.single()
        assertEquals(listOf(-1, emptyList<Int>(), Currency("", "", ""), 0),
            listOf(emptyRate.id, emptyRate.childAges, emptyRate.currency, emptyRate.roomSquareMeters))
    }

    /** Jobs 43 and 45: a cart whose stay has begun is expired (date picker instead of the hotel), a later one is not. */
    @Test
    fun job43_cartExpiresOnlyOnceItsStartDayHasPassed() {
        // Builds a cart from date_start alone; everything else takes its default.
        fun startingOn(day: java.time.LocalDate) =
            mapper.mapToDomain(gson.fromJson("""{"date_start":"$day"}""", SavedCart::class.java), false)
        // Cases are relative to today, so they hold whatever day the test runs.
        val today = java.time.LocalDate.now()
        assertTrue(startingOn(today.minusDays(1)).isExpired)
        // Day 365 of last year is its last day, or the day before it in a leap year; either way it
        // is a past start.
        assertTrue(startingOn(today.minusYears(1).withDayOfYear(365)).isExpired)
        // A stay starting today is not expired yet, because the start day has to be over first.
        assertEquals(false, startingOn(today).isExpired)
        assertEquals(false, startingOn(today.plusYears(1).withDayOfYear(1)).isExpired)
    }

    /** Jobs 8 and 51: prices and details loaded for visible cards come back in the order of the requested ids. */
    @Test
    fun job8_pricesAndDetailsFollowTheRequestedHotelOrder() {
        // The summary flags play no part in the ordering, so a summary with everything off is
        // enough.
        val summary = HotelRatesSummary(false, false, false, false, false, false, false, emptyList(), false, false)
        fun price(id: String, p: Double) = HotelPrice(id, p, p, 0.0, summary)
        val util = ResponseSortingUtil()
        // The requested ids are walked in order. "a" has 2.0; "x" has no entry; "b" has two
        // entries, and the later one, 3.0, is kept.
        val prices = util.sortPrices(listOf(price("b", 1.0), price("a", 2.0), price("b", 3.0)), listOf("a", "x", "b"))
        // ids without a price are skipped, a repeated hotel keeps its last entry
        assertEquals(listOf("a" to 2.0, "b" to 3.0), prices.map { it.hotelId to it.price })

        // Hotels built from an id alone, listed as c and then a.
        val hotels = listOf("c", "a").map { gson.fromJson("""{"id":"$it"}""", HotelResponse::class.java).mapToDomain(1) }
        // The output follows the requested order, and "missing" matches no hotel, so it is
        // skipped.
        assertEquals(listOf("a", "c"), util.sortHotelDetails(hotels, listOf("a", "missing", "c")).map { it.id })
    }

    /** Jobs 24, 26 and 31: a room chosen in the cart becomes the cart/create and cart/sync request entry. */
    @Test
    fun job24_chosenRoomBecomesTheCartRequestRoom() {
        // A room response with size, occupancy and a children policy, but no booking data.
        val room = gson.fromJson(
            """{"bcom_room_id":7,"room_size":{"metre_square":24.9},"occupancy_info":{"max_adults":3,"max_occupancy":4},
                "children_policy":{"max_age":12}}""", HotelRoomResponse::class.java
        ).mapToDomain(2)
        val rate = gson.fromJson(
            """{"title":"Flexible","booking_key":"bk","price":200.0,"refundable_until":"2026-02-27T12:00:00+02:00",
                "currency":{"symbol":"$","name":"Dollar","code":"USD"}}""", Rate::class.java
        ).mapToDomain()
        // The second values of the pairs, 4 and 7, are what reach the request's childs text.
        val guests = GuestsData(2, 2, listOf(0 to 4, 1 to 7))
        val mapper = CartRoomMapper()

        val plain = mapper.mapToCartRoom(LocalCartItem(1, room, rate, guests))
        // Room id 7; 24.9 square metres cut to 24, not rounded; occupancy 4 from max_occupancy;
        // max adults 3; free-child age 12 from children_policy max_age.
        assertEquals(listOf(7, 24, 4, 3, 12), listOf(plain.id, plain.roomSquareMeters, plain.occupancy, plain.maxAdults, plain.maxChildrenFreeAge))
        // Ages are joined by commas with no space, unlike the "4, 9" form read from saved carts.
        assertEquals("4,7", plain.childs)
        assertEquals(2, plain.adults)
        assertEquals(listOf("Flexible", "bk", "USD"), listOf(plain.title, plain.bookingKey, plain.currency.code))
        // no booking data: cc not required; no bed option chosen: -1
        assertEquals(false, plain.ccRequired)
        assertEquals(-1, plain.bedPreference)

        // copy keeps the rest of the room and only adds booking data with cc_required set.
        val bookable = room.copy(bookingData = gson.fromJson("""{"cc_required":true}""",
            me.dravezo.core.data.model.response.BookingData::class.java).mapToDomain(2))
        // The bed option's id, 3, becomes bedPreference.
        val withBed = mapper.mapToCartRoom(LocalCartItem(1, bookable, rate, guests, BedOption(3, "Twin")))
        assertEquals(true, withBed.ccRequired)
        assertEquals(3, withBed.bedPreference)
    }

    /** Job 45: a saved cart's rates are sent back (cart/sync with new dates) as they were saved. */
    @Test
    fun job45_savedRateIsSentBackAsItWasSaved() {
        // A saved rate goes through the same mapper as a freshly chosen room.
        val saved = mapper.mapToDomain(gson.fromJson(cartJson, SavedCart::class.java), false).items.single()
        val room = CartRoomMapper().mapToCartRoom(saved)
        // The round trip turns "4, 9" into "4,9", and the size stays at the 25 it was rounded to
        // on the way in.
        assertEquals("4,9", room.childs)
        assertEquals(25, room.roomSquareMeters)
        // The refund time is sent as text, and parsing it back gives the same instant as the saved
        // one.
        assertEquals(saved.refundableUntil, room.refundableUntil.dtoToDate())
        // The text is ISO-8601 to the second, with either an offset or Z, so the check accepts any
        // zone rather than one fixed zone.
        assertTrue(room.refundableUntil!!.matches(Regex("""\d{4}-\d\d-\d\dT\d\d:\d\d:\d\d([+-]\d\d:\d\d|Z)""")))
    }
}
