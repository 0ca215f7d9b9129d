/*
 * Compares an old and a new list of booking cells for RecyclerView's DiffUtil. It decides which
 * rows are the same item, whether their shown data changed, and which payload to pass on.
 * Subtotal, Payment, Summary, Rewards and SaveShare cells match any cell of the same type, Room
 * cells match by room id, and every other pair falls back to equals. When the contents differ, the
 * payload is the whole new cell, so a partial bind in the adapter can read the fresh data from it.
 */
package me.dravezo.booking.presentation.newbooking.adapter

import androidx.recyclerview.widget.DiffUtil

/**
 * DiffUtil passes old positions that index into oldList and new positions that index into newList;
 * the two lists may differ in size.
 */
class BookingDiffCallback(
    private val oldList: List<BookingCell>,
    private val newList: List<BookingCell>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    /**
     * Matching a Room by roomId alone means a Room whose rate or guests change keeps its row. For
     * example, roomId 5 with a new bookingKey is reported as a change to that row rather than a
     * removal plus an insertion.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]

        return when {
            oldItem is BookingCell.Subtotal && newItem is BookingCell.Subtotal -> true
            oldItem is BookingCell.Payment && newItem is BookingCell.Payment -> true
            oldItem is BookingCell.Summary && newItem is BookingCell.Summary -> true
            oldItem is BookingCell.Room && newItem is BookingCell.Room -> oldItem.item.room.roomId == newItem.item.room.roomId
            oldItem is BookingCell.Rewards && newItem is BookingCell.Rewards -> true
            oldItem is BookingCell.SaveShare && newItem is BookingCell.SaveShare -> true
            else -> oldItem == newItem
        }
    }

    /**
     * DiffUtil calls this only for pairs that areItemsTheSame accepted. Only the fields listed
     * here count as visible content, so a change in any other field does not refresh the row.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]

        return when {
            oldItem is BookingCell.Subtotal && newItem is BookingCell.Subtotal ->
                oldItem.details == newItem.details && oldItem.cost == newItem.cost
            oldItem is BookingCell.Payment && newItem is BookingCell.Payment ->
                oldItem.cells == newItem.cells
            // The roomId condition is repeated so that a Room pair with different ids falls
            // through to plain equals instead of this field comparison.
            oldItem is BookingCell.Room && newItem is BookingCell.Room &&
                oldItem.item.room.roomId == newItem.item.room.roomId ->
                    oldItem.deleted == newItem.deleted &&
                    oldItem.deletable == newItem.deletable &&
                    oldItem.item.rate.bookingKey == newItem.item.rate.bookingKey &&
                    oldItem.item.guestsData == newItem.item.guestsData
            oldItem is BookingCell.Summary && newItem is BookingCell.Summary ->
                oldItem.cart == newItem.cart
            oldItem is BookingCell.Rewards && newItem is BookingCell.Rewards ->
                oldItem.totalReward == newItem.totalReward &&
                    oldItem.reward == newItem.reward &&
                    oldItem.rule == newItem.rule
            oldItem is BookingCell.SaveShare && newItem is BookingCell.SaveShare ->
                oldItem.saved == newItem.saved
            else -> oldItem == newItem
        }
    }

    /**
     * Each branch applies the same field checks as areContentsTheSame, so the two methods must
     * change together. When no listed field differs, the default payload from super, which is
     * null, is returned instead of the new cell.
     */
    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]

        return when {
            oldItem is BookingCell.Subtotal && newItem is BookingCell.Subtotal -> {
                if (oldItem.details != newItem.details || oldItem.cost != newItem.cost) {
                    newItem
                } else {
                    super.getChangePayload(oldItemPosition, newItemPosition)
                }
            }
            oldItem is BookingCell.Payment && newItem is BookingCell.Payment -> {
                if (oldItem.cells != newItem.cells) {
                    newItem
                } else {
                    super.getChangePayload(oldItemPosition, newItemPosition)
                }
            }
            oldItem is BookingCell.Room && newItem is BookingCell.Room &&
                oldItem.item.room.roomId == newItem.item.room.roomId -> {
                // These are the same four Room fields that areContentsTheSame compares, here
                // written as a "differs" test.
                if (oldItem.item.rate.bookingKey != newItem.item.rate.bookingKey ||
                    oldItem.item.guestsData != newItem.item.guestsData ||
                    oldItem.deleted != newItem.deleted || oldItem.deletable != newItem.deletable
                ) {
                    newItem
                } else {
                    super.getChangePayload(oldItemPosition, newItemPosition)
                }
            }
            oldItem is BookingCell.Summary && newItem is BookingCell.Summary -> {
                if (oldItem.cart != newItem.cart) {
                    newItem
                } else {
                    super.getChangePayload(oldItemPosition, newItemPosition)
                }
            }
            oldItem is BookingCell.Rewards && newItem is BookingCell.Rewards -> {
                // The rewards row changes when its total, reward or rule changes, matching the
                // three fields checked in areContentsTheSame.
                if (oldItem.totalReward != newItem.totalReward || oldItem.reward != newItem.reward || oldItem.rule != newItem.rule) {
                    newItem
                } else {
                    super.getChangePayload(oldItemPosition, newItemPosition)
                }
            }
            oldItem is BookingCell.SaveShare && newItem is BookingCell.SaveShare -> {
                if (oldItem.saved != newItem.saved) {
                    newItem
                } else {
                    super.getChangePayload(oldItemPosition, newItemPosition)
                }
            }
            else -> super.getChangePayload(oldItemPosition, newItemPosition)
        }
    }

}
