/*
 * Defines the closed set of cell kinds that make up booking details. Each data subclass holds only
 * the values its cell needs. The object subclasses are cells that need no data, so a when over
 * this type can cover every case without an else branch.
 */
package me.dravezo.profile.presentation.profile.bookings.details

import me.dravezo.core.domain.entity.Currency
import me.dravezo.core.domain.entity.OrderHotel
import me.dravezo.core.domain.entity.OrderRoom
import java.util.Date

sealed class BookingDetailsCell {

    data class OrderId(val orderId: String) : BookingDetailsCell()

    data class Dates(
        val checkInDate: Date,
        val checkOutDate: Date,
        val checkInTime: String,
        val checkOutTime: String
    ) : BookingDetailsCell()

    data class Hotel(val hotel: OrderHotel) : BookingDetailsCell()

    data class Room(val room: OrderRoom) : BookingDetailsCell()

    object CancelEntireBooking : BookingDetailsCell()

    /**
     * Taxes, the number of nights and the currency travel together so the cell can show amounts in
     * that currency.
     */
    data class BeReadyOnArrival(
        val taxes: List<Tax>,
        val nightsCount: Int,
        val currency: Currency
    ) : BookingDetailsCell()

    /**
     * The total is a Double in the given currency, and rooms, guests and nights are plain counts
     * carried beside it.
     */
    data class PriceBreakdown(
        val total: Double,
        val rooms: Int,
        val guests: Int,
        val nights: Int,
        val currency: Currency
    ) : BookingDetailsCell()

    object Space : BookingDetailsCell()

    object Cancelled : BookingDetailsCell()
}
