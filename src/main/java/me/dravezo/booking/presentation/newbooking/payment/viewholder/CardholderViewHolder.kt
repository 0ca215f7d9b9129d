/*
 * Shows the cardholder-name input and keeps the bound cell's name in step with what the user
 * types. bind copies the stored name into the field before it attaches a fresh watcher, so
 * restoring the name does not echo back into the cell. clearWatchers detaches that watcher and
 * must run before the next bind, which replaces the only reference to it.
 */
package me.dravezo.booking.presentation.newbooking.payment.viewholder

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import me.dravezo.booking.databinding.ItemBookingPaymentCardholderBinding
import me.dravezo.booking.presentation.newbooking.payment.PaymentCell

internal class CardholderViewHolder(view: View) : RecyclerView.ViewHolder(view), TextWatcherViewHolder {
    private val binding = ItemBookingPaymentCardholderBinding.bind(view)
    private lateinit var cell: PaymentCell.Cardholder
    private lateinit var cardholderNameNotifyWatcher: NotifyWatcher

    fun bind(c: PaymentCell.Cardholder) {
        cell = c
        cardholderNameNotifyWatcher = NotifyWatcher()
        binding.cardholderName.setText(cell.cardholderName)
        binding.cardholderName.addTextChangedListener(cardholderNameNotifyWatcher)
    }

    override fun clearWatchers() {
        binding.cardholderName.removeTextChangedListener(cardholderNameNotifyWatcher)
    }

    inner class NotifyWatcher : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

        override fun afterTextChanged(s: Editable?) {
            // Saves the name trimmed at both ends after every edit.
            cell.cardholderName = binding.cardholderName.text.toString().trim()
        }
    }
}
