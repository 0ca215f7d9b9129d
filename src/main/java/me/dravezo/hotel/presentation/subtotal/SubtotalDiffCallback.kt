/*
 * Compares two snapshots of subtotal cells for RecyclerView's DiffUtil. It decides which rows are
 * the same item, whether their shown data changed, and what payload to hand the adapter for a
 * partial rebind. Any two Header, Summary or SaveShare cells count as the same item, while Room
 * cells match only by room id. When a tracked field differs, the new cell itself becomes the
 * payload; otherwise the default payload is used.
 */
package me.dravezo.hotel.presentation.subtotal

import androidx.recyclerview.widget.DiffUtil

class SubtotalDiffCallback(
    private val oldList: List<SubtotalCell>,
    private val newList: List<SubtotalCell>,
) : DiffUtil.Callback() {

    override fun getOldListSize() = oldList.size

    override fun getNewListSize() = newList.size

    /**
     * Matching cells of one kind are reported as moved or changed rather than removed and
     * inserted. For example, an old Room and a new Room both with roomId 5 match even if their
     * rate differs, while roomIds 5 and 6 do not.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]

        return when {
            oldItem is SubtotalCell.Header && newItem is SubtotalCell.Header -> true
            oldItem is SubtotalCell.Summary && newItem is SubtotalCell.Summary -> true
            oldItem is SubtotalCell.Room && newItem is SubtotalCell.Room ->
                oldItem.item.room.roomId == newItem.item.room.roomId
            oldItem is SubtotalCell.SaveShare && newItem is SubtotalCell.SaveShare -> true
            else -> oldItem == newItem
        }
    }

    /**
     * Only deleted, bookingKey and guestsData decide Room equality, so a change to any other Room
     * field causes no rebind. Header and any other kind fall through to full equality.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]

        return when {
            oldItem is SubtotalCell.Room && newItem is SubtotalCell.Room &&
                oldItem.item.room.roomId == newItem.item.room.roomId ->
                oldItem.deleted == newItem.deleted &&
                    oldItem.item.rate.bookingKey == newItem.item.rate.bookingKey &&
                    oldItem.item.guestsData == newItem.item.guestsData
            oldItem is SubtotalCell.Summary && newItem is SubtotalCell.Summary ->
                oldItem == newItem
            oldItem is SubtotalCell.SaveShare && newItem is SubtotalCell.SaveShare ->
                oldItem.available == newItem.available &&
                    oldItem.saved == newItem.saved
            else -> oldItem == newItem
        }
    }

    /**
     * Returning the new cell lets the adapter's payload bind apply it in place. Summary is checked
     * only on cart, so a Summary that differs in other fields gets the default payload.
     */
    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]

        return when {
            oldItem is SubtotalCell.Room && newItem is SubtotalCell.Room &&
                oldItem.item.room.roomId == newItem.item.room.roomId ->
                if (
                    oldItem.item.rate.bookingKey != newItem.item.rate.bookingKey ||
                    oldItem.item.guestsData != newItem.item.guestsData ||
                    oldItem.deleted != newItem.deleted
                ) {
                    newItem
                } else {
                    super.getChangePayload(oldItemPosition, newItemPosition)
                }
            oldItem is SubtotalCell.Summary && newItem is SubtotalCell.Summary ->
                if (oldItem.cart != newItem.cart) newItem else super.getChangePayload(
                    oldItemPosition,
                    newItemPosition,
                )
            oldItem is SubtotalCell.SaveShare && newItem is SubtotalCell.SaveShare ->
                if (oldItem.available != newItem.available ||
                    oldItem.saved != newItem.saved
                ) newItem else super.getChangePayload(
                    oldItemPosition,
                    newItemPosition,
                )
            else -> super.getChangePayload(oldItemPosition, newItemPosition)
        }
    }
}
