/*
 * Defines the two row types of the manage-booking list: a hotel summary and a cancellation row
 * holding the order's rooms.
 */
package me.dravezo.profile.presentation.profile.bookings.details.manage_booking

import java.util.Date
import me.dravezo.core.domain.entity.OrderHotel
import me.dravezo.core.domain.entity.OrderRoom

sealed class ManageBookingCell {

    /**
     * guest is a count, filled with the summed maxAdults of all rooms.
     */
    data class Hotel(
            val hotel: OrderHotel,
            val checkInDate: Date,
            val checkOutDate: Date,
            val checkInTime: String,
            val checkOutTime: String,
            val rooms: Int,
            val guest: Int
    ) : ManageBookingCell()

    data class Cancellation(
            val rooms: List<OrderRoom>
    ) : ManageBookingCell()

}
