/*
 * Wires the add-card row's button so that debounced taps call the adapter listener's
 * onAddCardClick. The handler is attached once, when the view holder is built.
 */
package me.dravezo.booking.presentation.newbooking.payment.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import me.dravezo.booking.databinding.ItemBookingPaymentAddCardBinding
import me.dravezo.booking.presentation.newbooking.payment.PaymentAdapter
import me.dravezo.core.extensions.setDebounceClickListener

internal class AddNewCardViewHolder(
    view: View,
    private val listener: PaymentAdapter.Listener
) : RecyclerView.ViewHolder(view) {
    private val binding = ItemBookingPaymentAddCardBinding.bind(view)

    init {
        binding.addCard.setDebounceClickListener {
            listener.onAddCardClick()
        }
    }
}
