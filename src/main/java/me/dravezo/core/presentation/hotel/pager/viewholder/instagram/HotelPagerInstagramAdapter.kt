/*
 * Feeds a list of InstagramCell values into a RecyclerView, inflating a post card, a skeleton
 * placeholder or a fixed-height spacer for each cell type. The owner pushes cells in through
 * setData, the hotel through updateHotel and a measured width through updatePostWidth. Post
 * holders are inner classes, so a tap reads the adapter's current hotel and preview and forwards
 * them to HotelsListener. getItemViewType and onCreateViewHolder share the VIEW_TYPE constants,
 * which keeps the cast in onBindViewHolder consistent.
 */
package me.dravezo.core.presentation.hotel.pager.viewholder.instagram

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import me.dravezo.core.R
import me.dravezo.core.databinding.ItemCardInstagramItemBinding
import me.dravezo.core.domain.entity.Hotel
import me.dravezo.core.domain.entity.HotelPreview
import me.dravezo.core.extensions.dpToPixel
import me.dravezo.core.extensions.loadImage
import me.dravezo.core.extensions.setDebounceClickListener
import me.dravezo.core.presentation.hotel.HotelsListener

class HotelPagerInstagramAdapter(
    private val preview: HotelPreview,
    private val listener: HotelsListener

) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Set through updateHotel, and it must be assigned before a post is tapped, because the click
     * reads it and lateinit throws while it is still unset.
     */
    private lateinit var hotel: Hotel

    /**
     * This stays -1 until updatePostWidth supplies a measured width. Each PostViewHolder receives
     * the value current when it is created, so holders made before the update keep -1.
     */
    private var postWidth: Int = -1

    private val cells = mutableListOf<InstagramCell>()

    fun updateHotel(hotel: Hotel) {
        this.hotel = hotel
    }

    /**
     * Replaces every cell rather than diffing, so notifyDataSetChanged is needed for all rows to
     * redraw. An empty list leaves the grid empty.
     */
    fun setData(newCells: List<InstagramCell>) {
        cells.clear()
        cells.addAll(newCells)

        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {

        VIEW_TYPE_POST -> {
            val view = LayoutInflater.from(parent.context).inflate(
                R.layout.item_card_instagram_item, parent, false
            )

            PostViewHolder(view, postWidth)
        }

        VIEW_TYPE_SKELETON -> {
            val view = LayoutInflater.from(parent.context).inflate(
                R.layout.item_card_instagram_skeleton, parent, false
            )

            SkeletonViewHolder(view)
        }

        // The spacer is a bare View one pixel wide whose height comes from dpToPixel(70), so it
        // only adds vertical gap.
        VIEW_TYPE_SPACE -> {
            val context = parent.context
            SpaceViewHolder(View(context).apply {
                layoutParams = RecyclerView.LayoutParams(
                    1, parent.dpToPixel(70).toInt()
                )
            })
        }

        else -> throw IllegalArgumentException("Unknown viewType $viewType")
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only posts carry data. The cast cannot fail because getItemViewType returns
        // VIEW_TYPE_POST only for Post cells.
        if (holder is PostViewHolder) {
            val post = cells[position] as InstagramCell.Post
            holder.bind(post.image)
        }
    }

    override fun getItemCount(): Int = cells.size

    /**
     * Space is the only remaining InstagramCell subtype, so the else branch maps it to
     * VIEW_TYPE_SPACE.
     */
    override fun getItemViewType(position: Int): Int = when (cells[position]) {
        is InstagramCell.Post -> VIEW_TYPE_POST
        is InstagramCell.Skeleton -> VIEW_TYPE_SKELETON
        else -> VIEW_TYPE_SPACE
    }

    /**
     * Inner so that its click listener reads the adapter's hotel, preview and listener at tap time
     * rather than at bind time.
     */
    inner class PostViewHolder(
        view: View,
        private val postWidth: Int

    ) : RecyclerView.ViewHolder(view) {

        private val binding = ItemCardInstagramItemBinding.bind(view)

        fun bind(image: String) = binding.run {
            imageView.loadImage(image)

            binding.imageView.setDebounceClickListener {
                listener.onInstagramClick(hotel, preview.priceNight, preview.currency)
            }
        }
    }

    inner class SkeletonViewHolder(view: View) : RecyclerView.ViewHolder(view)
    inner class SpaceViewHolder(view: View) : RecyclerView.ViewHolder(view)

    fun updatePostWidth(postWidth: Int) {
        this.postWidth = postWidth
    }

    /**
     * These values must stay distinct, since onCreateViewHolder picks the layout by matching on
     * them.
     */
    companion object {
        private const val VIEW_TYPE_POST = 1
        private const val VIEW_TYPE_SKELETON = 2
        private const val VIEW_TYPE_SPACE = 3
    }
}
