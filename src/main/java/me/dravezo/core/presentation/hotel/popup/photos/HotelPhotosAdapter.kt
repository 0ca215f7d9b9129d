/*
 * Displays a fixed list of hotel photo cells in a RecyclerView, mixing header rows, photo rows and
 * blank spacer rows. getItemViewType maps each cell subtype to an integer view type, and
 * onCreateViewHolder builds a holder for that type. onBindViewHolder fills only photo rows,
 * loading their URL with Glide. The cell list is passed in once and never changed here.
 */
package me.dravezo.core.presentation.hotel.popup.photos

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import me.dravezo.core.R
import me.dravezo.core.databinding.ItemHotelPhotosItemBinding
import me.dravezo.core.extensions.dpToPixel
import me.dravezo.core.extensions.roundAllCorners

class HotelPhotosAdapter(
    private val cells: List<HotelPhotosCell>,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Unknown types throw, so every value getItemViewType can return needs a branch here.
        return when (viewType) {
            VIEW_TYPE_HEADER -> HeaderViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_hotel_photos_header, parent, false)
            )
            VIEW_TYPE_PHOTO -> PhotoViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_hotel_photos_item, parent, false)
            )
            VIEW_TYPE_SPACE -> SpaceViewHolder(
                View(parent.context).apply {
                    // The spacer is a bare View, 1 px wide and 100 dp tall, that adds fixed blank
                    // space to the list.
                    layoutParams = RecyclerView.LayoutParams(
                        1,
                        parent.dpToPixel(100).toInt()
                    )
                }
            )
            else -> throw IllegalArgumentException("Unknown viewType $viewType")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast to Photo holds because a PhotoViewHolder is only created for VIEW_TYPE_PHOTO,
        // which getItemViewType returns only for a Photo cell at that position. Header and space
        // rows have nothing to bind.
        when (holder) {
            is PhotoViewHolder -> holder.bind((cells[position] as HotelPhotosCell.Photo).url)
            else -> return
        }
    }

    override fun getItemCount(): Int = cells.size

    override fun getItemViewType(position: Int): Int {
        // This when is an expression with no else branch, so a new HotelPhotosCell subtype needs a
        // view type here before the code compiles.
        return when (cells[position]) {
            is HotelPhotosCell.Header -> VIEW_TYPE_HEADER
            is HotelPhotosCell.Photo -> VIEW_TYPE_PHOTO
            is HotelPhotosCell.Space -> VIEW_TYPE_SPACE
        }
    }

    class PhotoViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val binding = ItemHotelPhotosItemBinding.bind(view)

        fun bind(url: String) {
            // The 12 dp corner rounding is applied again on every bind, before Glide loads the URL
            // into the same image view.
            binding.photo.roundAllCorners(itemView.dpToPixel(12))

            Glide.with(itemView.context)
                .load(url)
                .into(binding.photo)
        }
    }

    class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view)

    class SpaceViewHolder(view: View) : RecyclerView.ViewHolder(view)

    companion object {
        private const val VIEW_TYPE_HEADER = 1
        private const val VIEW_TYPE_PHOTO = 2
        private const val VIEW_TYPE_SPACE = 3
    }
}
