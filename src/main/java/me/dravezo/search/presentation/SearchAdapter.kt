/*
 * Shows a mixed list of search cells in a RecyclerView, mapping each SearchCell subtype to its own
 * layout and view holder and routing clicks to a Listener. setData takes the whole list on first
 * fill or clears it when emptied, and otherwise applies a DiffUtil diff. On the first fill, rows
 * can fade and slide in one after another. The animate flag is shared by setData, the scroll
 * listener and onBindViewHolder. It turns off after the last initial row binds, on any scroll, or
 * on a later diffed update.
 */
package me.dravezo.search.presentation

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.LinearInterpolator
import android.view.animation.TranslateAnimation
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import me.dravezo.search.R
import me.dravezo.search.databinding.ItemSearchCategoryTitleBinding
import me.dravezo.search.domain.entity.SearchResult

class SearchAdapter(
    private val listener: Listener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val cells = arrayListOf<SearchCell>()
    private var animate = false
    /**
     * Position of the last row from the first fill, where binding ends the entry animation; it is
     * -1 when that fill was empty.
     */
    private var animateLastIndex = -1

    fun setData(newCells: List<SearchCell>, animate: Boolean) {
        // An empty adapter takes the new list whole, and only this path can turn the entry
        // animation on.
        if (cells.isEmpty()) {
            this.animate = animate
            animateLastIndex = newCells.lastIndex
            cells.addAll(newCells)
            notifyDataSetChanged()
        }
        else if (newCells.isEmpty()) {
            cells.clear()
            notifyDataSetChanged()
        }
        else {
            // Later updates never animate on bind; changes reach the RecyclerView only through the
            // diff's item notifications.
            this.animate = false
            // Moves are not detected (false), so a reordered row shows as a removal plus an
            // insertion. The diff is computed before cells is cleared because the callback reads
            // this same list object.
            val diffResult = DiffUtil.calculateDiff(SearchDiffCallback(cells, newCells), false)
            diffResult.dispatchUpdatesTo(this)
            cells.clear()
            cells.addAll(newCells)
        }
    }

    fun clearItems() {
        cells.clear()
        notifyDataSetChanged()
    }

    /**
     * Any drag or fling stops the entry animation, so rows scrolled into view appear at once.
     */
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (newState != RecyclerView.SCROLL_STATE_IDLE) animate = false
        }
    }

    /**
     * The listener is added on attach and removed on detach, so a detached RecyclerView stops
     * calling into this adapter.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        recyclerView.addOnScrollListener(scrollListener)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        recyclerView.removeOnScrollListener(scrollListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder = when (viewType) {
            VIEW_TYPE_DESTINATION -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_search_destination, parent, false)
                DestinationViewHolder(view, listener)
            }
            VIEW_TYPE_PROPERTY -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_search_property, parent, false)
                PropertyViewHolder(view, listener)
            }
            VIEW_TYPE_STAYLISTS -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_search_staylists, parent, false)
                StaylistsViewHolder(view, listener)
            }
            VIEW_TYPE_STAYLIST -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_search_staylist, parent, false)
                StaylistViewHolder(view, listener)
            }
            VIEW_TYPE_SPACE10DP -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_search_space_10dp, parent, false)
                SpaceViewHolder(view)
            }
            VIEW_TYPE_CATEGORY_TITLE -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_search_category_title, parent, false)
                CategoryTitleViewHolder(view)
            }
            VIEW_TYPE_EMPTY -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_search_empty, parent, false)
                EmptyViewHolder(view)
            }
            else -> throw IllegalArgumentException("Unknown viewType $viewType")
        }
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The holder class decides which SearchCell subtype to cast to; spacer and empty holders
        // have nothing to bind.
        when (holder) {
            is DestinationViewHolder -> holder.bind((cells[position] as SearchCell.Destination).destination)
            is PropertyViewHolder -> holder.bind((cells[position] as SearchCell.Property).property)
            is StaylistViewHolder -> holder.bind((cells[position] as SearchCell.Staylist).staylist)
            is StaylistsViewHolder -> holder.bind((cells[position] as SearchCell.Staylists).staylists)
            is CategoryTitleViewHolder -> holder.bind((cells[position] as SearchCell.CategoryTitle).titleResId)
        }
        // Animate
        if (animate) {
            // Each row fades in from transparent and slides up from half its own height below its
            // place, over 150 ms, with both parts sharing the linear interpolator.
            val animationSet = AnimationSet(true)
            animationSet.addAnimation(AlphaAnimation(0.0f, 1.0f))
            animationSet.addAnimation(TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.0f))
            animationSet.interpolator = LinearInterpolator()
            animationSet.duration = 150
            // Staggers rows by position: row 0 starts at once and row 3 after 150 ms, so rows
            // appear top to bottom.
            animationSet.startOffset = (position * 50).toLong()
            holder.itemView.animation = animationSet
            if (position == animateLastIndex) animate = false  // Stop animating once the last initial item is bound
        }
    }

    override fun getItemCount(): Int {
        return cells.size
    }

    /**
     * The when must cover every SearchCell subtype, so adding a subtype fails to compile until it
     * gets a view type here.
     */
    override fun getItemViewType(position: Int): Int {
        return when (cells[position]) {
            is SearchCell.Destination -> VIEW_TYPE_DESTINATION
            is SearchCell.Property -> VIEW_TYPE_PROPERTY
            is SearchCell.Staylists -> VIEW_TYPE_STAYLISTS
            is SearchCell.Staylist -> VIEW_TYPE_STAYLIST
            is SearchCell.Space10Dp -> VIEW_TYPE_SPACE10DP
            is SearchCell.CategoryTitle -> VIEW_TYPE_CATEGORY_TITLE
            is SearchCell.Empty -> VIEW_TYPE_EMPTY
        }
    }

    class CategoryTitleViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val binding = ItemSearchCategoryTitleBinding.bind(view)

        fun bind(titleResId: Int) {
            binding.title.setText(titleResId)
        }
    }

    class SpaceViewHolder(view: View) : RecyclerView.ViewHolder(view)

    class EmptyViewHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * Click callbacks that the adapter hands to the destination, property and staylist view
     * holders.
     */
    interface Listener {
        fun onDestinationClick(destination: SearchResult)
        fun onPropertyClick(property: SearchResult)
        fun onStaylistClick(staylist: SearchResult)
    }

    companion object {
        private const val VIEW_TYPE_DESTINATION = 1
        private const val VIEW_TYPE_PROPERTY = 2
        private const val VIEW_TYPE_STAYLISTS = 3
        private const val VIEW_TYPE_STAYLIST = 4
        private const val VIEW_TYPE_SPACE10DP = 5
        private const val VIEW_TYPE_CATEGORY_TITLE = 6
        private const val VIEW_TYPE_EMPTY = 7
    }
}
