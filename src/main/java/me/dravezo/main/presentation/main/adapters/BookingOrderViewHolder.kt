/*
 * Row holder that fills a booking card from a BookingOrder: photo, city, name, type, address, stay
 * dates in two English patterns, star bar, review score and check-in/out times rendered by the
 * given TimeFormat. bind() sets every view and click target. update() later swaps only the stored
 * order that the hotel-card clicks report, leaving the views as drawn.
 */
package me.dravezo.main.presentation.main.adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import me.dravezo.core.domain.entity.BookingOrder
import me.dravezo.core.extensions.loadImage
import me.dravezo.core.extensions.setDebounceClickListener
import me.dravezo.core.presentation.global.locale.TimeFormat
import me.dravezo.main.R
import me.dravezo.main.databinding.ItemMainBookingOrderBinding
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.roundToInt

class BookingOrderViewHolder(
    view: View,
    private val listener: MainAdapter.Listener,
) : RecyclerView.ViewHolder(view) {

    /**
     * Set by bind before any click can fire; the hotel-card clicks read it at click time so
     * update() can redirect them.
     */
    private lateinit var order: BookingOrder
    private val binding = ItemMainBookingOrderBinding.bind(view)

    fun bind(order: BookingOrder, timeFormat: TimeFormat) {
        this.order = order

        binding.preview.loadImage(order.hotel.photo)
        binding.cityTitle.text = order.hotel.city

        // A fixed English locale keeps month names English whatever the device language.
        val format = SimpleDateFormat("MMM dd, yyyy", Locale.ENGLISH)
        binding.stayDates.text = "${format.format(order.checkin)} — ${format.format(order.checkout)}"
        binding.name.text = order.hotel.name
        binding.label.text = order.hotel.type
        binding.address.text = order.hotel.address

        // Zero stars hides the bar; otherwise 3.6 rounds to 4 shown stars.
        if (order.hotel.stars == 0f) {
            binding.ratingBar.visibility = View.GONE
        } else {
            binding.ratingBar.visibility = View.VISIBLE
            binding.ratingBar.numStars = order.hotel.stars.roundToInt()
        }

        // A zero score leaves the text empty; 7.26 shows as "7.3".
        if (order.hotel.reviewScore == 0f) {
            binding.bookingRating.text = ""
        } else {
            binding.bookingRating.text = String.format(Locale.ENGLISH, "%.1f", order.hotel.reviewScore)
        }

        // This second pattern adds the weekday and drops the year for the separate check-in and
        // check-out fields.
        val dateFormat = SimpleDateFormat("EEE, MMM dd", Locale.ENGLISH)
        binding.checkInDate.text = dateFormat.format(order.checkin)
        binding.checkOutDate.text = dateFormat.format(order.checkout)

        // Uses the earliest check-in time and the latest check-out time, both expected as "HH:mm".
        val checkIn = parseHours(order.hotel.checkinCheckoutTimes.checkinFrom)
        val checkOut = parseHours(order.hotel.checkinCheckoutTimes.checkoutTo)

        binding.checkInTime.text = itemView.context.getString(R.string.main_order_from_checkin, timeFormat.formatTime(checkIn))
        binding.checkOutTime.text = itemView.context.getString(R.string.main_order_until_checkout, timeFormat.formatTime(checkOut))

        // Uses the latest order, which may be replaced by update()
        val openHotelCard = { _: View -> listener.onOrderClick(this.order) }
        binding.hotelLayout.setDebounceClickListener(openHotelCard)
        binding.addBenefits.setDebounceClickListener(openHotelCard)
        binding.addArrivalInfo.setDebounceClickListener(openHotelCard)
        // Captures the order passed to this bind, so unlike the hotel-card clicks it does not
        // follow update().
        binding.viewConfirmation.setDebounceClickListener {
            listener.onViewConfirmation(order)
        }
    }

    /**
     * An empty string falls back to the current time; "14:00" parses into a Date at 14:00 on the
     * epoch day in the default time zone.
     */
    private fun parseHours(hours: String) =
        if (hours.isEmpty()) Date() else SimpleDateFormat("HH:mm", Locale.ENGLISH).parse(hours) ?: Date()

    /**
     * Redraws nothing; only the order reported by the hotel, benefits and arrival-info clicks
     * changes.
     */
    fun update(bookingOrder: BookingOrder) {
        this.order = bookingOrder
    }
}
