/*
 * Shows a subtotal row with a description and a cost rounded to whole units in the given currency;
 * bind and update do identical work.
 */
package me.dravezo.booking.presentation.newbooking.viewholders

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import me.dravezo.booking.databinding.ItemBookingSubtotalBinding
import me.dravezo.core.domain.entity.Currency
import me.dravezo.core.extensions.setPrice
import kotlin.math.roundToInt

class SubtotalViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    private val binding = ItemBookingSubtotalBinding.bind(view)

    fun bind(details: String, cost: Double, currency: Currency) {
        with(binding) {
            this.details.text = details
            // roundToInt rounds to the nearest whole number, and halves go up: 99.5 gives 100 and
            // 99.4 gives 99. A NaN cost throws an exception.
            this.cost.setPrice(cost.roundToInt(), currency)
        }
    }

    fun update(details: String, cost: Double, currency: Currency) {
        with(binding) {
            this.details.text = details
            this.cost.setPrice(cost.roundToInt(), currency)
        }
    }
}
