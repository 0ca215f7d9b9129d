/*
 * Binds a CVC payment cell to one text field, copies each edit into the cell, and caps the field's
 * length by the card provider. bind fills the field, attaches the watcher and then applies the
 * length cap. clearWatchers removes that watcher and is needed before a rebind, since bind
 * replaces the watcher reference.
 */
package me.dravezo.booking.presentation.newbooking.payment.viewholder

import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import me.dravezo.booking.databinding.ItemBookingPaymentCvcBinding
import me.dravezo.booking.presentation.newbooking.payment.PaymentCell

class CvcNumberViewHolder(view: View) : RecyclerView.ViewHolder(view), TextWatcherViewHolder {

    private val binding: ItemBookingPaymentCvcBinding = ItemBookingPaymentCvcBinding.bind(view)

    private lateinit var cell: PaymentCell.CvcNumber

    private lateinit var cardCvcNotifyWatcher: NotifyWatcher

    fun bind(c: PaymentCell.CvcNumber) {
        this.cell = c

        cardCvcNotifyWatcher = NotifyWatcher()

        binding.cardCvc.setText(this.cell.cvc)

        binding.cardCvc.addTextChangedListener(cardCvcNotifyWatcher)

        // This runs after the watcher is attached, so a four-to-three-digit cut made here goes
        // through the watcher and is saved to cell.cvc.
        setCvcLength()
    }

    override fun clearWatchers() {
        binding.cardCvc.removeTextChangedListener(cardCvcNotifyWatcher)
    }

    private fun setCvcLength() {
        // The provider is compared ignoring case, so "amex" or "Amex" also gets four digits; every
        // other value gets three.
        if (cell.card.cardProvider.equals("AMEX", true)) {
            // Assigning filters replaces the whole filter array rather than adding to it.
            binding.cardCvc.filters = arrayOf(InputFilter.LengthFilter(4))
        } else {
            // A length filter limits later input but does not shorten text already in the field.
            binding.cardCvc.filters = arrayOf(InputFilter.LengthFilter(3))

            // Cut a four-digit code left over from an AMEX card down to three digits
            if (binding.cardCvc.text.toString().length == 4) {
                binding.cardCvc.setText(binding.cardCvc.text.toString().substring(0, 3))
            }
        }
    }

    inner class NotifyWatcher : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable?) {
            // The trimmed text is stored, so clearing the field stores an empty cvc.
            cell.cvc = binding.cardCvc.text.toString().trim()
        }
    }
}
