/*
 * Compares two snapshots of room-cart cells for DiffUtil to decide which rows are the same row,
 * which rows need rebinding, and what payload the adapter gets. DiffUtil first calls
 * areItemsTheSame to pair rows. It then calls areContentsTheSame on each pair, and
 * getChangePayload only for pairs whose contents differ. Both lists are read by index and are
 * never changed here. Each non-null payload is the whole new cell, so the receiving view holder
 * can redraw from it alone.
 */
package me.dravezo.core.presentation.roomcart.adapter

import androidx.recyclerview.widget.DiffUtil

internal class RoomCartDiffCallback(
    private val oldList: List<RoomCartCell>,
    private val newList: List<RoomCartCell>,
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    /**
     * Every kind except ChildAge is matched by kind alone. Any two Guests, Meals, Cancellations,
     * Beds, Header or ExtraBeds cells therefore count as the same row, and a change in their data
     * becomes an in-place change instead of a removal plus an insertion.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]

        return when {
            oldItem is RoomCartCell.Header && newItem is RoomCartCell.Header -> {
                true
            }
            oldItem is RoomCartCell.Guests && newItem is RoomCartCell.Guests -> {
                true
            }
            oldItem is RoomCartCell.Meals && newItem is RoomCartCell.Meals -> {
                true
            }
            oldItem is RoomCartCell.Cancellations && newItem is RoomCartCell.Cancellations -> {
                true
            }
            oldItem is RoomCartCell.Beds && newItem is RoomCartCell.Beds -> {
                true
            }
            oldItem is RoomCartCell.ChildAge && newItem is RoomCartCell.ChildAge -> {
                // Child age rows pair by their order. If the old list holds orders 0 and 1 and the
                // new one holds only 0, the row with order 1 is the one removed.
                oldItem.order == newItem.order
            }
            oldItem is RoomCartCell.ExtraBeds && newItem is RoomCartCell.ExtraBeds -> {
                true
            }
            else -> {
                // Reached for cells of different kinds and for kinds not listed above, which count
                // as the same row only when the two cells are equal.
                oldItem == newItem
            }
        }
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]

        // Only the listed fields decide equality here. Other fields of these cells can change
        // without the row being rebound. Header falls to the equality branch, and ExtraBeds
        // compares the whole cell.
        return when {
            oldItem is RoomCartCell.Guests && newItem is RoomCartCell.Guests -> {
                oldItem.guestsData.adultsCount == newItem.guestsData.adultsCount &&
                        oldItem.guestsData.childrenCount == newItem.guestsData.childrenCount &&
                                oldItem.guestsData.childrenAges == newItem.guestsData.childrenAges
            }
            oldItem is RoomCartCell.Meals && newItem is RoomCartCell.Meals -> {
                oldItem.currentRate == newItem.currentRate
            }
            oldItem is RoomCartCell.Cancellations && newItem is RoomCartCell.Cancellations -> {
                oldItem.currentRate == newItem.currentRate
            }
            oldItem is RoomCartCell.Beds && newItem is RoomCartCell.Beds -> {
                oldItem.currentOptionId == newItem.currentOptionId
            }
            // The order check keeps a ChildAge pair with different orders out of this branch, so
            // such a pair falls to the equality test below.
            oldItem is RoomCartCell.ChildAge && newItem is RoomCartCell.ChildAge && oldItem.order == newItem.order -> {
                oldItem.age == newItem.age
            }
            oldItem is RoomCartCell.ExtraBeds && newItem is RoomCartCell.ExtraBeds -> {
                oldItem == newItem
            }
            else -> oldItem == newItem
        }
    }

    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]

        // Each branch re-checks the fields that areContentsTheSame compared and returns the new
        // cell only when one of them changed. For example, a Meals pair whose currentRate differs
        // yields the new Meals cell, while null leads to a full rebind.
        return when {
            oldItem is RoomCartCell.Meals && newItem is RoomCartCell.Meals -> {
                if (oldItem.currentRate != newItem.currentRate) {
                    newItem
                } else {
                    null
                }
            }
            oldItem is RoomCartCell.Cancellations && newItem is RoomCartCell.Cancellations -> {
                if (oldItem.currentRate != newItem.currentRate) {
                    newItem
                } else {
                    null
                }
            }
            oldItem is RoomCartCell.Beds && newItem is RoomCartCell.Beds -> {
                if (oldItem.currentOptionId != newItem.currentOptionId) {
                    newItem
                } else {
                    null
                }
            }
            oldItem is RoomCartCell.Guests && newItem is RoomCartCell.Guests -> {
                if (oldItem.guestsData.adultsCount != newItem.guestsData.adultsCount ||
                    oldItem.guestsData.childrenCount != newItem.guestsData.childrenCount ||
                    oldItem.guestsData.childrenAges != newItem.guestsData.childrenAges) {
                    newItem
                } else {
                    null
                }
            }
            oldItem is RoomCartCell.ChildAge && newItem is RoomCartCell.ChildAge -> {
                if (oldItem.order == newItem.order && oldItem.age != newItem.age) {
                    newItem
                } else {
                    null
                }
            }
            // Only the two counts are checked here, while areContentsTheSame compares the whole
            // cell. A change in any other ExtraBeds field therefore gives a null payload and a
            // full rebind.
            oldItem is RoomCartCell.ExtraBeds && newItem is RoomCartCell.ExtraBeds -> {
                if (oldItem.cribsCount != newItem.cribsCount ||
                    oldItem.extraBedsCount != newItem.extraBedsCount) {
                    newItem
                } else {
                    null
                }
            }
            else -> {
                // Header and any other kind get the DiffUtil.Callback default of null, so their
                // rows are rebound without a payload.
                super.getChangePayload(oldItemPosition, newItemPosition)
            }
        }
    }
}
