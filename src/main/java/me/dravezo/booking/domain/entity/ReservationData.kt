/*
 * Groups a reservation's id, pincode, optional Sms and first-booking flag.
 */
package me.dravezo.booking.domain.entity

import me.dravezo.core.domain.entity.Sms

data class ReservationData(
    val reservationId: Long,
    val pincode: String,
    val sms: Sms?,
    val firstBooking: Boolean
)
