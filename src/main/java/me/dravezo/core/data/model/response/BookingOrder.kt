/*
 * Holds a booking as read from JSON and converts it to the domain BookingOrder. The nested hotel
 * and each room are converted through their own mapToDomain calls, the two date strings are
 * parsed, and the numeric status code is turned into a Status value.
 */
package me.dravezo.core.data.model.response

import com.google.gson.annotations.SerializedName
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

data class BookingOrder(
    @SerializedName("reservation_id")
    val reservationId: String,
    @SerializedName("pin")
    val pin: String,
    @SerializedName("status")
    val status: Int,
    @SerializedName("hotel")
    val hotel: OrderHotel,
    @SerializedName("rooms")
    val rooms: List<OrderRoom>,
    @SerializedName("checkin")
    val checkin: String,
    @SerializedName("checkout")
    val checkout: String,
) {
    fun mapToDomain(): me.dravezo.core.domain.entity.BookingOrder {

        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
        val status = getStatus(this.status)
        val hotel = this.hotel.mapToDomain()
        val rooms = this.rooms.map { it.mapToDomain() }
        // If the text does not match yyyy-MM-dd, parse throws instead of falling back. The current
        // time is used only when parse returns null.
        val checkinDate = dateFormat.parse(this.checkin) ?: Date()
        val checkoutDate = dateFormat.parse(this.checkout) ?: Date()

        return me.dravezo.core.domain.entity.BookingOrder(this.reservationId, this.pin, status, hotel, rooms,
            checkinDate, checkoutDate)
    }
    private fun getStatus(status: Int): me.dravezo.core.domain.entity.BookingOrder.Status {
        // Any code other than 1, 10 or 20 also maps to COMPLETED, so a status of 5 reads as
        // COMPLETED.
        return when (status) {
            1 -> me.dravezo.core.domain.entity.BookingOrder.Status.NEW
            10 -> me.dravezo.core.domain.entity.BookingOrder.Status.COMPLETED
            20 -> me.dravezo.core.domain.entity.BookingOrder.Status.CANCELLED
            else -> me.dravezo.core.domain.entity.BookingOrder.Status.COMPLETED
        }
    }
}
