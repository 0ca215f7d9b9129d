/*
 * Renders a hotel room's title, select button and plus/minus counter, and forwards taps to the
 * optional listener. bind wires the click handlers and then draws the state; update only swaps the
 * room and redraws. The handlers read the shared room field when tapped, so after update they act
 * on the newest room. bind or update must run before any drawing, because room is lateinit.
 */
package me.dravezo.hotel.presentation.hotel.popup

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import me.dravezo.core.domain.entity.HotelRoom
import me.dravezo.core.extensions.setDebounceClickListener
import me.dravezo.hotel.R
import me.dravezo.hotel.databinding.ItemRoomPopupHeaderBinding
import me.dravezo.hotel.presentation.hotel.adapter.HotelListener

class PopupHeaderViewHolder(view: View, private val listener: HotelListener?) : RecyclerView.ViewHolder(view) {

    private val binding = ItemRoomPopupHeaderBinding.bind(view)
    /**
     * The click lambdas read this field at tap time, so replacing it changes which room later taps
     * report.
     */
    private lateinit var room: HotelRoom

    fun bind(r: HotelRoom) {
        room = r

        binding.title.text = room.title

        binding.selectButton.setDebounceClickListener {
            listener?.onRoomSelect(room)
        }

        binding.plusHolder.setOnClickListener {
            listener?.onRoomPlus(room)
        }

        binding.minusHolder.setOnClickListener {
            listener?.onRoomMinus(room)
        }

        displaySelectCounters()
    }

    fun update(r: HotelRoom) {
        room = r
        displaySelectCounters()
    }

    private fun displaySelectCounters() {
        // For a sold-out room, updateCounters is skipped, so the amount and the counter enabled
        // states are left as they were.
        if (room.soldOut) {
            binding.selectButton.isEnabled = false
            binding.selectButton.setText(R.string.hotel_room_sold_out)

        } else {
            binding.selectButton.isEnabled = true
            binding.selectButton.setText(R.string.hotel_room_select)

            updateCounters(room.amount)
        }
    }

    private fun updateCounters(amount: Int) {

        // Without booking data the maximum is 0, so plus stays disabled. For example, amount 2
        // with maximum 3 enables plus and minus and hides the select button.
        val maxRooms = room.bookingData?.maxBookableRooms ?: 0

        val canPlus = amount < maxRooms
        val canMinus = amount > 0

        binding.amount.text = amount.toString()

        binding.plus.isEnabled = canPlus
        binding.plusHolder.isEnabled = canPlus

        binding.minus.isEnabled = canMinus
        binding.minusHolder.isEnabled = canMinus

        // The select button is only shown while no rooms are picked; the counters take over afterwards
        binding.selectButton.visibility = if (amount != 0) View.GONE else View.VISIBLE
    }
}
