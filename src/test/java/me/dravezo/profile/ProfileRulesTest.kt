/*
 * Checks the rules for the profile's bookings, cancellation, saved carts and rewards. It sets up
 * users, bookings and carts on the backend through StandIn, then reads the results either from
 * Koin view models and their LiveData or from the launched app through AppDriver. Several tests
 * inflate a single list item into a bare FragmentActivity and bind it with a hand-made cell, so
 * only that view holder's text and enabled state are checked. Each comparison against the server
 * goes through StandIn.call, and anything that finishes in the background is waited for with
 * StandIn.await.
 */
package me.dravezo.profile

import android.content.Intent
import android.provider.CalendarContract
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import me.dravezo.core.domain.entity.BookingOrder
import me.dravezo.core.domain.entity.cart.CartState
import me.dravezo.core.presentation.global.locale.TimeFormat
import me.dravezo.core.system.usernotifier.CartDatesChangedEvent
import me.dravezo.core.system.usernotifier.UserNotifier
import me.dravezo.profile.StandIn.await
import me.dravezo.profile.StandIn.book
import me.dravezo.profile.StandIn.call
import me.dravezo.profile.StandIn.cart
import me.dravezo.profile.StandIn.koin
import me.dravezo.profile.StandIn.screen
import me.dravezo.profile.StandIn.scrollDown
import me.dravezo.profile.StandIn.signUp
import me.dravezo.profile.databinding.ItemManageBookingCancellationBinding
import me.dravezo.profile.databinding.ItemRewardsBalanceBinding
import me.dravezo.profile.presentation.profile.bookings.details.BookingDetailsFragment
import me.dravezo.profile.presentation.profile.bookings.details.cancellation_reason.CancellationReasonViewModel
import me.dravezo.profile.presentation.profile.bookings.details.manage_booking.ManageBookingAdapter
import me.dravezo.profile.presentation.profile.bookings.details.manage_booking.ManageBookingCell
import me.dravezo.profile.presentation.profile.bookings.list.BookingsCell
import me.dravezo.profile.presentation.profile.bookings.list.MyBookingsViewModel
import me.dravezo.profile.presentation.profile.bookings.past.PastBookingsViewModel
import me.dravezo.profile.presentation.profile.carts.MyCartsCell
import me.dravezo.profile.presentation.profile.carts.MyCartsPagerViewModel
import me.dravezo.profile.presentation.rewards.RewardHistoryCell
import me.dravezo.profile.presentation.rewards.RewardHistoryViewModel
import me.dravezo.profile.presentation.rewards.adapter.BalanceViewHolder
import me.dravezo.profile.presentation.rewards.adapter.RewardHistoryAdapter
import me.dravezo.start.AppDriver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale

/** Issue 11: the profile's bookings, cancellation, saved carts and rewards rules, over the stand-in. */
@OptIn(DelicateCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class ProfileRulesTest {

    /**
     * AppDriver.prepare must run before the first koin lookup in a test, so it runs before every
     * test.
     */
    @Before fun setUp() = StandIn.start()

    /**
     * Each call fetches a view model from Koin, subscribes it to events and loads the bookings. It
     * returns the view model, so a test can keep watching it after later actions, as the
     * cancellation test does.
     */
    private fun bookings(): MyBookingsViewModel = koin<MyBookingsViewModel>().apply {
        subscribeOnEvents(); getBookings()
        await("bookings") { uiData.value != null }
    }

    /**
     * A null list counts as empty; only booking cells are kept, in list order.
     */
    private fun orders(cells: List<BookingsCell>?) = cells.orEmpty().filterIsInstance<BookingsCell.BookingOrder>().map { it.order }

    @Test fun job36_37_upcomingAndPastBookings() {
        // no bookings at all: the empty state, without the past-bookings link
        signUp().use()
        // With no bookings at all, the list is exactly EmptyBookings followed by Space.
        assertEquals(listOf(BookingsCell.EmptyBookings::class, BookingsCell.Space::class), bookings().uiData.value!!.map { it::class })

        val user = signUp().also { it.use() }
        // The offsets are days from today. Bookings made in the order 40, 20 and 30 must still
        // list by date: the booking at 20 comes before the one at 40.
        val later = book(user, 40, 42)
        val soon = book(user, 20, 21)
        val cancelled = book(user, 30, 32)
        // Cancels through the server directly, so the app only learns of it when it loads the
        // lists.
        call("bcom/reservation/$cancelled/cancel", user.token, mapOf("reason" to "Other"))

        val upcoming = bookings().uiData.value!!
        assertEquals(listOf(soon, later), orders(upcoming).map { it.reservationId })
        // A cancelled booking exists, so the upcoming list ends with the link to past bookings and
        // then Space.
        assertEquals(listOf(BookingsCell.ViewPastBookings, BookingsCell.Space), upcoming.takeLast(2))

        val past = koin<PastBookingsViewModel>().apply { getBookings(); await("past bookings") { uiData.value != null } }
        assertEquals(listOf(cancelled), orders(past.uiData.value).map { it.reservationId })
        // The past list holds only the cancelled booking, marked CANCELLED.
        assertEquals(BookingOrder.Status.CANCELLED, orders(past.uiData.value).single().status)
    }

    @Test fun job41_cancelBookingWithReason() {
        val user = signUp().also { it.use() }
        book(user, 25, 27)
        val list = bookings()
        // Nothing has been cancelled yet, so there is no link to past bookings.
        assertFalse(list.uiData.value!!.contains(BookingsCell.ViewPastBookings))
        val order = orders(list.uiData.value).single()

        val cancel = koin<CancellationReasonViewModel>().apply { getCancellationReasons() }
        await("reasons") { cancel.reasons.value != null }
        // The reasons must arrive in this exact order.
        assertEquals(listOf("Change of plans", "Found a better price", "Booked by mistake", "Travel dates changed", "Other"), cancel.reasons.value)

        cancel.order = order
        cancel.cancelBooking("Found a better price")
        // This is checked before any await, so cancelBooking must show the progress at once.
        assertEquals(true, cancel.cancellationShowProgress.value)
        await("screen closed") { cancel.closeScreen.value != null }
        // the last booking leaves: the empty state and the link to past bookings
        assertEquals(listOf(BookingsCell.EmptyBookings::class, BookingsCell.ViewPastBookings::class), list.uiData.value!!.map { it::class })
        // The server now lists the reservation among the past bookings.
        val past = call("me/bookings/past", user.token, form = null).asJsonObject["items"].asJsonArray
        assertEquals(order.reservationId, past.single().asJsonObject["reservation_id"].asString)

        // cancelling it again fails on the server: an error, the progress hidden, the screen left open
        val again = koin<CancellationReasonViewModel>().apply { this.order = order }
        again.cancelBooking("Other")
        await("cancel error") { again.cancellationError.value != null }
        assertEquals(false, again.cancellationShowProgress.value)
        assertEquals(null, again.closeScreen.value)
    }

    @Test fun job41_refundShownBeforeCancelling() {
        val user = signUp().also { it.use() }
        book(user, 25, 27)
        val room = orders(bookings().uiData.value).single().rooms.single()
        // The bare activity gets the app theme so the item layout can resolve its theme attributes
        // when inflated.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).create().get()
        activity.setTheme(me.dravezo.app.R.style.AppTheme)
        // Inflates the cancellation item, binds it to a Cancellation cell holding the given rooms
        // with a 24-hour clock and a listener that does nothing, and returns the cost text shown.
        fun cost(vararg rooms: me.dravezo.core.domain.entity.OrderRoom): String {
            val view = LayoutInflater.from(activity).inflate(R.layout.item_manage_booking_cancellation, FrameLayout(activity), false)
            ManageBookingAdapter.CancellationViewHolder(view).bind(ManageBookingCell.Cancellation(rooms.toList()), TimeFormat.HOURS24,
                object : ManageBookingAdapter.Listener { override fun onCancelClick() = Unit })
            return ItemManageBookingCancellationBinding.bind(view).cancellationCost.text.toString()
        }
        // free cancellation still open: nothing to pay, and until when it stays free
        val free = cost(room)
        assertTrue(free, free.startsWith("Cancellation costs: \$0.00"))
        // The free-cancellation deadline is shown as day, full English month name and year.
        assertTrue(free, free.contains(SimpleDateFormat("dd MMMM yyyy", Locale.ENGLISH).format(room.refundableUntil!!)))
        // a non-refundable room costs its price
        val paid = room.copy(refundable = false, price = 120.0)
        // The non-refundable room adds its 120.00 and the refundable room adds nothing, so the
        // total shown is $120.00.
        val charged = cost(paid, room)
        assertTrue(charged, charged.startsWith("Cancellation costs: \$120.00"))
    }

    @Test fun job42_44_45_savedCartsStatesDeleteUndoAndDates() {
        val user = signUp().also { it.use() }
        // Days -3 to -1 lie in the past, so this cart is expired from the start.
        val expired = cart(user, -3, -1)
        val ready = cart(user, 30, 32)
        // This saved price of 50.0 is set apart from the quoted rate, so the check must report a
        // price change.
        val changed = cart(user, 50, 52, price = 50.0)
        val vm = koin<MyCartsPagerViewModel>().apply { observe(); getMyCarts() }
        // Carts are indexed by their cart key, which is what StandIn.cart returns.
        fun carts() = vm.uiData.value.orEmpty().filterIsInstance<MyCartsCell.Cart>().associateBy { it.cartItem.key }
        // Only the ready and changed carts are checked, so the wait is for exactly two Ready
        // states.
        await("carts checked") { carts().values.count { it.cartItem.state is CartState.Ready } == 2 }
        assertEquals(MyCartsCell.Space, vm.uiData.value!!.last())
        // an expired cart is never checked; the others come back ready, with the price change
        assertTrue(carts()[expired]!!.cartItem.isExpired)
        assertEquals(CartState.Pending, carts()[expired]!!.cartItem.state)
        assertEquals(0, (carts()[ready]!!.cartItem.state as CartState.Ready).priceChangePercent)
        assertTrue((carts()[changed]!!.cartItem.state as CartState.Ready).priceChangePercent > 0)

        // delete keeps the card (for undo) marked deleted; undo restores it, on the server too
        fun saved() = call("carts", user.token, form = null).asJsonArray.map { it.asJsonObject["key"].asString }.toSet()
        // removeCart keeps the cell but marks it deleted, so undo can find it again.
        vm.removeCart(carts()[ready]!!.cartItem)
        assertTrue(carts()[ready]!!.deleted)
        await("deleted on server") { ready !in saved() }
        vm.undoRemoveCart(carts()[ready]!!.cartItem)
        assertFalse(carts()[ready]!!.deleted)
        await("restored on server") { ready in saved() }

        // new dates for the expired cart: synced, checked again, and ready
        val start = SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(StandIn.day(60))!!
        val end = SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(StandIn.day(62))!!
        // send runs inside a coroutine launched on GlobalScope, which is why the class opts in to
        // DelicateCoroutinesApi.
        GlobalScope.launch { koin<UserNotifier>().send(CartDatesChangedEvent(start, end, expired)) }
        // The expired cart must take the new start date and then pass the check to Ready.
        await("cart with new dates") { carts().values.any { it.cartItem.dateStart == start && it.cartItem.state is CartState.Ready } }
        // Once the cart is ready, no update skeleton may stay in the list.
        assertTrue(vm.uiData.value!!.none { it is MyCartsCell.UpdateSkeleton })
    }

    @Test fun job46_47_rewardsCardEnabledOnlyWithWithdrawableBalance() {
        val inviter = signUp()
        // friend signs up with inviter's id and then books, so each of them gets a reward.
        val friend = signUp(inviter = inviter.id)
        book(friend, 20, 22)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).create().get()
        activity.setTheme(me.dravezo.app.R.style.AppTheme)
        // Fetches a new view model each time, waits for the data to load, and binds the Balance
        // cell at index 1 into an inflated balance header.
        fun header(): Pair<List<RewardHistoryCell>, ItemRewardsBalanceBinding> {
            val vm = koin<RewardHistoryViewModel>().apply { getRewardData() }
            // The comparison with false keeps the wait going while uiData is still null.
            await("rewards") { vm.uiData.value?.contains(RewardHistoryCell.Skeleton) == false }
            val cells = vm.uiData.value!!
            val view = LayoutInflater.from(activity).inflate(R.layout.item_rewards_balance, FrameLayout(activity), false)
            BalanceViewHolder(view).bind((cells[1] as RewardHistoryCell.Balance).headerData,
                object : RewardHistoryAdapter.Listener { override fun onGetCardClick() = Unit })
            return cells to ItemRewardsBalanceBinding.bind(view)
        }
        // the inviter's reward is confirmed at once: the card can be got
        inviter.use()
        val (paid, paidView) = header()
        assertEquals(RewardHistoryCell.Card, paid[0])
        // The inviter's confirmed balance must be 10.0, to within 0.001.
        assertEquals(10.0, (paid[1] as RewardHistoryCell.Balance).headerData.balance, 0.001)
        assertTrue(paidView.getCardBtn.isEnabled)
        assertEquals(View.GONE, paidView.message.visibility)
        assertEquals(RewardHistoryCell.Watermark, paid.last())
        // the friend's rewards are pending until after the stay: no card yet
        friend.use()
        val (pending, pendingView) = header()
        val data = (pending[1] as RewardHistoryCell.Balance).headerData
        // The friend's reward is still pending, so it cannot be withdrawn and the button is off.
        assertFalse(data.canWithdraw)
        assertTrue(data.pending > 0)
        assertFalse(pendingView.getCardBtn.isEnabled)
        assertEquals(activity.getString(R.string.profile_rewards_activate_after_checkout), pendingView.message.text.toString())
        // nobody's rewards yet: the empty history
        signUp().use()
        // A fresh user has no rewards, so the history ends with the Empty cell.
        val (none, noneView) = header()
        assertEquals(RewardHistoryCell.Empty, none.last())
        assertEquals(activity.getString(R.string.profile_rewards_no_rewards_yet), noneView.message.text.toString())
    }

    /** Job 41: a booking cancelled from its details still shows as cancelled there when the screen is recreated (a rotation). */
    @Test fun job41_cancelledBookingStaysCancelledOnRecreate() {
        // The stay runs from day 10 to day 12. The list is scrolled to its end to reach the
        // booking card's viewConfirmation button.
        book(signUp().also { it.use() }, 10, 12)
        val app = AppDriver().launch()
        app.scrollDown()
        app.step { tapId("viewConfirmation") }
        app.step { scroll("Cancel booking") }
        app.step { tapText("Cancel booking") }
        app.step { tapId("cancelBookingBtn") }
        app.step { tapText("Change of plans") }
        app.step { tapId("cancelBtn") }
        app.step { tapId("okButton") }
        // Recreates the screen as a rotation would, after the booking has been cancelled.
        app.recreate()
        // The only check in this test is that the cancelled notice can be scrolled to after the
        // screen is recreated.
        app.step { scroll("This booking was cancelled") }
    }

    /** Job 41: after the details screen is recreated (a rotation), cancelling reloads its details once. */
    @Test fun job41_cancelAfterRecreateReloadsOnce() {
        book(signUp().also { it.use() }, 10, 12)
        val app = AppDriver().launch()
        app.scrollDown()
        app.step { tapId("viewConfirmation") }
        app.recreate()
        // observeForever delivers the current value at once, which brings the counter to 0. Each
        // reload after that adds one.
        var reloads = -1 // the current details are delivered at once
        (app.screen() as BookingDetailsFragment).viewModel.uiData.observeForever { reloads++ }
        app.step { scroll("Cancel booking") }
        app.step { tapText("Cancel booking") }
        app.step { tapId("cancelBookingBtn") }
        app.step { tapText("Change of plans") }
        app.step { tapId("cancelBtn") }
        // Cancelling after the screen was recreated must cause exactly one reload, not one per
        // recreation.
        assertEquals(1, reloads)
    }

    /**
     * Jobs 38, 39 and 40: the home booking card opens the booking's details; Add to calendar hands the
     * stay to the calendar, Get direction the hotel's place to Maps.
     */
    @Test fun job38_39_40_bookingDetailsToCalendarAndMaps() {
        val user = signUp().also { it.use() }
        val id = book(user, 10, 12)
        val app = AppDriver().launch()
        app.scrollDown()
        app.step { tapId("viewConfirmation") }
        // This is the check-in day, taken from the same UTC-based day string that book used.
        val checkIn = LocalDate.parse(StandIn.day(10))
        // each shows as the guest scrolls down the details
        for (shown in listOf("Order ID: $id", DateTimeFormatter.ofPattern("MMM d, yyyy", Locale.US).format(checkIn), "Downtown Loft Suites",
                "Studio Apartment – Free cancellation, breakfast included", "1 room, 2 guests, 2 nights", "Cancel booking")) {
            app.step { scroll(shown) }
        }
        app.step { scroll("Add to calendar") }

        app.step { tapId("addToCalendar") }
        val event = app.started().single()
        assertEquals(Intent.ACTION_INSERT, event.action)
        assertEquals("Downtown Loft Suites" to "811 S Grand Ave", event.getStringExtra(CalendarContract.Events.TITLE) to event.getStringExtra(CalendarContract.Events.EVENT_LOCATION))
        // The event is expected to begin at noon local time on the check-in day. Both values are
        // divided down to whole minutes, so seconds and milliseconds are ignored.
        val noon = checkIn.atTime(12, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
        assertEquals(noon / 60_000, event.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0) / 60_000)

        app.step { tapId("getDirection") }
        val maps = app.started().single()
        // The Maps address carries the hotel's coordinates, and the intent is aimed at the Google
        // Maps app package.
        assertEquals("http://maps.google.com/maps?q=loc:34.0462,-118.2581" to "com.google.android.apps.maps", maps.dataString to maps.`package`)
    }
}
