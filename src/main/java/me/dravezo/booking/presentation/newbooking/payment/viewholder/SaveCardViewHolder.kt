/*
 * Shows a save-card checkbox and reports taps to the adapter's listener as the toggled value,
 * without changing its own state. Only update or a new bind changes the icon. bind wires both the
 * row and the checkbox to one action, and update just refreshes the stored flag and image.
 */
package me.dravezo.booking.presentation.newbooking.payment.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import me.dravezo.booking.databinding.ItemBookingPaymentSaveCardBinding
import me.dravezo.booking.presentation.newbooking.payment.PaymentAdapter
import me.dravezo.core.R
import me.dravezo.core.extensions.setDebounceClickListener

class SaveCardViewHolder(view: View, private val listener: PaymentAdapter.Listener) : RecyclerView.ViewHolder(view) {
    private val binding: ItemBookingPaymentSaveCardBinding = ItemBookingPaymentSaveCardBinding.bind(view)

    private var save: Boolean = false

    fun bind(save: Boolean) {
        this.save = save
        // The lambda reads this.save when it is tapped, not when it is bound, so after
        // update(true) a tap reports false.
        val action: (View) -> Unit = {
            listener.onSaveCardClick(!this.save)
        }
        binding.saveCard.setDebounceClickListener(action)
        binding.checkbox.setDebounceClickListener(action)

        setCheckboxImage()
    }

    fun update(save: Boolean) {
        this.save = save

        setCheckboxImage()
    }

    private fun setCheckboxImage() {
        binding.checkbox.setImageResource(
            if (save) R.drawable.ic_core_checkbox_selected
            else R.drawable.ic_core_checkbox_default
        )
    }
}
