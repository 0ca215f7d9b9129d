/*
 * Computes cheque totals from the rooms not marked deleted. Rooms and total both equal the summed
 * price, taxes are summed on their own, and the currency comes from the first active room's rate.
 */
package me.dravezo.booking.presentation.newbooking.delegates

import me.dravezo.booking.presentation.newbooking.ChequeData
import me.dravezo.booking.presentation.newbooking.adapter.BookingCell
import kotlin.math.roundToInt

class ChequeDataDelegate {

    fun calculateChequeData(cells: ArrayList<BookingCell>): ChequeData {
        val roomCellItems = cells.filterIsInstance<BookingCell.Room>().filter { it.deleted.not() }
        return ChequeData(
            rooms = roomCellItems.sumOf { it.item.rate.price },
            taxes = roomCellItems.sumOf { it.item.rate.tax },
            total = roomCellItems.sumOf { it.item.rate.price },
            dueNow = roomCellItems.sumOf { it.item.rate.price }.roundToInt(),
            currency = roomCellItems.first().item.rate.currency
        )
    }
}
