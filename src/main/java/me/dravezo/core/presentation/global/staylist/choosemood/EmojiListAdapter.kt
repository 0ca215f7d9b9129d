/*
 * Feeds the emoji grid from a flat list of cells, mapping each cell subclass to a view type and
 * holder. setData replaces the whole list and redraws every row. Emoji rows are sized from the
 * cardWidth fixed at construction. Taps reach the Listener through a debounced click.
 */
package me.dravezo.core.presentation.global.staylist.choosemood

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import me.dravezo.core.R
import me.dravezo.core.databinding.CoreEmojiListItemBinding
import me.dravezo.core.databinding.CoreEmojiListTitleItemBinding
import me.dravezo.core.domain.entity.Emoji
import me.dravezo.core.extensions.dpToPixel
import me.dravezo.core.extensions.setDebounceClickListener

class EmojiListAdapter(private val cardWidth: Int, private val listener: Listener) : RecyclerView.Adapter<ViewHolder>() {

    /**
     * Owned by the adapter; setData copies the caller's elements in, so later changes to the
     * caller's list are not shown.
     */
    private val cells = arrayListOf<EmojiCell>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return when (viewType) {
            VIEW_TYPE_TITLE -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.core_emoji_list_title_item, parent, false)
                TitleViewHolder(view)
            }
            VIEW_TYPE_EMOJI -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.core_emoji_list_item, parent, false)
                EmojiViewHolder(view)
            }
            else -> throw IllegalArgumentException("Unknown viewType $viewType")
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The casts hold because the holder's type was chosen from the same cell's view type.
        when (holder) {
            is TitleViewHolder -> holder.bind(cells[position] as EmojiCell.CategoryTitle)
            is EmojiViewHolder -> holder.bind((cells[position] as EmojiCell.Emoji).emoji, cardWidth, listener)
        }
    }

    override fun getItemCount() = cells.size
    override fun getItemViewType(position: Int) = when (cells[position]) {
        is EmojiCell.CategoryTitle -> VIEW_TYPE_TITLE
        is EmojiCell.Emoji -> VIEW_TYPE_EMOJI
    }

    fun setData(newCells: List<EmojiCell>) {
        cells.clear()
        cells += newCells
        // Full refresh with no diffing; every visible row is rebound.
        notifyDataSetChanged()
    }

    private class TitleViewHolder(view: View) : ViewHolder(view) {
        private val binding = CoreEmojiListTitleItemBinding.bind(view)
        fun bind(title: EmojiCell.CategoryTitle) {
            binding.emojiCategoryTitle.text = title.title
        }
    }

    private class EmojiViewHolder(view: View) : ViewHolder(view) {
        private val binding = CoreEmojiListItemBinding.bind(view)

        fun bind(emoji: Emoji, cardWidth: Int, listener: Listener) {
            val layoutParams = (binding.emoji.layoutParams as LinearLayout.LayoutParams).apply {
                // Height is cardWidth minus 20 dp in pixels, e.g. 270 px at a density of 2 gives
                // 270 - 40 = 230 px.
                height = cardWidth - itemView.dpToPixel(20).toInt()
            }
            binding.emoji.layoutParams = layoutParams
            // One eighth of cardWidth, applied as dp, e.g. 270 gives 33.75.
            binding.emoji.setTextSize(TypedValue.COMPLEX_UNIT_DIP, cardWidth.toFloat().div(8))
            binding.emoji.text = emoji.char
            // Set on every bind, so a recycled view reports the emoji it currently shows.
            binding.emoji.setDebounceClickListener {
                listener.onEmojiClick(emoji)
            }
        }
    }


    interface Listener {
        fun onEmojiClick(emoji: Emoji)
    }

    companion object {
        /**
         * The bottom sheet's span lookup matches on these values, so they must stay distinct.
         */
        const val VIEW_TYPE_TITLE = 1
        const val VIEW_TYPE_EMOJI = 2
    }


}
