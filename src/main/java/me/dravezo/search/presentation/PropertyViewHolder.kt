/*
 * Fills a property row with its title and subtitle and reports taps on the whole row to the
 * listener as a property click.
 */
package me.dravezo.search.presentation

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import me.dravezo.core.extensions.setDebounceClickListener
import me.dravezo.search.databinding.ItemSearchPropertyBinding
import me.dravezo.search.domain.entity.SearchResult

class PropertyViewHolder(
    view: View,
    private val listener: SearchAdapter.Listener
) : RecyclerView.ViewHolder(view) {
    private val binding = ItemSearchPropertyBinding.bind(view)

    fun bind(result: SearchResult) {
        with(binding) {
            title.text = result.title
            subtitle.text = result.subtitle
            // Set again on each bind, so a recycled row reports the result it currently shows.
            root.setDebounceClickListener {
                listener.onPropertyClick(result)
            }
        }
    }
}
