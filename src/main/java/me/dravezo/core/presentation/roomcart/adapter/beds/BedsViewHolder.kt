/*
 * Hosts the nested list of bed options inside a room-cart row. bind builds a fresh layout manager,
 * animator and BedsAdapter for each Beds cell. update feeds a changed cell into the existing
 * adapter, so the option list is diffed rather than rebuilt.
 */
package me.dravezo.core.presentation.roomcart.adapter.beds

import android.view.View

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import me.dravezo.core.databinding.ItemCartBedOptionsBinding
import me.dravezo.core.extensions.dpToPixel
import me.dravezo.core.presentation.roomcart.OptionsMarginDecorator
import me.dravezo.core.presentation.roomcart.adapter.RoomCartAdapter
import me.dravezo.core.presentation.roomcart.adapter.RoomCartCell

class BedsViewHolder(
    view: View,
    private val listener: RoomCartAdapter.Listener
) : RecyclerView.ViewHolder(view) {

    private val binding = ItemCartBedOptionsBinding.bind(view)
    private lateinit var cell: RoomCartCell.Beds

    fun bind(c: RoomCartCell.Beds) {
        cell = c
        with(binding) {
            recyclerView.apply {
                layoutManager = LinearLayoutManager(itemView.context)
                itemAnimator = DefaultItemAnimator()
                // The check stops repeated binds of a reused holder from stacking another 10 dp
                // margin decoration.
                if(itemDecorationCount == 0) {
                    addItemDecoration(OptionsMarginDecorator(itemView.dpToPixel(10).toInt()))
                }
                adapter = BedsAdapter(cell.currentOptionId, listener).apply {
                    updateConfigurationId(cell.currentOptionId)
                    setData(cell.options)
                }
            }
        }
    }

    fun update(c: RoomCartCell.Beds) {
        // If bind has not yet installed a BedsAdapter, the cast below fails, and the new cell is
        // stored without touching the list.
        cell = c
        (binding.recyclerView.adapter as? BedsAdapter)?.let { adapter ->
            adapter.updateConfigurationId(cell.currentOptionId)
            adapter.setData(cell.options)
        }
    }
}
