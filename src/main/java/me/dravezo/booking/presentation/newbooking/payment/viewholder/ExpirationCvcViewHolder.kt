/*
 * Binds a payment cell holding an expiry date and a CVC to two fields, formats the date while it
 * is typed, and copies both values back into the cell. The date field carries two watchers:
 * ExpireDateWatcher rewrites the entry as "MM / YY", and NotifyWatcher copies both fields into the
 * cell. bind fills the fields before attaching watchers, so the initial text is not reformatted or
 * written back. update swaps the cell and reapplies the CVC cap without touching text or watchers.
 * clearWatchers detaches all three watchers.
 */
package me.dravezo.booking.presentation.newbooking.payment.viewholder

import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import me.dravezo.booking.databinding.ItemBookingPaymentExpirationCvcBinding
import me.dravezo.booking.presentation.newbooking.payment.PaymentCell
import me.dravezo.core.presentation.global.CardValidator

class ExpirationCvcViewHolder(view: View) : RecyclerView.ViewHolder(view), TextWatcherViewHolder {

    private val binding: ItemBookingPaymentExpirationCvcBinding = ItemBookingPaymentExpirationCvcBinding.bind(view)

    private lateinit var cell: PaymentCell.ExpirationCvc

    private lateinit var expireDateWatcher: ExpireDateWatcher
    private lateinit var cardDateNotifyWatcher: NotifyWatcher
    private lateinit var cardCvcNotifyWatcher: NotifyWatcher

    fun bind(c: PaymentCell.ExpirationCvc) {
        this.cell = c

        expireDateWatcher = ExpireDateWatcher(binding.cardDate)
        cardDateNotifyWatcher = NotifyWatcher()
        cardCvcNotifyWatcher = NotifyWatcher()

        binding.cardDate.setText(this.cell.expireDate)
        binding.cardCvc.setText(this.cell.cvc)

        // The formatter is registered before the notify watcher, so the value copied into the cell
        // is the reformatted text.
        binding.cardDate.addTextChangedListener(expireDateWatcher)
        binding.cardDate.addTextChangedListener(cardDateNotifyWatcher)
        binding.cardCvc.addTextChangedListener(cardCvcNotifyWatcher)

        setCvcLength()
    }

    override fun clearWatchers() {
        binding.cardDate.removeTextChangedListener(expireDateWatcher)
        binding.cardDate.removeTextChangedListener(cardDateNotifyWatcher)
        binding.cardCvc.removeTextChangedListener(cardCvcNotifyWatcher)
    }

    private fun setCvcLength() {
        // The card type on the cell decides the cap: AMEX allows four digits, any other type
        // three.
        if (cell.cardType == CardValidator.Cards.AMEX) {
            binding.cardCvc.filters = arrayOf(InputFilter.LengthFilter(4))
        } else {
            binding.cardCvc.filters = arrayOf(InputFilter.LengthFilter(3))

            // Cut a four-digit code left over from an AMEX card down to three digits
            if (binding.cardCvc.text.toString().length == 4) {
                binding.cardCvc.setText(binding.cardCvc.text.toString().substring(0, 3))
            }
        }
    }

    private class ExpireDateWatcher(private val expireDateView: EditText) : TextWatcher {
        private var isDeleting = false

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // A count of zero means no characters were inserted, i.e. a deletion. Skipping
            // reformatting then lets backspace remove the " / " that formatting would otherwise
            // put straight back.
            isDeleting = count == 0
        }

        override fun afterTextChanged(s: Editable?) {
            if (s != null) {
                // The watcher detaches itself while it calls setText, so its own rewrite does not
                // re-enter this method. It is re-added at the end on every path.
                expireDateView.removeTextChangedListener(this)
                if (!isDeleting) {
                    val sanitizeEntry = CardValidator.sanitizeEntry(s.toString().trim(), true)

                    // Only the first four characters are kept, e.g. "122599" becomes "12 / 25".
                    // The cursor is moved to the end of the new text.
                    if (sanitizeEntry.length >= 4) {
                        val code = sanitizeEntry.substring(0, 4)
                        val month = code.substring(0, 2)
                        val year = code.substring(2, 4)
                        val splitText = "$month / $year"
                        expireDateView.setText(splitText)
                        expireDateView.setSelection(splitText.length)

                    } else if (sanitizeEntry.length == 3) {
                        val month = sanitizeEntry.substring(0, 2)
                        val year = sanitizeEntry.substring(2, 3)
                        val splitText = "$month / $year"
                        expireDateView.setText(splitText)
                        expireDateView.setSelection(splitText.length)
                    } else if (sanitizeEntry.length == 2) {
                        val splitText = "$sanitizeEntry / "
                        expireDateView.setText(splitText)
                        expireDateView.setSelection(splitText.length)
                    }
                }
                expireDateView.addTextChangedListener(this)
            }
        }
    }

    inner class NotifyWatcher : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable?) {
            // The date is stored in its displayed form. Trimming turns "12 / " into "12 /".
            cell.expireDate = binding.cardDate.text.toString().trim()
            cell.cvc = binding.cardCvc.text.toString().trim()
        }
    }

    /**
     * The watchers read the cell field, so edits after this call go to the new cell. If the card
     * type changes away from AMEX, setCvcLength also cuts a four-digit CVC.
     */
    fun update(c: PaymentCell.ExpirationCvc) {
        this.cell = c

        setCvcLength()
    }
}
