/*
 * Shows one child's ordinal and age in a cart row and reports taps on the age back to the
 * adapter's listener; update only re-runs bind, so both paths refresh the text and the click
 * handler together.
 */
package me.dravezo.core.presentation.roomcart.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import me.dravezo.core.R
import me.dravezo.core.databinding.ItemCartChildAgeBinding
import me.dravezo.core.extensions.setDebounceClickListener

class ChildAgeViewHolder(
    view: View,
    private val listener: RoomCartAdapter.Listener
) : RecyclerView.ViewHolder(view) {

    private val binding = ItemCartChildAgeBinding.bind(view)

    private lateinit var cell: RoomCartCell.ChildAge

    fun bind(c: RoomCartCell.ChildAge) {
        this.cell = c
        binding.childOrder.text = itemView.context.getString(
            R.string.hotel_room_cart_child_order, cell.order
        )
        binding.childAge.text = itemView.context.resources.getQuantityString(
            R.plurals.hotel_child_age, cell.age, cell.age
        )
        // The lambda reads the cell field at tap time, so after update it reports the latest order
        // and age.
        binding.childAge.setDebounceClickListener {
            listener.onChildAgeClick(cell.order, cell.age)
        }
    }

    fun update(c: RoomCartCell.ChildAge) {
        bind(c)
    }

}
