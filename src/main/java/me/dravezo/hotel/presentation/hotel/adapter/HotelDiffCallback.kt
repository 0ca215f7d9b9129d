/*
 * Compares old and new HotelCell lists for DiffUtil in HotelAdapter.setData. Rooms are the same
 * row when their roomIds match and unchanged when amount and tabState match, while other cells
 * compare by equality. A changed room yields the new Room as payload, which the adapter applies as
 * an in-place update.
 */
package me.dravezo.hotel.presentation.hotel.adapter

import androidx.recyclerview.widget.DiffUtil

class HotelDiffCallback(
    private val oldList: List<HotelCell>,
    private val newList: List<HotelCell>
) : DiffUtil.Callback() {

    override fun getOldListSize() = oldList.size

    override fun getNewListSize() = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        when {
            oldList[oldItemPosition] is HotelCell.Room && newList[newItemPosition] is HotelCell.Room -> {
                val oldItem = oldList[oldItemPosition] as HotelCell.Room
                val newItem = newList[newItemPosition] as HotelCell.Room

                oldItem.room.roomId == newItem.room.roomId
            }

            else -> {
                // Non-room cells are singletons, so equality matches only the same kind, and a
                // Room never matches a non-room cell.
                oldList[oldItemPosition] == newList[newItemPosition]
            }
        }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]
        return when {
            oldItem is HotelCell.Room && newItem is HotelCell.Room && oldItem.room.roomId == newItem.room.roomId -> {
                // Only amount and tabState are compared, so a change in any other room field
                // triggers no rebind.
                oldItem.room.amount == newItem.room.amount &&
                        oldItem.tabState == newItem.tabState
            }

            else -> {
                oldItem == newItem
            }
        }
    }

    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]

        return when {
            oldItem is HotelCell.Room && newItem is HotelCell.Room -> {
                when {
                    oldItem.room.roomId == newItem.room.roomId -> {
                        when {
                            // Example: room 7 going from amount 1 to 2 returns the new Room, and
                            // HotelAdapter calls update on its holder instead of a full bind.
                            oldItem.room.amount != newItem.room.amount || oldItem.tabState != newItem.tabState -> newItem
                            else -> null
                        }
                    }

                    else -> null
                }
            }

            else -> {
                // Non-room cells get DiffUtil.Callback's default null payload.
                super.getChangePayload(oldItemPosition, newItemPosition)
            }
        }
    }
}
