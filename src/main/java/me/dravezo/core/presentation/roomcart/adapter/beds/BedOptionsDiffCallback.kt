/*
 * Tells DiffUtil how to diff two lists of bed options. Rows pair by id, and a paired row needs
 * rebinding only when its selected flag changes. In that case the new option itself becomes the
 * payload that BedsAdapter applies to the row.
 */
package me.dravezo.core.presentation.roomcart.adapter.beds

import androidx.recyclerview.widget.DiffUtil

import me.dravezo.core.domain.entity.BedOption

class BedOptionsDiffCallback(
    private val oldItems: List<BedOption>,
    private val newItems: List<BedOption>,
): DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldItems.size

    override fun getNewListSize(): Int = newItems.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldItems[oldItemPosition]
        val newItem = newItems[newItemPosition]
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldItems[oldItemPosition]
        val newItem = newItems[newItemPosition]
        // No other field is compared, so a change to the title alone does not rebind the row.
        return oldItem.selected == newItem.selected
    }

    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
        val oldItem = oldItems[oldItemPosition]
        val newItem = newItems[newItemPosition]

        return when {
            oldItem.selected != newItem.selected -> newItem
            else -> super.getChangePayload(oldItemPosition, newItemPosition)
        }
    }
}
