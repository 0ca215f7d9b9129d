/*
 * Holds a tax entry's title, two integer amounts, and included and refundable flags.
 */
package me.dravezo.profile.presentation.profile.bookings.details

data class Tax(
    val title: String,
    val night: Int,
    val total: Int,
    val included: Boolean,
    val refundable: Boolean
)
