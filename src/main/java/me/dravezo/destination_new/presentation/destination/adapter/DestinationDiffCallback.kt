/*
 * Tells DiffUtil how an old and a new DestinationCell list relate. Hotel cells count as the same
 * item when their preview ids match; every other cell must be fully equal. For hotels with the
 * same id, six fields decide whether the content changed, and the whole new cell is returned as
 * the payload that DestinationAdapter applies in place.
 */
package me.dravezo.destination_new.presentation.destination.adapter

import androidx.recyclerview.widget.DiffUtil
import me.dravezo.destination_new.presentation.destination.DestinationCell

class DestinationDiffCallback(
    private val oldList: List<DestinationCell>,
    private val newList: List<DestinationCell>
) : DiffUtil.Callback() {

    override fun getOldListSize() = oldList.size

    override fun getNewListSize() = newList.size

    /**
     * The Skeleton branch gives the same result as the final branch; both fall back to equality.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val old = oldList[oldItemPosition]
        val new = newList[newItemPosition]
        return if (old is DestinationCell.Hotel && new is DestinationCell.Hotel) {
            (old.preview.id == new.preview.id)
        } else if (old is DestinationCell.Skeleton && new is DestinationCell.Skeleton) {
            old == new
        } else {
            old == new
        }
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val old = oldList[oldItemPosition]
        val new = newList[newItemPosition]
        // DiffUtil only asks this about pairs that areItemsTheSame matched, so hotel ids already
        // agree here.
        return if (old is DestinationCell.Hotel && new is DestinationCell.Hotel) {
            if (old.preview.id == new.preview.id) {
                // Images are compared only by count, so swapping one image for another of the same
                // count is not treated as a change.
                old.hotel == new.hotel &&
                        old.tabState == new.tabState &&
                        old.youtubeState == new.youtubeState &&
                        old.preview.priceState == new.preview.priceState &&
                        old.preview.mapState == new.preview.mapState &&
                        old.preview.images.size == new.preview.images.size
            } else {
                old == new
            }
        } else {
            old == new
        }
    }

    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
        val old = oldList[oldItemPosition]
        val new = newList[newItemPosition]
        return if (old is DestinationCell.Hotel && new is DestinationCell.Hotel) {
            // Uses the same six fields as areContentsTheSame. For example, if hotel id 7 gets a
            // new priceState, the new cell goes to the adapter, which calls HotelViewHolder.update
            // instead of rebinding the row.
            if (old.hotel != new.hotel ||
                old.tabState != new.tabState ||
                old.youtubeState != new.youtubeState ||
                old.preview.priceState != new.preview.priceState ||
                old.preview.mapState != new.preview.mapState ||
                old.preview.images.size != new.preview.images.size
            ) {
                new
            } else {
                // With no payload returned, the adapter's payload-less path rebinds the row in
                // full.
                super.getChangePayload(oldItemPosition, newItemPosition)
            }
        } else {
            super.getChangePayload(oldItemPosition, newItemPosition)
        }
    }
}
