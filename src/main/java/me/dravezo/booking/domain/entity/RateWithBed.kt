/*
 * Pairs a hotel room rate with a bed id as one value.
 */
package me.dravezo.booking.domain.entity

import me.dravezo.core.domain.entity.HotelRoomRate

data class RateWithBed(val rate: HotelRoomRate, val bedId: Int)
