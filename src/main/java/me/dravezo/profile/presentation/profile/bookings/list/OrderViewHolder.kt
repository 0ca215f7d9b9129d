/*
 * Fills one booking row of a RecyclerView from a BookingOrder, showing the photo, city, hotel
 * details, stay dates, check-in and check-out times, and a status label. bind runs for each row,
 * including when a holder is recycled. The click listener reads the order stored in the lateinit
 * field, so it only works after bind has run. Dates use fixed English patterns, while times are
 * parsed from "HH:mm" strings and formatted through the supplied TimeFormat.
 */
package me.dravezo.profile.presentation.profile.bookings.list

import android.text.SpannableString
import android.text.Spanned
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.roundToInt
import me.dravezo.core.domain.entity.BookingOrder
import me.dravezo.core.extensions.getColor
import me.dravezo.core.extensions.loadImage
import me.dravezo.core.extensions.setDebounceClickListener
import me.dravezo.core.presentation.global.locale.TimeFormat
import me.dravezo.core.presentation.widget.text.RoundedBackgroundSpan
import me.dravezo.profile.R
import me.dravezo.profile.databinding.ItemBookingOrderBinding

internal class OrderViewHolder(
    view: View,
) : RecyclerView.ViewHolder(view) {

    private lateinit var order: BookingOrder
    private val binding = ItemBookingOrderBinding.bind(view)

    fun bind(
        order: BookingOrder,
        timeFormat: TimeFormat,
        listener: BookingsAdapter.Listener,
    ) = with(binding) {
        // The click lambda reads this field rather than the parameter, so a recycled holder
        // reports the booking it currently shows.
        this@OrderViewHolder.order = order

        preview.loadImage(order.hotel.photo)
        cityTitle.text = order.hotel.city

        val dateFormatter = SimpleDateFormat("MMM dd, yyyy", Locale.ENGLISH)
        stayDates.text = "${dateFormatter.format(order.checkin)} — ${dateFormatter.format(order.checkout)}"

        name.text = order.hotel.name

        label.text = order.hotel.type
        address.text = order.hotel.address

        // A star value of zero hides the rating bar; otherwise the value is rounded to whole
        // stars, so 3.5 shows 4 stars.
        if (order.hotel.stars == 0f) {
            ratingBar.visibility = View.GONE
        } else {
            ratingBar.visibility = View.VISIBLE
            ratingBar.numStars = order.hotel.stars.roundToInt()
        }

        // A zero review score leaves the text empty; otherwise it shows one decimal with a dot
        // separator, so 7.0 gives "7.0".
        if (order.hotel.reviewScore == 0f) {
            bookingRating.text = ""
        } else {
            bookingRating.text = String.format(Locale.ENGLISH, "%.1f", order.hotel.reviewScore)
        }

        val checkInOutFormatter = SimpleDateFormat("EEE, MMM dd", Locale.ENGLISH)
        checkInDate.text = checkInOutFormatter.format(order.checkin)
        checkOutDate.text = checkInOutFormatter.format(order.checkout)

        val timeCheckIn = parseHours(order.hotel.checkinCheckoutTimes.checkinFrom)
        val timeCheckOut = parseHours(order.hotel.checkinCheckoutTimes.checkoutTo)

        checkInTime.text =
            itemView.context.getString(R.string.booking_order_from_checkin, timeFormat.formatTime(timeCheckIn))
        checkOutTime.text =
            itemView.context.getString(R.string.booking_order_until_checkout, timeFormat.formatTime(timeCheckOut))

        if (order.status == BookingOrder.Status.CANCELLED) {
            viewConfirmation.setText(R.string.core_order_cancelled)
            viewConfirmation.setTextColor(itemView.getColor(R.color.bookingCancelledColor))
        } else {
            viewConfirmation.setText(R.string.core_order_view_confirmation)
            viewConfirmation.setTextColor(itemView.getColor(R.color.mint))
        }

        hotelLayout.setDebounceClickListener { listener.onOrderClick(this@OrderViewHolder.order) }
    }

    private fun parseHours(hours: String): Date {
        // An empty string yields the current date and time instead of being parsed; "14:00" parses
        // to 14:00 on the epoch day in the default time zone.
        if (hours.isEmpty()) return Date()
        val formatter = SimpleDateFormat("HH:mm", Locale.ENGLISH)
        return formatter.parse(hours) ?: Date()
    }

    private fun getHighlightedTitle(title: String): SpannableString {
        val spannableTitle = SpannableString(title)

        // Only the first word gets the rounded background span; for "Free cancellation" the span
        // covers characters 0 to 4.
        spannableTitle.setSpan(
            RoundedBackgroundSpan(itemView.context),
            0,
            title.split(" ").first().length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        return spannableTitle
    }
}
