/*
 * Immutable holder for one filter option's value, title and field; equality compares all three
 * strings.
 */
package me.dravezo.destination_new.domain.entity

data class BookingFilter(
        val value: String,
        val title: String,
        val field: String
)
