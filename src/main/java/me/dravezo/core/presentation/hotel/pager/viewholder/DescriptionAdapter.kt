/*
 * Shows one block of description text in a nested list of a single row. The row pads the text and
 * passes every tap on it to the onClick callback given by the holder that creates the adapter.
 */
package me.dravezo.core.presentation.hotel.pager.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import me.dravezo.core.R
import me.dravezo.core.databinding.ItemCardDescriptionTextBinding
import me.dravezo.core.extensions.setDebounceClickListener

class DescriptionAdapter(
    private val text: String,
    val onClick: () -> Unit,
) : RecyclerView.Adapter<DescriptionAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_card_description_text, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(text)
    }

    override fun getItemCount(): Int {
        // There is always exactly one row, so the position passed to onBindViewHolder is never
        // read.
        return 1
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val binding = ItemCardDescriptionTextBinding.bind(view)

        fun bind(text: String) {
            // Three line breaks are appended, so the displayed text always ends with three empty
            // lines.
            binding.description.text = "$text\n\n\n"
            binding.description.setDebounceClickListener {
                onClick()
            }
        }

    }
}
