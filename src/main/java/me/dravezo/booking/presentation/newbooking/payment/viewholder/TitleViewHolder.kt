/*
 * Shows a title row; bind writes the non-null title straight into the layout's title view, with no
 * formatting.
 */
package me.dravezo.booking.presentation.newbooking.payment.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import me.dravezo.booking.databinding.ItemBookingPaymentTitleBinding

class TitleViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val binding = ItemBookingPaymentTitleBinding.bind(view)

    fun bind(title: String) {
        binding.title.text = title
    }
}
