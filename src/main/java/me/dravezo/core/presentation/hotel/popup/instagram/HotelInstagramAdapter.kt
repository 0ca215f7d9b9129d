/*
 * Shows a hotel's Instagram list in a RecyclerView from a fixed list of cells: a header with an
 * add-photo button, photo tiles and blank spacers. getItemViewType maps each cell's type to a view
 * type constant, onCreateViewHolder builds the matching holder, and onBindViewHolder fills only
 * photo holders. Header clicks go to the caller's Listener.
 */
package me.dravezo.core.presentation.hotel.popup.instagram

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import me.dravezo.core.R
import me.dravezo.core.databinding.ItemHotelInstagramHeaderBinding
import me.dravezo.core.databinding.ItemHotelInstagramItemBinding
import me.dravezo.core.extensions.dpToPixel
import me.dravezo.core.extensions.setDebounceClickListener

class HotelInstagramAdapter(
    private val cells: List<HotelInstagramCell>,
    private val listener: Listener,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    interface Listener {
        fun onAddInstagramPhotoClick()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = when (viewType) {
        VIEW_TYPE_HEADER -> {
            HeaderViewHolder(
                view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_hotel_instagram_header, parent, false)
            )
        }
        VIEW_TYPE_PHOTO -> {
            PhotoViewHolder(
                view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_hotel_instagram_item, parent, false)
            )
        }
        VIEW_TYPE_SPACE -> SpaceViewHolder(
            View(parent.context).apply {
                // Width is 1 pixel and height is 100 dp in pixels, so the spacer only adds
                // vertical room and needs no layout file.
                layoutParams = RecyclerView.LayoutParams(
                    1,
                    parent.dpToPixel(100).toInt()
                )
            }
        )
        else -> throw IllegalArgumentException("Unknown viewType $viewType")
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is PhotoViewHolder -> holder.bind(url = (cells[position] as HotelInstagramCell.Photo).url)
            else -> Unit
        }
    }

    override fun getItemCount() = cells.size

    /**
     * A new cell type needs a constant here and a branch in onCreateViewHolder, or creation
     * throws.
     */
    override fun getItemViewType(position: Int) = when (cells[position]) {
        is HotelInstagramCell.Header -> VIEW_TYPE_HEADER
        is HotelInstagramCell.Photo -> VIEW_TYPE_PHOTO
        is HotelInstagramCell.Space -> VIEW_TYPE_SPACE
    }

    /**
     * Inner so it can reach the adapter's listener; the click handler is set once in init, since
     * the header has nothing to bind.
     */
    inner class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val binding = ItemHotelInstagramHeaderBinding.bind(view)

        init {
            binding.addInstagramBtn.setDebounceClickListener {
                listener.onAddInstagramPhotoClick()
            }
        }
    }

    class PhotoViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val binding = ItemHotelInstagramItemBinding.bind(view)

        fun bind(url: String) {
            // Every bind starts a Glide load into the same ImageView, rounding corners by 12 dp in
            // pixels.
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

    class SpaceViewHolder(view: View) : RecyclerView.ViewHolder(view)

    companion object {
        private const val VIEW_TYPE_HEADER = 1
        private const val VIEW_TYPE_PHOTO = 2
        private const val VIEW_TYPE_SPACE = 3
    }
}
