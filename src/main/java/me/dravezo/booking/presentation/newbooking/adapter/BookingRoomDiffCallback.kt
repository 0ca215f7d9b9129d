/*
 * Compares two snapshots of the room cell list for DiffUtil, which works out the adapter updates
 * between them. areItemsTheSame pairs cells by variant alone. For each pair it accepts,
 * areContentsTheSame checks a few fields to decide whether the cell must be rebound. When contents
 * differ, getChangePayload returns the new cell as a payload if one of its watched fields changed,
 * and otherwise no payload.
 */
package me.dravezo.booking.presentation.newbooking.adapter

import androidx.recyclerview.widget.DiffUtil

internal class BookingRoomDiffCallback(
    private val oldList: List<RoomItemCell>,
    private val newList: List<RoomItemCell>
) : DiffUtil.Callback() {
    override fun getOldListSize(): Int {
        return oldList.size
    }

    override fun getNewListSize(): Int {
        return newList.size
    }

    /**
     * Any two cells of the same one of these five variants count as the same item, whatever their
     * fields hold. For example, BedOption cells with configurationId 1 and 2 match, so a change
     * shows as an update rather than a removal and an insertion.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]

        if (oldItem is RoomItemCell.Guests && newItem is RoomItemCell.Guests) {
            return true
        }

        if (oldItem is RoomItemCell.CancellationOption && newItem is RoomItemCell.CancellationOption) {
            return true
        }

        if (oldItem is RoomItemCell.MealOption && newItem is RoomItemCell.MealOption) {
            return true
        }

        if (oldItem is RoomItemCell.BedOption && newItem is RoomItemCell.BedOption) {
            return true
        }

        if (oldItem is RoomItemCell.RoomTotal && newItem is RoomItemCell.RoomTotal) {
            return true
        }

        // This mainly covers Divider: as a single object, every Divider equals every other, so
        // Divider entries always match.
        return oldItem == newItem
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]

        if (oldItem is RoomItemCell.Guests && newItem is RoomItemCell.Guests) {
            // Only guest count and occupancy limit are compared, so a change to any other
            // BookingRoomItem field leaves the Guests cell unbound.
            return oldItem.room.guests == newItem.room.guests && oldItem.room.maxOccupancy == newItem.room.maxOccupancy
        }

        if (oldItem is RoomItemCell.CancellationOption && newItem is RoomItemCell.CancellationOption) {
            return oldItem == newItem
        }

        if (oldItem is RoomItemCell.MealOption && newItem is RoomItemCell.MealOption) {
            return oldItem == newItem
        }

        if (oldItem is RoomItemCell.BedOption && newItem is RoomItemCell.BedOption) {
            // The title is not compared, so a change to the title alone does not rebind the cell.
            return oldItem.configurationId == newItem.configurationId && oldItem.selected == newItem.selected
        }

        if (oldItem is RoomItemCell.RoomTotal && newItem is RoomItemCell.RoomTotal) {
            // Currency and stayNights are compared too, so changing only them rebinds the cell.
            return oldItem.price == newItem.price && oldItem.pricePerNight == newItem.pricePerNight &&
                oldItem.currency == newItem.currency && oldItem.stayNights == newItem.stayNights
        }

        return oldItem == newItem
    }

    /**
     * This is reached for pairs whose contents differ. The payload covers fewer fields than the
     * content check: a Guests cell whose only change is maxOccupancy, or a RoomTotal whose only
     * change is currency, gets no payload.
     */
    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]

        if (oldItem is RoomItemCell.Guests && newItem is RoomItemCell.Guests) {
            if (oldItem.room.guests != newItem.room.guests) {
                return newItem
            }
        } else if (oldItem is RoomItemCell.CancellationOption && newItem is RoomItemCell.CancellationOption) {
            if (oldItem.currentRate != newItem.currentRate) {
                return newItem
            }
        } else if (oldItem is RoomItemCell.MealOption && newItem is RoomItemCell.MealOption) {
            if (oldItem.currentRate != newItem.currentRate) {
                return newItem
            }
        } else if (oldItem is RoomItemCell.BedOption && newItem is RoomItemCell.BedOption) {
            if (oldItem.configurationId != newItem.configurationId || oldItem.selected != newItem.selected) {
                return newItem
            }
        } else if (oldItem is RoomItemCell.RoomTotal && newItem is RoomItemCell.RoomTotal) {
            if (oldItem.price != newItem.price || oldItem.pricePerNight != newItem.pricePerNight) {
                return newItem
            }
        }

        // The base callback returns null, so the cell is rebound without a payload.
        return super.getChangePayload(oldItemPosition, newItemPosition)
    }
}
