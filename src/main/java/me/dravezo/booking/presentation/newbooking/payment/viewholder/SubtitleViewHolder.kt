/*
 * Shows a subtitle row by writing the given text into the layout's subtitle view.
 */
package me.dravezo.booking.presentation.newbooking.payment.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import me.dravezo.booking.databinding.ItemBookingPaymentSubtitleBinding

class SubtitleViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val binding = ItemBookingPaymentSubtitleBinding.bind(view)

    /**
     * A null subtitle clears the text.
     */
    fun bind(subtitle: String?) {
        binding.subtitle.text = subtitle
    }
}
