/*
 * Renders the crib and extra-bed summary for a room. A card shows only when its count is positive,
 * with a pluralized count label and a total price, or the free text when that total is not above
 * zero. update just calls bind.
 */
package me.dravezo.core.presentation.roomcart.adapter

import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import me.dravezo.core.R
import me.dravezo.core.databinding.ItemCartExtraBedsBinding
import me.dravezo.core.domain.entity.Currency
import me.dravezo.core.extensions.setPrice

class ExtraBedsViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    private val binding = ItemCartExtraBedsBinding.bind(view)

    private lateinit var cell: RoomCartCell.ExtraBeds

    fun bind(c: RoomCartCell.ExtraBeds) {
        this.cell = c
        val cribs: Int = cell.cribsCount
        val extraBeds: Int = cell.extraBedsCount

        binding.cribCard.isVisible = cribs > 0
        binding.extraBedCard.isVisible = extraBeds > 0

        if (cribs > 0) {
            binding.crib.text = itemView.context.resources.getQuantityString(R.plurals.core_cribs_count, cribs, cribs)
            // The total is unit price times count, e.g. a crib priced 15 with 2 cribs shows 30; a
            // zero unit price falls through to the free label.
            val totalCribsPrice = cell.cribsPrice * cribs
            if (totalCribsPrice > 0) {
                binding.cribsPrice.setPrice(totalCribsPrice, c.currency as Currency)
            } else {
                binding.cribsPrice.setText(R.string.hotel_room_cart_free)
            }
        }
        if (extraBeds > 0) {
            binding.extraBed.text = itemView.context.resources.getQuantityString(R.plurals.core_extra_beds_count, extraBeds, extraBeds)
            // Same rule as for cribs: unit price times count, with the free label when the total
            // is not above zero.
            val totalExtraBedsPrice = cell.extraBedsPrice * extraBeds
            if (totalExtraBedsPrice > 0) {
                binding.extraBedPrice.setPrice(totalExtraBedsPrice, c.currency as Currency)
            } else {
                binding.extraBedPrice.setText(R.string.hotel_room_cart_free)
            }
        }
    }

    fun update(c: RoomCartCell.ExtraBeds) {
        bind(c)
    }

}
