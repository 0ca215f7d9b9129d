/*
 * Shows a fixed list of LocaleItem rows in a RecyclerView and reports taps to a Listener.
 * onCreateViewHolder inflates the row layout. onBindViewHolder passes each item and the shared
 * listener to ViewHolder.bind. Bind sets the title, the check mark and the font. The list is taken
 * at construction, and the adapter offers no way to replace it.
 */
package me.dravezo.core.presentation.global.locale

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import me.dravezo.core.R
import me.dravezo.core.databinding.ItemSelectLocaleBinding
import me.dravezo.core.extensions.setDebounceClickListener

/**
 * items is read by position on every bind, so it must not change size while the adapter is
 * attached.
 */
class SelectLocaleAdapter(
    private val items: List<LocaleItem>, private val listener: Listener
) : RecyclerView.Adapter<SelectLocaleAdapter.ViewHolder>() {
    interface Listener {
        fun onItemClick(item: LocaleItem, position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.item_select_locale, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position], listener)
    }

    override fun getItemCount() = items.size

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The binding is created once per holder and reused across every item bound to it.
         */
        private val binding = ItemSelectLocaleBinding.bind(view)

        fun bind(item: LocaleItem, listener: Listener) {
            binding.title.text = item.title
            binding.check.isVisible = item.selected
            // Both branches set the typeface because a recycled holder keeps the font from its
            // previous item.
            if (item.selected) {
                binding.title.typeface = ResourcesCompat.getFont(itemView.context, R.font.roboto_medium)
            } else {
                binding.title.typeface = ResourcesCompat.getFont(itemView.context, R.font.roboto)
            }

            // The click listener is set again on each bind, so the lambda always holds the item
            // currently bound.
            binding.root.setDebounceClickListener {
                // adapterPosition is read at tap time, not when the row is bound. It is
                // NO_POSITION (-1) while the holder has no position.
                listener.onItemClick(item, adapterPosition)
            }
        }
    }
}
