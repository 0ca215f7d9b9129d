/*
 * Shows a room popup as a vertical list of cells: a header bound to a HotelRoom, photos loaded by
 * URL with rounded corners, and a fixed-height spacer. setData replaces the held cells, refreshing
 * everything when either list is empty and diffing with DiffCallback otherwise. When a header's
 * amount changes, DiffCallback hands the new room over as a payload, and the payload overload of
 * onBindViewHolder passes it to the header's update instead of doing a full bind. getItemViewType
 * picks the view type from the cell's class, so each cell class gets its own holder class.
 */
package me.dravezo.hotel.presentation.hotel.popup.photos

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.DiffUtil.calculateDiff
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import me.dravezo.core.domain.entity.HotelRoom
import me.dravezo.core.extensions.dpToPixel
import me.dravezo.hotel.R
import me.dravezo.hotel.databinding.ItemRoomPhotosItemBinding
import me.dravezo.hotel.presentation.hotel.adapter.HotelListener
import me.dravezo.hotel.presentation.hotel.popup.PopupHeaderViewHolder

class RoomPhotosAdapter(
    private val listener: HotelListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Positions index straight into this list, so it must hold what the adapter last announced to
     * RecyclerView.
     */
    private val cells = arrayListOf<RoomPhotosCell>()

    fun setData(newCells: List<RoomPhotosCell>) {
        // A first load or a clear has nothing to diff, so the whole list is redrawn.
        if (this.cells.isEmpty()) {
            this.cells.addAll(newCells)
            notifyDataSetChanged()
        } else if (newCells.isEmpty()) {
            this.cells.clear()
            notifyDataSetChanged()
        } else {
            // DiffCallback keeps a reference to this same cells list, so the diff must run before
            // the clear below; clearing first would make the old list look empty.
            val diffCallback = DiffCallback(cells, newCells)
            // Moves are not detected, so a reordered photo shows up as a remove plus an insert.
            val diffResult = calculateDiff(diffCallback, false)
            diffResult.dispatchUpdatesTo(this)
            this.cells.clear()
            this.cells.addAll(newCells)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_HEADER -> {
                PopupHeaderViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.item_room_popup_header,
                        parent,
                        false
                    ),
                    listener
                )
            }
            VIEW_TYPE_PHOTO -> {
                PhotoViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.item_room_photos_item,
                        parent,
                        false
                    )
                )
            }
            VIEW_TYPE_SPACE -> SpaceViewHolder(
                View(parent.context).apply {
                    // Width is 1px and height is 100dp converted to pixels; the view only adds
                    // empty space at that position.
                    layoutParams = RecyclerView.LayoutParams(1, parent.dpToPixel(100).toInt())
                }
            )
            else -> throw IllegalArgumentException("Unknown viewType $viewType")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is PopupHeaderViewHolder -> {
                // The casts hold because getItemViewType gives a Header cell the header holder and
                // a Photo cell the photo holder; SpaceViewHolder has nothing to bind.
                holder.bind((cells[position] as RoomPhotosCell.Header).room)
            }
            is PhotoViewHolder -> {
                holder.bind((cells[position] as RoomPhotosCell.Photo).url)
            }
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // With no payloads, the Adapter base version falls back to the two-argument bind above.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            when {
                // Only the last payload is read, so when several updates are queued for the header
                // the newest room wins; payloads for any other holder are ignored and the view
                // stays as it is.
                holder is PopupHeaderViewHolder && payloads.last() is HotelRoom -> {
                    holder.update(payloads.last() as HotelRoom)
                }
            }
        }
    }

    override fun getItemCount() = cells.size

    override fun getItemViewType(position: Int) = when (cells[position]) {
        is RoomPhotosCell.Header -> VIEW_TYPE_HEADER
        is RoomPhotosCell.Photo -> VIEW_TYPE_PHOTO
        is RoomPhotosCell.Space -> VIEW_TYPE_SPACE
    }


    class PhotoViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val binding = ItemRoomPhotosItemBinding.bind(view)
        fun bind(url: String) {
            // The corner radius is 12dp converted to pixels for the view's density.
            Glide.with(itemView.context)
                .load(url)
                .apply(
                    RequestOptions().transform(
                        RoundedCorners(itemView.dpToPixel(12).toInt())
                    )
                )
                .into(binding.photo)
        }
    }

    companion object {
        private const val VIEW_TYPE_HEADER = 1
        private const val VIEW_TYPE_PHOTO = 2
        private const val VIEW_TYPE_SPACE = 3
    }

    class SpaceViewHolder(view: View) : RecyclerView.ViewHolder(view)

    class DiffCallback(
        private val oldList: List<RoomPhotosCell>,
        private val newList: List<RoomPhotosCell>
    ) : DiffUtil.Callback() {

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldList[oldItemPosition]
            val newItem = newList[newItemPosition]
            when {
                // Any two headers count as the same item, and so do any two spacers, so these
                // cells stay in place across updates.
                oldItem is RoomPhotosCell.Header && newItem is RoomPhotosCell.Header -> return true
                oldItem is RoomPhotosCell.Photo && newItem is RoomPhotosCell.Photo -> return oldItem.url == newItem.url
                oldItem is RoomPhotosCell.Space && newItem is RoomPhotosCell.Space -> return true
            }
            // Cells of different types fall back to equals, which for different classes is
            // normally false.
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldList[oldItemPosition]
            val newItem = newList[newItemPosition]
            when {
                // Only room.amount is compared, so a change to any other room field does not
                // rebind the header.
                oldItem is RoomPhotosCell.Header && newItem is RoomPhotosCell.Header -> return oldItem.room.amount == newItem.room.amount
                oldItem is RoomPhotosCell.Photo && newItem is RoomPhotosCell.Photo -> return oldItem.url == newItem.url
            }
            return oldItem == newItem
        }

        override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
            val oldItem = oldList[oldItemPosition]
            val newItem = newList[newItemPosition]
            if (oldItem is RoomPhotosCell.Header && newItem is RoomPhotosCell.Header) {
                if (oldItem.room.amount != newItem.room.amount) {
                    // For example, if amount goes from 1 to 2, the new room becomes the payload
                    // and the header runs update. Otherwise the base call returns null and a full
                    // bind follows.
                    return newItem.room
                }
            }
            return super.getChangePayload(oldItemPosition, newItemPosition)
        }

        override fun getOldListSize() = oldList.size

        override fun getNewListSize() = newList.size

    }
}
