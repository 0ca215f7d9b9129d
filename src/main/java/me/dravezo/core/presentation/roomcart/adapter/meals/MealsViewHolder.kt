/*
 * Hosts the horizontal-free, vertically laid-out list of meal options inside one room-cart row.
 * bind creates a fresh MealsAdapter for the cell. update reuses the attached adapter and swaps in
 * the new rate and options, so update depends on bind having run first.
 */
package me.dravezo.core.presentation.roomcart.adapter.meals

import android.view.View
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import me.dravezo.core.databinding.ItemCartMealOptionsBinding
import me.dravezo.core.extensions.dpToPixel
import me.dravezo.core.presentation.global.OptionTitleBuilder
import me.dravezo.core.presentation.roomcart.OptionsMarginDecorator
import me.dravezo.core.presentation.roomcart.adapter.RoomCartAdapter
import me.dravezo.core.presentation.roomcart.adapter.RoomCartCell

class MealsViewHolder(
    view: View,
    private val optionTitleBuilder: OptionTitleBuilder,
    private val listener: RoomCartAdapter.Listener
) : RecyclerView.ViewHolder(view) {

    private val binding = ItemCartMealOptionsBinding.bind(view)
    private lateinit var cell: RoomCartCell.Meals

    fun bind(c: RoomCartCell.Meals) {
        cell = c

        binding.recyclerView.layoutManager = LinearLayoutManager(itemView.context)
        binding.recyclerView.itemAnimator = DefaultItemAnimator()
        // The count guard stops a rebound, recycled holder from stacking another margin
        // decoration.
        if (binding.recyclerView.itemDecorationCount == 0) {
            binding.recyclerView.addItemDecoration(
                OptionsMarginDecorator(itemView.dpToPixel(10).toInt())
            )
        }
        binding.recyclerView.adapter =
            MealsAdapter(cell.options, cell.currentRate, optionTitleBuilder, listener)
    }

    fun update(c: RoomCartCell.Meals) {
        cell = c
        val adapter = binding.recyclerView.adapter

        // If bind has not attached a MealsAdapter yet, update only stores the cell.
        if (adapter is MealsAdapter) {
            adapter.updateCurrentRateAndOptions(cell.currentRate, cell.options)
        }
    }
}
