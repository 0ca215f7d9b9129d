/*
 * Shows a filter panel as a RecyclerView list of FilterCell rows: a header, a search row, skeleton
 * placeholders and tag categories, each with its own layout and view holder. setData replaces the
 * rows, either with a full refresh or with a DiffUtil pass over the old and new lists.
 * DiffCallback treats the header as one persistent row and tag categories as identified by code,
 * so a change to the header's clear-all flag arrives as a Boolean payload. The partial bind then
 * updates only that flag instead of rebinding the row. User actions flow out through Listener, and
 * isOnline is handed to tag-category holders.
 */
package me.dravezo.destination_new.presentation.destination.filter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import me.dravezo.core.presentation.global.Filter
import me.dravezo.destination_new.R

internal class FilterAdapter(
    private val listener: Listener,
    private val isOnline: () -> Boolean,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Callbacks the header, search and tag-category holders use to report clicks, queries and
     * errors back to the screen.
     */
    interface Listener {
        fun onClearAllClick()
        fun onTagSelected(tag: Filter.Tag)
        fun onQueryChanged(query: String)
        fun onShowMore(category: FilterCell.TagsCategory)
        fun onClearCategoryClick(category: FilterCell.TagsCategory, position: Int)
        fun showError(@StringRes message: Int)
    }

    /**
     * Backing list for every position; getItemViewType, both binds and DiffCallback all read it,
     * so it must change only through setData.
     */
    private val cells = ArrayList<FilterCell>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView: View
        return when (viewType) {
            VIEW_TYPE_HEADER -> {
                itemView = LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_destination_filter_header, parent, false)
                HeaderViewHolder(itemView)
            }
            VIEW_TYPE_SEARCH -> {
                itemView = LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_destination_filter_search, parent, false)
                SearchViewHolder(itemView)
            }
            VIEW_TYPE_TAGS_SKELETON -> {
                itemView = LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_destination_skeleton_filters, parent, false)
                TagsSkeletonViewHolder(itemView)
            }
            VIEW_TYPE_TAGS_CATEGORY -> {
                itemView = LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_destination_tags_category, parent, false)
                // Only tag categories get the connectivity check and the listener at creation,
                // since their bind takes just the cell.
                TagsCategoryViewHolder(
                        itemView,
                        isOnline = isOnline,
                        listener = listener
                )
            }
            else -> throw IllegalArgumentException("Unknown viewType $viewType")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val cell = cells[position]
        // Skeleton holders are not matched here, so they show their inflated layout unchanged; the
        // casts assume getItemViewType and the cell kind agree.
        when (holder) {
            is HeaderViewHolder -> holder.bind(cell as FilterCell.Header, listener)
            is SearchViewHolder -> holder.bind(cell as FilterCell.Search, listener)
            is TagsCategoryViewHolder -> holder.bind(cell as FilterCell.TagsCategory)
        }
    }

    override fun onBindViewHolder(
            holder: RecyclerView.ViewHolder,
            position: Int,
            payloads: MutableList<Any>
    ) {
        // Only one payload is applied: the latest for the header, the first for a tag category.
        // With no payload, super falls back to the full bind.
        if (payloads.isNotEmpty()) {
            when (holder) {
                is HeaderViewHolder -> {
                    // The Boolean comes from getChangePayload, e.g. newItem.showClearAll = true
                    // gives updateClearAll(true).
                    holder.updateClearAll(payloads.last() as Boolean)
                }
                is TagsCategoryViewHolder -> {
                    // The payload is cast to Int and passed to showMorePacks; a non-Int payload
                    // here would throw.
                    holder.showMorePacks(payloads.first() as Int)
                }
            }
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    override fun getItemCount(): Int = cells.size

    override fun getItemViewType(position: Int): Int {
        // This when has no else branch, so it must cover every FilterCell kind.
        return when (cells[position]) {
            is FilterCell.Header -> VIEW_TYPE_HEADER
            is FilterCell.Search -> VIEW_TYPE_SEARCH
            is FilterCell.TagsSkeleton -> VIEW_TYPE_TAGS_SKELETON
            is FilterCell.TagsCategory -> VIEW_TYPE_TAGS_CATEGORY
        }
    }

    fun setData(newCells: List<FilterCell>) {
        when {
            // With no previous rows there is nothing to diff, so the list is filled and fully
            // refreshed.
            cells.isEmpty() -> {
                cells.addAll(newCells)
                notifyDataSetChanged()
            }
            newCells.isEmpty() -> {
                cells.clear()
                notifyDataSetChanged()
            }
            else -> {
                // The callback reads the live cells list, so the diff is computed and dispatched
                // before cells is cleared; detectMoves is false, so reordering appears as removes
                // and inserts.
                val diffCallback = DiffCallback(cells, newCells)
                val result = DiffUtil.calculateDiff(diffCallback, false)
                result.dispatchUpdatesTo(this)
                cells.clear()
                cells.addAll(newCells)
            }
        }
    }

    private class DiffCallback(
            private val oldList: List<FilterCell>,
            private val newList: List<FilterCell>
    ) : DiffUtil.Callback() {

        override fun getOldListSize(): Int {
            return oldList.size
        }

        override fun getNewListSize(): Int {
            return newList.size
        }

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldList[oldItemPosition]
            val newItem = newList[newItemPosition]
            return when {
                oldItem is FilterCell.TagsCategory && newItem is FilterCell.TagsCategory -> {
                    oldItem.code == newItem.code
                }
                // Any two headers count as the same row, so a flag change is reported as a change
                // with a payload rather than a remove and insert.
                oldItem is FilterCell.Header && newItem is FilterCell.Header -> true
                else -> oldItem == newItem
            }
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldList[oldItemPosition]
            val newItem = newList[newItemPosition]
            return when {
                oldItem is FilterCell.TagsCategory && newItem is FilterCell.TagsCategory -> {
                    // Only code, title and tags are compared; a difference in any of them triggers
                    // a rebind of that category.
                    oldItem.code == newItem.code &&
                            oldItem.title == newItem.title &&
                            oldItem.tags == newItem.tags
                }
                oldItem is FilterCell.Header && newItem is FilterCell.Header -> {
                    oldItem.showClearAll == newItem.showClearAll
                }
                else -> oldItem == newItem
            }
        }

        override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
            val oldItem = oldList[oldItemPosition]
            val newItem = newList[newItemPosition]
            return when {
                // A payload is produced only for headers whose flag changed; every other change
                // falls back to the default, which is null, so onBindViewHolder does a full bind.
                oldItem is FilterCell.Header && newItem is FilterCell.Header -> {
                    if (oldItem.showClearAll != newItem.showClearAll) {
                        newItem.showClearAll
                    } else {
                        super.getChangePayload(oldItemPosition, newItemPosition)
                    }
                }
                else -> super.getChangePayload(oldItemPosition, newItemPosition)
            }
        }
    }

    companion object {
        /**
         * Distinct ids used by getItemViewType and onCreateViewHolder to pick the layout and
         * holder for each cell kind.
         */
        private const val VIEW_TYPE_HEADER = 1
        private const val VIEW_TYPE_TAGS_SKELETON = 2
        private const val VIEW_TYPE_TAGS_CATEGORY = 3
        private const val VIEW_TYPE_SEARCH = 4
    }
}
