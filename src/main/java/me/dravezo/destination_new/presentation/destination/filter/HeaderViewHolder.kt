/*
 * Binds a filter header cell: the clear-all control is shown according to cell.showClearAll, and
 * its debounced click calls the adapter's listener.
 */
package me.dravezo.destination_new.presentation.destination.filter

import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import me.dravezo.core.extensions.setDebounceClickListener
import me.dravezo.destination_new.databinding.ItemDestinationFilterHeaderBinding

internal class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val binding = ItemDestinationFilterHeaderBinding.bind(itemView)

    fun bind(cell: FilterCell.Header, listener: FilterAdapter.Listener) {
        updateClearAll(cell.showClearAll)
        binding.clearAll.setDebounceClickListener { listener.onClearAllClick() }
    }

    /**
     * Changes only visibility, so the click action set in bind stays in place.
     */
    fun updateClearAll(visible: Boolean) {
        binding.clearAll.isVisible = visible
    }
}
