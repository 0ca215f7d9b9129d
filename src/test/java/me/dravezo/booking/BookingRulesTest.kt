/*
 * Tests the booking form's checks and the checkout order of NewBookingViewModel and
 * CheckoutViewModel, both taken from Koin and run against the backend that AppDriver.prepare
 * readies before each test. Each test sets up a stay with StandIn.stay and loads hotel 1003 with
 * its rates through call. bookingFor then builds the form view model as the hotel screen would.
 * Form tests write guest and card values straight into the form's cells and call
 * buildCheckoutData, which returns null and posts the failing cell's index to a LiveData. Checkout
 * tests pass the CheckoutData it returns to checkout and read the state the view model settles on.
 */
package me.dravezo.booking

import androidx.lifecycle.MutableLiveData
import java.time.DayOfWeek
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import me.dravezo.booking.domain.entity.CheckoutData
import me.dravezo.booking.domain.interactor.BookingInteractor
import me.dravezo.booking.presentation.newbooking.NewBookingViewModel
import me.dravezo.booking.presentation.newbooking.adapter.BookingCell
import me.dravezo.booking.presentation.newbooking.checkout.CheckoutState
import me.dravezo.booking.presentation.newbooking.checkout.CheckoutViewModel
import me.dravezo.booking.presentation.newbooking.payment.PaymentCell
import me.dravezo.core.data.storage.SSPreferencesManager
import me.dravezo.core.domain.entity.DestinationData
import me.dravezo.core.domain.entity.Hotel
import me.dravezo.core.domain.entity.LocalCartItem
import me.dravezo.core.domain.entity.PaymentRules
import me.dravezo.core.presentation.global.CardValidator.Cards
import me.dravezo.core.presentation.utils.CountryInfoProvider
import me.dravezo.hotel.domain.interactor.HotelInteractor
import me.dravezo.profile.StandIn
import me.dravezo.profile.presentation.country.EditCountryViewModel
import me.dravezo.start.AppDriver
import me.dravezo.start.AppDriver.Companion.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.KoinContextHandler
import org.robolectric.RobolectricTestRunner

/** Issue 10: the booking form's checks and the checkout's order (jobs 27, 31), against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class BookingRulesTest {

    /**
     * A getter, so each access resolves Koin again and reads the context that setUp's prepare left
     * for this test.
     */
    private val koin get() = KoinContextHandler.get()
    private val prefs get() = koin.get<SSPreferencesManager>()

    @Before
    fun setUp() {
        AppDriver.prepare()
        prefs.firstAppEnterDate = Date()
    }

    /**
     * Runs a suspend block on the main dispatcher and blocks this thread in waitFor until the
     * block has stored its result. Because T is bounded by Any, the block can't return null, so a
     * non-null result always means it finished.
     */
    private fun <T : Any> call(block: suspend () -> T): T {
        var result: T? = null
        GlobalScope.launch(Dispatchers.Main) { result = block() }
        waitFor("backend call") { result != null }
        return result!!
    }

    /** The booking screen as HotelFragment opens it for [cart], the rates loaded. */
    private fun bookingFor(hotel: Hotel, cart: LocalCartItem, rules: PaymentRules = cart.room.bookingData!!.paymentRules) =
        koin.get<NewBookingViewModel>().apply {
            // Every field below is set before getPlaceRates so that the rate load sees the whole
            // cart, payment rules, currency and the hotel's country.
            this.cart = arrayListOf(cart)
            hotelTitle = hotel.title
            destinationData = DestinationData(hotel.destinationId, hotel.destinationType, hotel.destinationTitle, 0.0, 0.0)
            checkinCheckoutTimes = hotel.checkinCheckoutTimes
            type = hotel.type
            paymentTypes = hotel.paymentTypes
            // The rules default to those of the cart's room, and the pay-at-property test passes
            // its own.
            paymentRules = rules
            currency = cart.currency
            hotelCountryCode = hotel.country.getCode()
            // The rates load off this thread, and uiData stays null until the booking cells are
            // built, so the wait ends once the form is ready.
            getPlaceRates(hotel.id)
            waitFor("booking cells") { uiData.value != null }
        }

    /**
     * single throws unless the form holds exactly one guest cell, so a second guest block fails
     * any test that uses this.
     */
    private val NewBookingViewModel.guest get() = uiData.value!!.filterIsInstance<BookingCell.GuestsInfo>().single()
    /**
     * This is -1 when there is no Payment cell, and payment would then fail on the index.
     */
    private val NewBookingViewModel.paymentAt get() = uiData.value!!.indexOfFirst { it is BookingCell.Payment }
    private val NewBookingViewModel.payment get() = uiData.value!![paymentAt] as BookingCell.Payment
    /**
     * The card cells live inside the Payment cell, and each type is expected exactly once.
     */
    private inline fun <reified T : PaymentCell> NewBookingViewModel.card() = payment.cells.filterIsInstance<T>().single()

    private fun NewBookingViewModel.fillGuest(country: String, phone: String) {
        // The country is matched by exact code against the provider's list, and first throws if
        // the code is not there.
        handleCountryChosen(koin.get<CountryInfoProvider>().getCountries().first { it.code == country })
        guest.apply { firstName = "Ann"; lastName = "Lee"; this.phone = phone; email = "ann.lee@example.com" }
    }

    /**
     * The values go into the existing card cells in place, so a later call overwrites the previous
     * card's number, type and CVC. The expiry is always 12 / 39.
     */
    private fun NewBookingViewModel.fillCard(number: String, type: Cards?, cvc: String = "123") {
        card<PaymentCell.CardNumber>().apply { cardNumber = number; cardType = type }
        card<PaymentCell.ExpirationCvc>().apply { expireDate = "12 / 39"; this.cvc = cvc }
        card<PaymentCell.Cardholder>().cardholderName = "ANN LEE"
    }

    @Test
    fun job27_formChecksGuestThenCardBeforeCheckout() {
        StandIn.stay(DayOfWeek.WEDNESDAY, 6)
        val hotel = call { koin.get<HotelInteractor>().getHotelWithRates("1003")!! }
        // every rate of the cart needs prepayment: pay now, card form shown
        val vm = bookingFor(hotel, StandIn.item(hotel, "Ocean View Room", "Non-refundable"))
        assertEquals(true, vm.payNow.value)
        val guestAt = vm.uiData.value!!.indexOf(vm.guest)

        // On an empty form the guest check fails first, and the guest cell's index is posted.
        assertNull(vm.buildCheckoutData())
        assertEquals(guestAt, vm.invalidGuestInfo.value)
        // These phones are too short, spaced, and given a trailing letter, and each is rejected
        // the same way as a missing guest.
        for (phone in listOf("+1650253", "+1 650 253 0000", "+16502530000x")) {
            vm.fillGuest("US", phone)
            (vm.invalidGuestInfo as MutableLiveData<*>).value = null
            assertNull(phone, vm.buildCheckoutData())
            assertEquals(phone, guestAt, vm.invalidGuestInfo.value)
        }
        vm.fillGuest("US", "+16502530000")
        vm.guest.email = "ann.lee@"
        (vm.invalidGuestInfo as MutableLiveData<*>).value = null
        assertNull(vm.buildCheckoutData())
        assertEquals(guestAt, vm.invalidGuestInfo.value)
        vm.guest.email = "ann.lee@example.com"

        // guest fine, card missing: the payment cell is pointed at
        assertNull(vm.buildCheckoutData())
        // The payment error is a pair whose first value is the index of the Payment cell in
        // uiData.
        assertEquals(vm.paymentAt, vm.invalidPaymentDetails.value!!.first)
        vm.fillCard("4111 1111 1111 1111", Cards.VISA, cvc = "")
        (vm.invalidPaymentDetails as MutableLiveData<*>).value = null
        assertNull(vm.buildCheckoutData())
        // Here the number and type are set but the CVC is empty, which alone fails the card.
        assertNotNull(vm.invalidPaymentDetails.value)
        // a 3-star hotel does not take Amex for paying now
        vm.fillCard("3782 8224 6310 005", Cards.AMEX, cvc = "1234")
        assertNull(vm.buildCheckoutData())
        // A card brand the hotel refuses is reported on invalidPaymentCard, separately from
        // invalidPaymentDetails.
        assertEquals(vm.paymentAt, vm.invalidPaymentCard.value!!.first)

        vm.fillCard("4111 1111 1111 1111", Cards.VISA)
        val data = vm.buildCheckoutData()!!
        assertTrue(data.payNow)
        assertEquals("US", data.guestInfo.countryCode)
        assertEquals("4111 1111 1111 1111", data.paymentData.cardNumber)
        assertEquals("VISA", data.paymentData.cardTypeName)
        // A card paid now is marked to be saved.
        assertEquals(true, data.saveCard)
    }

    /** Job 28: the country chosen in the country chooser (request 500) becomes the guest's country on the form. */
    @Test
    fun job28_chosenCountryReachesTheGuest() {
        StandIn.stay(DayOfWeek.WEDNESDAY, 6)
        val hotel = call { koin.get<HotelInteractor>().getHotelWithRates("1003")!! }
        val vm = bookingFor(hotel, StandIn.item(hotel, "Ocean View Room", "Non-refundable")).apply { observeDataChanges() }
        val chooser = koin.get<EditCountryViewModel>().apply { getCountries() }
        chooser.sendCountry(chooser.codes.value!!.first { it.code.equals("FR", true) }, 500)
        // The country code is compared ignoring case. While the guest has no country, the null
        // receiver makes equals false, so the wait continues.
        waitFor("country chosen") { vm.guest.country?.code.equals("FR", true) }
    }

    @Test
    fun job27_payingAtPropertyNeedsACardOnlyFromAbroadWithAddressWhenRequired() {
        StandIn.stay(DayOfWeek.WEDNESDAY, 7)
        val hotel = call { koin.get<HotelInteractor>().getHotelWithRates("1003")!! }
        // No card or CVC is required in general, domesticNoCc lets home-country guests skip the
        // card, and addressRequired adds the city and address cell for the others.
        val rules = PaymentRules(ccRequired = false, cvcRequired = false, addressRequired = true, domesticNoCc = true, canPayNow = true)
        val vm = bookingFor(hotel, StandIn.item(hotel, "Standard Queen Room", "Free cancellation"), rules)
        // The free-cancellation rate doesn't force prepayment, so paying at the property is the
        // default.
        assertEquals(false, vm.payNow.value)

        vm.fillGuest("US", "+16502530000")
        // a guest from the hotel's country pays during the stay: no card form
        assertTrue(vm.payment.cells.none { it is PaymentCell.CardNumber })
        val home = vm.buildCheckoutData()!!
        assertEquals(false, home.payNow)
        // Without card cells the card number is empty, and saveCard is null, not false.
        assertEquals("", home.paymentData.cardNumber)
        assertNull(home.saveCard)

        // a guest from abroad must give a card, and here its address too
        vm.fillGuest("GB", "+447911123456")
        assertTrue(vm.payment.cells.any { it is PaymentCell.CardNumber })
        assertNull(vm.buildCheckoutData())
        vm.fillCard("5500 0000 0000 0004", Cards.MASTERCARD)
        vm.card<PaymentCell.CityAddress>().apply { city = "London"; address = "" }
        // A city with an empty address still fails while the rules require an address.
        assertNull(vm.buildCheckoutData())
        vm.card<PaymentCell.CityAddress>().address = "1 Baker St"
        val abroad = vm.buildCheckoutData()!!
        assertEquals("GB", abroad.selectedCountryCode)
        assertEquals("1 Baker St", abroad.paymentData.address)
        assertEquals("London", abroad.paymentData.city)
    }

    /** Job 27: removing the saved card that is selected takes its CVC and spacer cells with it. */
    @Test
    fun job27_removingTheSelectedSavedCardLeavesNoCellsOfIt() {
        StandIn.stay(DayOfWeek.WEDNESDAY, 9)
        val user = StandIn.signUp()
        // Two saved cards, masked 4111 and 5500, are added before use, so the form loads them as
        // UserCard cells.
        for (number in listOf("4111", "5500")) StandIn.call("me/add_payment_method", user.token, mapOf("cc_number" to "alias$number",
            "cc_masked" to "$number **** **** 0000", "cc_expiration_date" to "39-12", "cc_cardholder" to "ANN LEE", "cc_provider" to "VISA"))
        user.use()
        val hotel = call { koin.get<HotelInteractor>().getHotelWithRates("1003")!! }
        val vm = bookingFor(hotel, StandIn.item(hotel, "Ocean View Room", "Non-refundable"))
        // Destructuring takes the first two UserCard cells, and the first is the one preselected.
        val (selected, other) = vm.payment.cells.filterIsInstance<PaymentCell.UserCard>()
        assertTrue(selected.selected)
        val before = vm.payment.cells
        vm.removeCard(selected.card)
        // the card, its CVC, spacer and divider go: the other card follows what came before them
        assertEquals(before.take(before.indexOf(selected)) + before.drop(before.indexOf(other)), vm.payment.cells)
    }

    private fun checkout(data: CheckoutData) = koin.get<CheckoutViewModel>().apply {
        this.data = data
        process()
        // The wait ends once the state leaves ReceivingConfirmation or a confirmation is posted,
        // which covers both a refusal and a booking.
        waitFor("checkout") { state.value != CheckoutState.ReceivingConfirmation || showConfirmation.value != null }
    }

    @Test
    fun job31_checkoutTokenisesThenSavesOrSyncsTheCartThenBooks() {
        StandIn.stay(DayOfWeek.THURSDAY, 8)
        val hotel = call { koin.get<HotelInteractor>().getHotelWithRates("1003")!! }
        val ocean = StandIn.item(hotel, "Ocean View Room", "Non-refundable")
        val vm = bookingFor(hotel, ocean)
        vm.fillGuest("US", "+16502530000")
        // The number ends in 1112, unlike the 1111 used for the accepted card later.
        vm.fillCard("4111 1111 1111 1112", Cards.VISA)
        val badCard = vm.buildCheckoutData()!!

        // the gateway refuses the card: nothing saved, nothing booked
        val refused = checkout(badCard)
        assertEquals(CheckoutState.SomethingWrong, refused.state.value)
        // A refused card stops the checkout before any cart is saved, so the key stays empty.
        assertEquals("", refused.data.savedCartKey)

        val good = badCard.copy(paymentData = badCard.paymentData.copy(cardNumber = "4111 1111 1111 1111"))
        val booked = checkout(good)
        assertNotNull(booked.showConfirmation.value!!.reservationId)
        // The key of the cart saved for this successful booking lets the next checkout be checked
        // for a new one.
        val firstKey = booked.data.savedCartKey
        assertTrue(firstKey.isNotEmpty())

        // the only Ocean View Room of the night is gone: a new cart is saved, the booking refused
        val late = checkout(good)
        assertEquals(CheckoutState.NotConfirmed, late.state.value)
        assertTrue(late.data.savedCartKey.isNotEmpty() && late.data.savedCartKey != firstKey)

        // a cart saved before is synced under its own key, then booked
        val std = StandIn.item(hotel, "Standard Queen Room", "Non-refundable")
        // This saves a cart directly through BookingInteractor, and the key returned is the one
        // the checkout must keep.
        val key = call { koin.get<BookingInteractor>().saveCart("1003", hotel.title, listOf(std)) }
        // The same guest and card are reused, with only the cart and its saved key replaced.
        val synced = checkout(good.copy(savedCartKey = key, cart = listOf(std)))
        assertNotNull(synced.showConfirmation.value)
        assertEquals(key, synced.data.savedCartKey)
    }
}
