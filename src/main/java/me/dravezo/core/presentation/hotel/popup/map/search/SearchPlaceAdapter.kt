/*
 * Shows place search results, optionally headed by a recent-searches title row, and sends taps on
 * results to a listener. Callers replace the whole list with setData or empty it with clearItems.
 * getItemViewType maps each cell kind to a view type, onCreateViewHolder inflates the matching
 * layout, and onBindViewHolder fills only result rows, leaving the title row static.
 */
package me.dravezo.core.presentation.hotel.popup.map.search

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import me.dravezo.core.R
import me.dravezo.core.databinding.ItemDestinationSearchPlaceTitleBinding
import me.dravezo.core.domain.entity.GooglePlaceSearchItem
import me.dravezo.core.extensions.setDebounceClickListener

class SearchPlaceAdapter(private val listener: Listener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val cells = ArrayList<SearchPlaceCell>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any other view type throws, so a new cell kind needs a branch here as well as in
        // getItemViewType.
        return when (viewType) {
            VIEW_TYPE_RECENT_TITLE -> RecentSearchesTitle(
                LayoutInflater.from(parent.context)
                    .inflate(
                        R.layout.item_destination_search_place_recent_title,
                        parent,
                        false
                    )
            )

            VIEW_TYPE_SEARCH_ITEM -> SearchItemViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_destination_search_place_title, parent, false)
            )

            else -> throw IllegalArgumentException("Unknown viewType $viewType")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is SearchItemViewHolder) {
            // The cast holds because a SearchItemViewHolder is only created for the view type that
            // getItemViewType gives PlaceItem cells.
            holder.bind((cells[position] as SearchPlaceCell.PlaceItem).searchPlace, listener)
        }
    }

    override fun getItemCount(): Int {
        return cells.size
    }

    override fun getItemViewType(position: Int): Int {
        return when (cells[position]) {
            is SearchPlaceCell.RecentSearchesTitle -> VIEW_TYPE_RECENT_TITLE
            is SearchPlaceCell.PlaceItem -> VIEW_TYPE_SEARCH_ITEM
        }
    }

    fun setData(newCells: List<SearchPlaceCell>) {
        this.cells.clear()
        this.cells.addAll(newCells)
        // Each update redraws the full list rather than working out changes.
        notifyDataSetChanged()
    }

    fun clearItems(){
        cells.clear()
        notifyDataSetChanged()
    }

    class SearchItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        private val binding = ItemDestinationSearchPlaceTitleBinding.bind(view)

        fun bind(item: GooglePlaceSearchItem, listener: Listener) {
            // Text.
            binding.title.text = item.title
            binding.subtitle.text = item.subtitle

            // OnCLick.
            binding.root.setDebounceClickListener { listener.onSearchItemClick(item) }
        }
    }

    class RecentSearchesTitle(view: View) : RecyclerView.ViewHolder(view)

    interface Listener {
        fun onSearchItemClick(item: GooglePlaceSearchItem)
    }

    companion object {
        /**
         * These values only need to differ from each other.
         */
        private const val VIEW_TYPE_RECENT_TITLE = 1
        private const val VIEW_TYPE_SEARCH_ITEM = 2
    }
}
