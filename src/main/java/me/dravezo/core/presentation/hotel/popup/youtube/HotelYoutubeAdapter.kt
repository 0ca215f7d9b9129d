/*
 * Shows a list of hotel video entries in a RecyclerView, made of a header, video thumbnails and a
 * blank spacer. getItemViewType maps each cell in the list to one of three type constants, and
 * onCreateViewHolder turns that constant back into a holder. onBindViewHolder only fills video
 * holders, using the video's code as the id. Taps on a thumbnail are passed to the Listener with
 * that id.
 */
package me.dravezo.core.presentation.hotel.popup.youtube

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import me.dravezo.core.R
import me.dravezo.core.databinding.ItemHotelYoutubeItemBinding
import me.dravezo.core.extensions.dpToPixel
import me.dravezo.core.extensions.loadImage
import me.dravezo.core.extensions.roundAllCorners
import me.dravezo.core.extensions.setDebounceClickListener

/**
 * The order of cells is the display order; the list is read by position and never changed here.
 */
class HotelYoutubeAdapter(
    private val cells: List<HotelYoutubeCell>,
    private val listener: Listener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        /**
         * These values only need to be distinct, since getItemViewType produces them and
         * onCreateViewHolder consumes them.
         */
        private const val VIEW_TYPE_HEADER = 0x01
        private const val VIEW_TYPE_VIDEO = 0x02
        private const val VIEW_TYPE_SPACE = 0x03
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            VIEW_TYPE_HEADER -> {
                HeaderViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.item_hotel_youtube_header, parent, false
                    )
                )
            }
            VIEW_TYPE_VIDEO -> {
                VideoViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.item_hotel_youtube_item, parent, false
                    )
                )
            }

            VIEW_TYPE_SPACE -> {
                // Empty spacer view, 100dp high
                SpaceViewHolder(
                    View(parent.context).apply {
                        // Width of 1 pixel; height is 100dp converted to pixels for the current
                        // screen density.
                        layoutParams = RecyclerView.LayoutParams(
                            1, parent.dpToPixel(100).toInt()
                        )
                    }
                )
            }
            else -> {
                // Not reached while getItemViewType returns only the three constants above.
                throw IllegalArgumentException("Unknown viewType $viewType")
            }
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is HeaderViewHolder -> {

            }
            is VideoViewHolder -> {
                // The cast holds because getItemViewType gave this position the video type, which
                // produced a VideoViewHolder.
                holder.bind((cells[position] as HotelYoutubeCell.Video).code, listener)
            }
            is SpaceViewHolder -> Unit
        }
    }

    override fun getItemCount(): Int = cells.size

    override fun getItemViewType(position: Int): Int {
        // This when has no else branch, so these three cases must cover every HotelYoutubeCell
        // type for it to compile.
        return when (cells[position]) {
            is HotelYoutubeCell.Header -> VIEW_TYPE_HEADER
            is HotelYoutubeCell.Video -> VIEW_TYPE_VIDEO
            is HotelYoutubeCell.Space -> VIEW_TYPE_SPACE
        }
    }

    /**
     *  ViewHolders
     */

    class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view)

    class VideoViewHolder(view: View) :
        RecyclerView.ViewHolder(view) {

        /**
         * Bound once per holder and reused each time the holder is rebound.
         */
        private val binding = ItemHotelYoutubeItemBinding.bind(view)

        fun bind(videoId: String, listener: Listener) = binding.run {
            youtubeThumb.loadImage("https://img.youtube.com/vi/$videoId/0.jpg")
            // Corner radius is 15dp, converted to pixels.
            youtubeThumb.roundAllCorners(itemView.dpToPixel(15))
            youtubeThumb.setDebounceClickListener {
                // Passes the id captured at this bind.
                listener.onYoutubeVideoClick(videoId)
            }
        }
    }

    class SpaceViewHolder(view: View) : RecyclerView.ViewHolder(view)


    interface Listener {
        fun onYoutubeVideoClick(videoId: String)
    }
}
