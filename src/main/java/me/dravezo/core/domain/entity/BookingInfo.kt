/*
 * Plain holder pairing a hotel string with start and end dates.
 */
package me.dravezo.core.domain.entity

import java.util.Date

data class BookingInfo(
    val hotel : String,
    val dateStart: Date,
    val dateEnd: Date
)
