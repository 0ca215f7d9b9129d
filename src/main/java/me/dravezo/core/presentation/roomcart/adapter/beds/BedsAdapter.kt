/*
 * Shows bed options as checkable rows and reports a click on an unselected option to the room-cart
 * listener. New lists arrive through setData, which either resets the whole list or diffs it
 * against the current one with BedOptionsDiffCallback. A changed selection reaches the row as a
 * BedOption payload and is redrawn through the same bind path as a full bind.
 */
package me.dravezo.core.presentation.roomcart.adapter.beds

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import me.dravezo.core.R
import me.dravezo.core.databinding.ItemRateOptionBinding
import me.dravezo.core.domain.entity.BedOption
import me.dravezo.core.extensions.setDebounceClickListener
import me.dravezo.core.presentation.roomcart.adapter.RoomCartAdapter

class BedsAdapter(
    private var currentConfigurationId: Int,
    private val listener: RoomCartAdapter.Listener
): RecyclerView.Adapter<BedsAdapter.CancellationOptionViewHolder>() {

    /**
     * Backing list for getItemCount and binding, replaced as a whole by setData.
     */
    private val options = mutableListOf<BedOption>()

    fun updateConfigurationId(configurationId: Int) {
        currentConfigurationId = configurationId
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setData(newOptions: List<BedOption>) {
        // Going from empty or to empty skips diffing and notifies a full change. For example, with
        // 0 old and 3 new options the first branch copies all three.
        when {
            options.isEmpty() -> {
                options.addAll(newOptions)
                notifyDataSetChanged()
            }
            newOptions.isEmpty() -> {
                options.clear()
                notifyDataSetChanged()
            }
            else -> {
                // The callback holds a reference to options itself, so the old items must still be
                // in it while calculateDiff runs. The list is replaced only after the updates are
                // dispatched, and moves are not detected.
                val diffCallback = BedOptionsDiffCallback(options, newOptions)
                val diffResult = DiffUtil.calculateDiff(diffCallback, false)
                diffResult.dispatchUpdatesTo(this)
                options.clear()
                options.addAll(newOptions)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CancellationOptionViewHolder {
        return CancellationOptionViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_rate_option, parent, false)
        )
    }

    override fun onBindViewHolder(holder: CancellationOptionViewHolder, position: Int) {
        holder.bind(options[position])
    }

    override fun onBindViewHolder(
        holder: CancellationOptionViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        if(payloads.isEmpty()) {
            // With no payloads, the base implementation falls through to the full bind.
            super.onBindViewHolder(holder, position, payloads)
        } else {
            // Only the last payload is read. A payload that is not a BedOption leaves the row
            // unchanged.
            when(payloads.last()) {
                is BedOption -> {
                    holder.update(payloads.last() as BedOption)
                }
            }
        }
    }

    override fun getItemCount(): Int = options.size

    inner class CancellationOptionViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        private val binding = ItemRateOptionBinding.bind(view)

        fun bind(option: BedOption) {
            with(binding) {
                root.context.apply {
                    title.setText(option.title)

                    if(option.selected) {
                        check.setImageResource(R.drawable.ic_core_checkbox_selected)
                    } else {
                        check.setImageResource(R.drawable.ic_core_checkbox_default)
                    }
            }
                // The listener is set again on every bind, so after a payload update it captures
                // the newest option. Clicking an option that is already selected does nothing.
                root.setDebounceClickListener {
                    if (!option.selected) {
                        listener.onBedChange(option)
                    }
                }
            }
        }

        fun update(option: BedOption) {
            bind(option)
        }
    }
}
