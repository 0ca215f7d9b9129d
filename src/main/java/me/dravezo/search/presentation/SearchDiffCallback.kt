/*
 * Compares old and new cell lists for DiffUtil, which the adapter uses to send per-row change
 * notifications.
 */
package me.dravezo.search.presentation

import androidx.recyclerview.widget.DiffUtil

class SearchDiffCallback(
    private val oldList: List<SearchCell>,
    private val newList: List<SearchCell>
) : DiffUtil.Callback() {

    override fun getOldListSize() = oldList.size

    override fun getNewListSize() = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]
        // Destinations count as the same item when their ids match, so changed details give an
        // in-place change. All other cells match only by full equality, so any change shows as a
        // removal plus an insertion.
        return if (oldItem is SearchCell.Destination && newItem is SearchCell.Destination) {
            oldItem.destination.id == newItem.destination.id
        }else {
            oldItem == newItem
        }
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]
        return if (oldItem is SearchCell.Destination && newItem is SearchCell.Destination) {
            oldItem.destination == newItem.destination
        }else {
            oldItem == newItem
        }
    }
}
