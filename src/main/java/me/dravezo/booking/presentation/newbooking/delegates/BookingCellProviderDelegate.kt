/*
 * Builds the subtotal cell from the rooms not marked deleted: the builder's details text, their
 * summed price and the currency of the first such room.
 */
package me.dravezo.booking.presentation.newbooking.delegates

import me.dravezo.booking.presentation.newbooking.adapter.BookingCell

class BookingCellProviderDelegate(
    private val detailsBuilder: BookingDetailsBuilder
) {
    fun provideCellSubtotal(cells: ArrayList<BookingCell>): BookingCell.Subtotal {
        val activeRoomCells = cells.filterIsInstance<BookingCell.Room>().filter { it.deleted.not() }

        // Needs at least one non-deleted room, because first() throws on an empty list.
        return BookingCell.Subtotal(
            detailsBuilder.getSubtotalDetails(cells),
            activeRoomCells.sumOf { it.item.rate.price },
            activeRoomCells.first().item.currency
        )
    }
}
