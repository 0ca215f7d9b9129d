/*
 * Shows the card-number input, groups its digits in fours as the user types, detects the card
 * brand and copies the text back into the bound cell. bind attaches two watchers: one mirrors the
 * field into the cell, and the other reformats the text, updates the brand icon and reports the
 * brand to the adapter listener. clearWatchers must run before the next bind, because bind
 * replaces the watcher fields and the earlier watchers could then no longer be removed.
 */
package me.dravezo.booking.presentation.newbooking.payment.viewholder

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import me.dravezo.booking.databinding.ItemBookingPaymentCardNumberBinding
import me.dravezo.booking.presentation.newbooking.payment.PaymentAdapter
import me.dravezo.booking.presentation.newbooking.payment.PaymentCell
import me.dravezo.core.presentation.global.CardValidator

internal class CardNumberViewHolder(
    view: View,
    private val listener: PaymentAdapter.Listener
) : RecyclerView.ViewHolder(view), TextWatcherViewHolder {
    private val binding = ItemBookingPaymentCardNumberBinding.bind(view)
    /**
     * Set by bind; the watchers and onCardTypeDetected write into it, so neither may fire before
     * the first bind.
     */
    private lateinit var cell: PaymentCell.CardNumber
    private lateinit var cardNumberNotifyWatcher: NotifyWatcher
    private lateinit var cardNumberWatcher: CardNumberWatcher

    fun getInputToValidate(): EditText {
        return binding.cardNumber
    }

    fun bind(c: PaymentCell.CardNumber) {
        cell = c
        cardNumberNotifyWatcher = NotifyWatcher()
        cardNumberWatcher = CardNumberWatcher(binding.cardNumber, ::onCardTypeDetected)
        // The stored number is set before the watchers are attached, so restoring it neither
        // writes back to the cell nor triggers formatting.
        binding.cardNumber.setText(cell.cardNumber)
        binding.cardNumber.addTextChangedListener(cardNumberNotifyWatcher)
        binding.cardNumber.addTextChangedListener(cardNumberWatcher)
    }

    override fun clearWatchers() {
        binding.cardNumber.removeTextChangedListener(cardNumberNotifyWatcher)
        binding.cardNumber.removeTextChangedListener(cardNumberWatcher)
    }

    private fun onCardTypeDetected(cardType: CardValidator.Cards?) {
        // The brand is kept on the cell as well as shown; resource id 0 clears the icon.
        cell.cardType = cardType
        if (cell.cardType == null) {
            binding.cardTypeImage.setImageResource(0)
        } else {
            binding.cardTypeImage.setImageResource(cardType!!.imageRes)
        }
        listener.onCardTypeDetected(cardType)
    }

    private class CardNumberWatcher(
        private val cardNumberView: EditText,
        private val onCardTypeDetected: (CardValidator.Cards?) -> Unit
    ) : TextWatcher {
        private var cursorPosition: Int = 0
        private var isCursorAtTheEnd: Boolean = false
        private var isDeleting: Boolean = false

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // Records where the caret sits after the edit, so afterTextChanged can restore it once
            // the regrouping replaces the whole text.
            isDeleting = count == 0
            cursorPosition = cardNumberView.selectionEnd
            isCursorAtTheEnd = cardNumberView.selectionEnd == s.toString().length
        }

        override fun afterTextChanged(s: Editable?) {
            // Under four characters there is no grouping and no brand check, and the icon is
            // cleared.
            if (s == null || s.length < 4) {
                onCardTypeDetected(null)
                return
            }

            // The watcher is detached while rewriting, otherwise its own setText would call it
            // again.
            cardNumberView.removeTextChangedListener(this)

            val plainString = s.toString().replace(" ", "")
            // Example: "12345678 9" becomes "123456789" and then "1234 5678 9".
            val formattedData = plainString.chunked(4).joinToString(separator = " ")
            cardNumberView.setText(formattedData)

            if (isCursorAtTheEnd) {
                // A caret at the end stays at the end, but never beyond position 23.
                val maxPosition = 23

                cardNumberView.setSelection(minOf(formattedData.length, maxPosition))
            } else {
                // Otherwise the caret returns to its recorded offset, counted in the text before
                // regrouping.
                cardNumberView.setSelection(cursorPosition)
            }
            cardNumberView.addTextChangedListener(this)

            // The brand is detected from the digits with the spaces removed.
            val cardType = CardValidator.getCardType(plainString)
            onCardTypeDetected(cardType)
        }
    }

    inner class NotifyWatcher : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

        override fun afterTextChanged(s: Editable?) {
            // Stores whatever the field holds, trimmed at the ends, so the group spaces inserted
            // by the formatter also end up in cell.cardNumber.
            cell.cardNumber = binding.cardNumber.text.toString().trim()
        }
    }
}
