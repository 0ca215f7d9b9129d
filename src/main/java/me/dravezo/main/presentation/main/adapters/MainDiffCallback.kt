/*
 * Compares two snapshots of main-screen cells for DiffUtil. It decides which rows are the same
 * item, whether their contents changed, and what payload goes to a partial rebind. Search cells
 * always match as items, so edits to the form update that row in place. A search cell's payload is
 * the new cell, a booking's is the inner order, and a recent staylist's is always the new cell;
 * other cases return the default null payload.
 */
package me.dravezo.main.presentation.main.adapters

import androidx.recyclerview.widget.DiffUtil

class MainDiffCallback(
    private val oldList: List<MainCell>,
    private val newList: List<MainCell>
) : DiffUtil.Callback() {

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldCell = oldList[oldItemPosition]
        val newCell = newList[newItemPosition]
        // Any other cell is the same item only when fully equal. A changed data cell is therefore
        // seen as a removal plus an insertion, not an update.
        return when {
            // The search cell is treated as the same item regardless of its contents
            oldCell is MainCell.Search && newCell is MainCell.Search -> true
            else -> oldCell == newCell
        }
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldCell = oldList[oldItemPosition]
        val newCell = newList[newItemPosition]
        return when {
            // Dates match by epoch milliseconds, so two distinct Date objects holding the same
            // instant count as unchanged.
            oldCell is MainCell.Search && newCell is MainCell.Search ->
                oldCell.destination == newCell.destination && oldCell.rooms == newCell.rooms &&
                        oldCell.adults == newCell.adults && oldCell.children == newCell.children &&
                        oldCell.startDate.time == newCell.startDate.time && oldCell.finishDate.time == newCell.finishDate.time
            // Only the staylist is compared. A change in myUserId alone counts as unchanged
            // content and triggers no rebind.
            oldCell is MainCell.RecentStaylist && newCell is MainCell.RecentStaylist -> oldCell.staylist == newCell.staylist
            else -> oldCell == newCell
        }
    }

    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
        val oldCell = oldList[oldItemPosition]
        val newCell = newList[newItemPosition]
        return when {
            (oldCell is MainCell.Search && newCell is MainCell.Search) -> {
                // Repeats the field checks of areContentsTheSame; when any field differs, the
                // whole new search cell becomes the payload.
                if (oldCell.destination != newCell.destination || oldCell.rooms != newCell.rooms
                    || oldCell.adults != newCell.adults || oldCell.children != newCell.children
                    || oldCell.startDate.time != newCell.startDate.time
                    || oldCell.finishDate.time != newCell.finishDate.time
                ) {
                    newCell
                } else {
                    super.getChangePayload(oldItemPosition, newItemPosition)
                }
            }
            (oldCell is MainCell.BookingOrder && newCell is MainCell.BookingOrder) -> {
                if (oldCell != newCell) {
                    // The payload here is the wrapped order, not the cell.
                    newCell.order
                } else {
                    super.getChangePayload(oldItemPosition, newItemPosition)
                }
            }
            (oldCell is MainCell.RecentStaylist && newCell is MainCell.RecentStaylist) -> {
                // No comparison is made; the new cell, including myUserId, is always the payload.
                newCell
            }
            else -> super.getChangePayload(oldItemPosition, newItemPosition)
        }
    }

    override fun getOldListSize(): Int {
        return oldList.size
    }

    override fun getNewListSize(): Int {
        return newList.size
    }
}
