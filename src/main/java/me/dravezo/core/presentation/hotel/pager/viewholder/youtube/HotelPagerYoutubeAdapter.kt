/*
 * Shows a hotel's YouTube videos as a list of thumbnails, with skeleton and blank spacer rows
 * mixed in. setData replaces the whole cell list, getItemViewType maps each cell subtype to a view
 * type, and onCreateViewHolder builds the matching holder. Only video rows are bound to data. A
 * tap on any thumbnail reports the hotel id together with every video id currently in the list.
 */
package me.dravezo.core.presentation.hotel.pager.viewholder.youtube

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import me.dravezo.core.R
import me.dravezo.core.databinding.ItemCardYoutubeItemBinding
import me.dravezo.core.domain.entity.HotelPreview
import me.dravezo.core.extensions.dpToPixel
import me.dravezo.core.extensions.loadImage
import me.dravezo.core.extensions.setDebounceClickListener
import me.dravezo.core.presentation.hotel.HotelsListener

class HotelPagerYoutubeAdapter(
    private val preview: HotelPreview,
    private val listener: HotelsListener,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Backing list read by position in getItemViewType and onBindViewHolder, so it must always
     * match what the RecyclerView was last notified about.
     */
    private val cells = ArrayList<YoutubeCell>()

    companion object {
        private const val VIEW_TYPE_VIDEO = 1
        private const val VIEW_TYPE_SKELETON = 2
        private const val VIEW_TYPE_SPACE = 3
    }

    /**
     * Replaces every cell at once and redraws the whole list rather than working out per-item
     * changes.
     */
    fun setData(newCells: List<YoutubeCell>) {
        cells.clear()
        cells.addAll(newCells)

        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            VIEW_TYPE_VIDEO -> {
                val view = LayoutInflater
                    .from(parent.context)
                    .inflate(R.layout.item_card_youtube_item, parent, false)
                PostViewHolder(view)
            }

            VIEW_TYPE_SKELETON -> {
                val view = LayoutInflater
                    .from(parent.context)
                    .inflate(R.layout.item_card_youtube_skeleton, parent, false)

                SkeletonViewHolder(view)
            }

            // The spacer is a bare View one pixel wide and 70dp tall, with the height converted to
            // pixels through the parent.
            VIEW_TYPE_SPACE -> {
                val view = View(parent.context)
                val params: RecyclerView.LayoutParams =
                    RecyclerView.LayoutParams(1, parent.dpToPixel(70).toInt())
                view.layoutParams = params

                SpaceViewHolder(view)
            }

            else -> throw IllegalArgumentException("Unknown viewType $viewType")
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Skeleton and spacer holders show fixed layouts, so only PostViewHolder takes data from
        // its cell.
        when (holder) {
            is PostViewHolder -> {
                // The cast holds because getItemViewType returns VIEW_TYPE_VIDEO only for Video
                // cells.
                val cell: YoutubeCell.Video = cells[position] as YoutubeCell.Video
                holder.bind(cell.videoId)
            }
        }
    }

    override fun getItemCount(): Int = cells.size

    /**
     * Space, and any other subtype, falls through to the spacer type.
     */
    override fun getItemViewType(position: Int): Int =
        when (cells[position]) {
            is YoutubeCell.Video -> VIEW_TYPE_VIDEO
            is YoutubeCell.Skeleton -> VIEW_TYPE_SKELETON
            else -> VIEW_TYPE_SPACE
        }

    inner class PostViewHolder(
        view: View,
    ) : RecyclerView.ViewHolder(view) {
        private val binding = ItemCardYoutubeItemBinding.bind(view)

        fun bind(videoId: String) {
            binding.youtubeThumb.loadImage("https://img.youtube.com/vi/$videoId/0.jpg")
            binding.youtubeThumb.setDebounceClickListener {
                // The id list is built when the tap happens, so it reflects the latest setData;
                // with three videos, tapping any one of them sends all three ids.
                listener.onYoutubeClick(
                    preview.id,
                    cells.filterIsInstance<YoutubeCell.Video>().map { it.videoId }
                )
            }
        }
    }

    inner class SkeletonViewHolder(
        view: View,
    ) : RecyclerView.ViewHolder(view)

    inner class SpaceViewHolder(
        view: View,
    ) : RecyclerView.ViewHolder(view)
}
