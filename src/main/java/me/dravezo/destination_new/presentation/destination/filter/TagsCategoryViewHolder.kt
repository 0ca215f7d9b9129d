package me.dravezo.destination_new.presentation.destination.filter

import android.graphics.Typeface
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import me.dravezo.core.extensions.dpToPixel
import me.dravezo.core.extensions.getColor
import me.dravezo.core.extensions.loadImage
import me.dravezo.core.extensions.setDebounceClickListener
import me.dravezo.core.presentation.global.Filter
import me.dravezo.destination_new.R
import me.dravezo.destination_new.databinding.ItemDestinationTagsCategoryBinding

/**
 * One filter category: its tags, a "show more" that opens the next pack of tags, and "clear" while
 * any tag of it is selected.
 */
internal class TagsCategoryViewHolder(
    itemView: View,
    private val isOnline: () -> Boolean,
    private val listener: FilterAdapter.Listener,
) : RecyclerView.ViewHolder(itemView) {

    private val binding = ItemDestinationTagsCategoryBinding.bind(itemView)
    private lateinit var cell: FilterCell.TagsCategory

    init {
        binding.clear.setDebounceClickListener { listener.onClearCategoryClick(cell, bindingAdapterPosition) }
        binding.showMore.setDebounceClickListener { listener.onShowMore(cell) }
    }

    /**
     * A cell without "show more" (search results, or every pack opened) shows all its tags.
     */
    fun bind(cell: FilterCell.TagsCategory) {
        this.cell = cell
        binding.title.text = cell.title
        binding.image.loadImage(cell.icon)
        showTags(if (cell.showMore) maxOf(cell.currentTagsCount, cell.openPacks * TAGS_PACK) else cell.tags.size)
    }

    fun showMorePacks(openPacks: Int) {
        cell.openPacks = openPacks
        showTags(openPacks * TAGS_PACK)
    }

    private fun showTags(count: Int) {
        binding.showMore.isVisible = count < cell.tags.size
        binding.clear.isVisible = cell.tags.any { it.selected }
        binding.tagsLayout.removeAllViews()
        cell.tags.take(count).forEach { binding.tagsLayout.addView(tagView(it)) }
    }

    /**
     * The part of the name that matched the search is bold. Selecting needs a connection, because
     * the properties count is reloaded for each change.
     */
    private fun tagView(tag: Filter.Tag) = TextView(itemView.context).apply {
        val padding = itemView.dpToPixel(8).toInt()
        setPadding(padding, padding, padding, padding)
        text = SpannableString(tag.name).apply {
            if (tag.highlightStartIndex >= 0) {
                setSpan(StyleSpan(Typeface.BOLD), tag.highlightStartIndex, tag.highlightEndIndex, 0)
            }
        }
        showSelected(tag.selected)
        setDebounceClickListener {
            if (!isOnline()) {
                listener.showError(R.string.error_slow_or_no_internet_connection)
                return@setDebounceClickListener
            }
            tag.selected = !tag.selected
            showSelected(tag.selected)
            binding.clear.isVisible = cell.tags.any { it.selected }
            listener.onTagSelected(tag)
        }
    }

    private fun TextView.showSelected(selected: Boolean) {
        isSelected = selected
        setTextColor(getColor(if (selected) R.color.orange else R.color.colorTextMain))
    }

    companion object {
        /**
         * Tags in one pack; the same step FilterViewModel uses for "show more".
         */
        private const val TAGS_PACK = 8
    }
}
