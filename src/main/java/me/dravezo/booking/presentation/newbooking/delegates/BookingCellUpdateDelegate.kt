/*
 * Refreshes derived cells in the caller's list after the booking changes. The subtotal is rebuilt
 * first. A rewards cell is then updated, removed or inserted according to the points earned. Last,
 * the under-button summary is published. Cheque totals are published separately through
 * updateChequeData.
 */
package me.dravezo.booking.presentation.newbooking.delegates

import androidx.lifecycle.MutableLiveData
import me.dravezo.booking.domain.entity.ExtraRewardRule
import me.dravezo.booking.presentation.newbooking.ChequeData
import me.dravezo.booking.presentation.newbooking.adapter.BookingCell
import me.dravezo.core.domain.entity.LocalCartItem

class BookingCellUpdateDelegate(
    private val cellsProvider: BookingCellProviderDelegate,
    private val chequeDelegate: ChequeDataDelegate,
    private val detailsBuilder: BookingDetailsBuilder
) {
    fun updateSubtotalAndCancellation(
        cells: ArrayList<BookingCell>,
        _bookingDetails: MutableLiveData<String>,
        extraRewardRule: ExtraRewardRule?,
        cart: List<LocalCartItem>
    ) {
        // Only an existing subtotal is replaced; none is added if it is absent.
        val subtotalPosition = cells.indexOfFirst { it is BookingCell.Subtotal }
        if (subtotalPosition != -1) {
            cells[subtotalPosition] = cellsProvider.provideCellSubtotal(cells)
        }

        val activeRoomCells = cells.filterIsInstance<BookingCell.Room>().filter { it.deleted.not() }

        // Points are the booker's percentage of the reward amount of all active cart items
        val (allRewards, points) = if (extraRewardRule != null && extraRewardRule.rewardAvailable) {
            val bookerRewardPercent = cart.first().rate.bookerRewardPercent
            val allRewards = cart.sumOf { if (it.active) it.rate.rewardAmount else 0.0 }
            allRewards to (bookerRewardPercent / 100.0 * allRewards).toInt()
        } else {
            0.0 to 0
        }

        val rewardsPosition = cells.indexOfFirst { it is BookingCell.Rewards }
        if (rewardsPosition != -1) {
            // Fewer than one point, such as 0.6 truncated to 0, drops the rewards cell.
            if (points >= 1) {
                val rewardsCell = (cells[rewardsPosition] as BookingCell.Rewards)
                cells[rewardsPosition] = rewardsCell.copy(totalReward = allRewards, reward = points)
            } else {
                cells.removeAt(rewardsPosition)
            }
        } else {
            if (points >= 1) {
                val subtotalRewardsPosition = cells.indexOfFirst { it is BookingCell.Subtotal }
                if (subtotalRewardsPosition != -1 && extraRewardRule != null) {
                    // The new cell goes two places after the subtotal, so at least one cell must
                    // follow the subtotal or add() throws.
                    cells.add(
                        subtotalRewardsPosition + 2, BookingCell.Rewards(
                            allRewards, points, extraRewardRule.rewardSourceUsername, extraRewardRule
                        )
                    )
                }
            }
        }

        _bookingDetails.value = detailsBuilder.getUnderButtonDetails(activeRoomCells)
    }

    fun updateChequeData(
        cells: ArrayList<BookingCell>,
        _chequeData: MutableLiveData<ChequeData>
    ) {
        _chequeData.value = chequeDelegate.calculateChequeData(cells)
    }
}
