/*
 * Renders one saved payment card as a row with its logo, provider name and last digits, a checkbox
 * and a remove button. bind draws the whole row and attaches click listeners that report back
 * through PaymentAdapter.Listener, while update redraws only the selection mark and the remove
 * button of a holder that is already bound. The selected field is shared by both methods and the
 * checkbox listener, so a later update changes what an earlier listener sees.
 */
package me.dravezo.booking.presentation.newbooking.payment.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import me.dravezo.booking.R
import me.dravezo.booking.databinding.ItemBookingPaymentCardBinding
import me.dravezo.booking.presentation.newbooking.payment.PaymentAdapter
import me.dravezo.core.domain.entity.UserCard
import me.dravezo.core.extensions.getColor
import me.dravezo.core.extensions.setDebounceClickListener
import me.dravezo.core.presentation.utils.CardInfoProvider

class UserCardViewHolder(
    view: View,
    private val listener: PaymentAdapter.Listener
) : RecyclerView.ViewHolder(view) {

    private val binding = ItemBookingPaymentCardBinding.bind(view)
    /**
     * Read by the checkbox listener at click time, not at bind time.
     */
    private var selected = false

    fun bind(card: UserCard, selected: Boolean, removable: Boolean) {
        this.selected = selected

        binding.cardLogo.setImageResource(CardInfoProvider.getCardIcon(card.cardProvider))
        // AMEX, in any letter case, keeps the last 3 characters and other providers keep the last
        // 4: "****1234" gives "234" for amex and "1234" for visa. A cardMasked shorter than that
        // makes substring throw.
        val lastDigits = if (card.cardProvider.equals("AMEX", true)) card.cardMasked.substring(card.cardMasked.length - 3, card.cardMasked.length) else card.cardMasked.substring(card.cardMasked.length - 4, card.cardMasked.length)
        binding.cardTitle.text = itemView.context.getString(R.string.core_payment_card_name, card.cardProvider, lastDigits)

        binding.checkbox.setImageResource(
            if (this.selected) R.drawable.ic_core_checkbox_selected else R.drawable.ic_core_checkbox_default
        )
        // An expired card hides its checkbox, so it cannot be picked here; its only action is
        // remove, shown only when removable.
        if (card.isExpired) {
            binding.cardTitle.setTextColor(itemView.getColor(R.color.bloodError))
            binding.cardExpired.visibility = View.VISIBLE
            binding.checkbox.visibility = View.GONE
            binding.remove.visibility = if (removable) View.VISIBLE else View.GONE
            binding.remove.setDebounceClickListener {
                listener.onRemoveCardClick(card)
            }
        } else {
            binding.cardTitle.setTextColor(itemView.getColor(R.color.colorTextMain))
            binding.cardExpired.visibility = View.INVISIBLE
            binding.checkbox.visibility = View.VISIBLE
            binding.remove.visibility = View.GONE
            binding.checkbox.setDebounceClickListener {
                // Tapping a card that is already selected does nothing, so this row never
                // deselects.
                if (!this.selected) {
                    listener.onCardSelected(card)
                }
            }
        }
    }

    /**
     * Only card.isExpired is read here; the title, colours and listeners stay as the last bind set
     * them.
     */
    fun update(card: UserCard, selected: Boolean, removable: Boolean) {
        this.selected = selected
        binding.checkbox.setImageResource(
            if (this.selected) R.drawable.ic_core_checkbox_selected else R.drawable.ic_core_checkbox_default
        )
        if (card.isExpired) {
            binding.remove.visibility = if (removable) View.VISIBLE else View.GONE
        }
    }
}
