/*
 * Lists the row kinds the bookings adapter can show; each maps to one view type there.
 */
package me.dravezo.profile.presentation.profile.bookings.list

sealed class BookingsCell {
    data class BookingOrder(val order: me.dravezo.core.domain.entity.BookingOrder) : BookingsCell()
    object ViewPastBookings : BookingsCell()
    data class EmptyBookings(val text: String) : BookingsCell()
    object Space : BookingsCell()
}
