/*
 * Feeds a RecyclerView with banner cells, each either a skeleton placeholder or an image banner
 * for a NewsGroup. setData replaces the held list. It does a full refresh when the old or the new
 * list is empty, and a DiffUtil diff otherwise. getItemViewType maps each cell to a view type, and
 * onCreateViewHolder turns that type into the matching holder. Banner taps report the holder's
 * adapter position, and the caller maps it back to its own data.
 */
package me.dravezo.main.presentation.main.banners

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import me.dravezo.core.domain.entity.NewsGroup
import me.dravezo.core.extensions.dpToPixel
import me.dravezo.core.extensions.loadImage
import me.dravezo.core.extensions.roundAllCorners
import me.dravezo.core.extensions.setDebounceClickListener
import me.dravezo.main.R
import me.dravezo.main.databinding.ItemMainBannerBinding

class BannersAdapter(private val listener: Listener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val cells = ArrayList<BannerCell>()

    fun setData(newCells: List<BannerCell>) {
        // On the first load there is nothing to diff against.
        if (this.cells.isEmpty()) {
            this.cells.addAll(newCells)
            notifyDataSetChanged()
        } else if (newCells.isEmpty()) {
            cells.clear()
            notifyDataSetChanged()
        } else {
            // The diff has to read the old cells, so it runs before they are replaced. With old
            // [Skeleton] and new [Banner(a), Banner(b)], nothing matches, so one removal and two
            // inserts are dispatched. Moves are not detected.
            val diffUtilsResult = DiffUtil.calculateDiff(DiffCallback(this.cells, newCells), false)
            diffUtilsResult.dispatchUpdatesTo(this)
            cells.clear()
            cells.addAll(newCells)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_BANNER -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_main_banner, parent, false)
                BannerViewHolder(view)
            }
            VIEW_TYPE_SKELETON -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_main_banner_skeleton, parent, false)
                SkeletonViewHolder(view)
            }
            else -> throw IllegalArgumentException("Unknown viewType $viewType")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is BannerViewHolder -> holder.bind((cells[position] as BannerCell.Banner).newsGroup)
        }
    }

    override fun getItemCount(): Int = cells.size

    override fun getItemViewType(position: Int): Int {
        return when (cells[position]) {
            is BannerCell.Banner -> VIEW_TYPE_BANNER
            is BannerCell.Skeleton -> VIEW_TYPE_SKELETON
        }
    }

    inner class BannerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val binding = ItemMainBannerBinding.bind(view)

        fun bind(newsGroup: NewsGroup) {
            binding.image.roundAllCorners(dpToPixel(10, itemView.context))
            binding.image.loadImage(newsGroup.image)

            // The position is read when the tap happens, not when the holder is bound, so it
            // follows later moves in the list.
            itemView.setDebounceClickListener { listener.onBannerClick(adapterPosition) }
        }
    }

    inner class SkeletonViewHolder(view: View) : RecyclerView.ViewHolder(view)

    class DiffCallback(
            private val oldList: List<BannerCell>,
            private val newList: List<BannerCell>
    ) : DiffUtil.Callback() {
        override fun getOldListSize() = oldList.size

        override fun getNewListSize() = newList.size

        /**
         * Both checks use full equality, so a Banner whose NewsGroup changed counts as a new item
         * and shows up as a removal plus an insert, not as a change.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition] == newList[newItemPosition]
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition] == newList[newItemPosition]
        }
    }

    interface Listener {
        fun onBannerClick(position: Int)
    }

    companion object {
        private const val VIEW_TYPE_BANNER = 1
        private const val VIEW_TYPE_SKELETON = 2
    }
}
