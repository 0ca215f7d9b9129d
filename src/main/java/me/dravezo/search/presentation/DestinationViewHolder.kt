/*
 * Fills a destination row with its title and a two-line subtitle, and reports taps on the whole
 * row to the adapter listener.
 */
package me.dravezo.search.presentation

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import me.dravezo.core.extensions.setDebounceClickListener
import me.dravezo.search.R
import me.dravezo.search.databinding.ItemSearchDestinationBinding
import me.dravezo.search.domain.entity.SearchResult

class DestinationViewHolder(
    view: View,
    private val listener: SearchAdapter.Listener
) : RecyclerView.ViewHolder(view) {
    private val binding = ItemSearchDestinationBinding.bind(view)

    fun bind(result: SearchResult) {
        with(binding) {
            title.text = result.title
            // The count is passed twice, first to pick the plural form and then as the format
            // argument, so a count of 1 can get different wording than 5.
            subtitle.text = result.subtitle + "\n" + itemView.context.resources.getQuantityString(
                R.plurals.search_property_count, result.hotelsCount, result.hotelsCount)
            root.setDebounceClickListener {
                listener.onDestinationClick(result)
            }
        }
    }
}
