/*
 * Groups filter options under a title, icon and field, with filters defaulting to an empty list
 * when none are given.
 */
package me.dravezo.destination_new.domain.entity

data class BookingFilterCategory(
        val title: String,
        val icon: String,
        val field: String,
        val filters: List<BookingFilter> = emptyList()
)
