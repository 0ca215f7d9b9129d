/*
 * The text watcher and the clear button are installed once per holder in init, while bind only
 * swaps the listener and syncs the text, so recycling never stacks watchers.
 */
package me.dravezo.destination_new.presentation.destination.filter

import android.view.View
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.RecyclerView
import me.dravezo.destination_new.databinding.ItemDestinationFilterSearchBinding

internal class SearchViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val binding = ItemDestinationFilterSearchBinding.bind(itemView)
    /**
     * Null until the first bind; edits before then only update the clear button.
     */
    private var listener: FilterAdapter.Listener? = null

    init {
        binding.searchInput.doAfterTextChanged { text ->
            binding.clearInput.isVisible = !text.isNullOrEmpty()
            listener?.onQueryChanged(text?.toString().orEmpty())
        }
        // Clearing goes through the watcher, which hides the button and reports an empty query.
        binding.clearInput.setOnClickListener { binding.searchInput.text = null }
    }

    /**
     * The text is set only when it differs, so a rebind does not move the cursor or repeat the query.
     */
    fun bind(cell: FilterCell.Search, listener: FilterAdapter.Listener) {
        // Assigned before the text sync, so a setText below reports cell.query to this listener.
        this.listener = listener
        if (binding.searchInput.text.toString() != cell.query) binding.searchInput.setText(cell.query)
    }
}
