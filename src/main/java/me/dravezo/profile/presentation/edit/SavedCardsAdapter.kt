/*
 * Shows a user's saved payment cards in a RecyclerView, each row with a provider icon, a title
 * built from the provider and the trailing masked digits, and a remove button. The adapter keeps
 * its own copy of the cards. setData replaces that copy either with a full refresh or through
 * DiffCallback, and remove clicks go to the Listener passed to the constructor.
 */
package me.dravezo.profile.presentation.edit

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import me.dravezo.core.domain.entity.UserCard
import me.dravezo.core.extensions.setDebounceClickListener
import me.dravezo.core.presentation.utils.CardInfoProvider
import me.dravezo.profile.R
import me.dravezo.profile.databinding.ItemPaymentMethodCardBinding

class SavedCardsAdapter(private val listener: Listener) :
    RecyclerView.Adapter<SavedCardsAdapter.CardViewHolder>() {
    private val cells = arrayListOf<UserCard>()

    fun setData(newCells: List<UserCard>) {
        // When either list is empty, a full refresh is sent instead of a diff; for example, going
        // from zero cards to three just adds the three and calls notifyDataSetChanged.
        if (cells.isEmpty()) {
            cells.addAll(newCells)
            notifyDataSetChanged()
        } else if (newCells.isEmpty()) {
            cells.clear()
            notifyDataSetChanged()
        } else {
            // The diff is computed against the current cells, so it must run before cells is
            // replaced. Move detection is off, so a reordered card is reported as a removal plus
            // an insertion.
            val result = DiffUtil.calculateDiff(DiffCallback(cells, newCells), false)
            result.dispatchUpdatesTo(this)
            cells.clear()
            cells.addAll(newCells)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardViewHolder {
        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.item_payment_method_card, parent, false)
        return CardViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: CardViewHolder, position: Int) {
        holder.bind(cells[position])
    }

    override fun getItemCount() = cells.size

    inner class CardViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val binding = ItemPaymentMethodCardBinding.bind(view)

        fun bind(card: UserCard) {
            with(binding) {
                cardLogo.setImageResource(CardInfoProvider.getCardIcon(card.cardProvider))
                // AMEX shows the last three digits, other providers the last four
                val symbols = card.cardMasked.let {
                    // cardMasked needs at least three characters for AMEX and four otherwise, or
                    // substring throws; for a mask ending in 1234, a non-AMEX card shows 1234.
                    if (card.cardProvider.equals("AMEX", true)) {
                        it.substring(it.length - 3, it.length)
                    } else {
                        it.substring(it.length - 4, it.length)
                    }
                }
                cardTitle.text =
                    itemView.context.getString(R.string.core_payment_card_name, card.cardProvider, symbols)
                remove.setDebounceClickListener {
                    listener.onRemoveCardClick(card)
                }
            }
        }
    }

    inner class DiffCallback(
        private val oldList: List<UserCard>,
        private val newList: List<UserCard>,
    ) : DiffUtil.Callback() {
        override fun getOldListSize() = oldList.size

        override fun getNewListSize() = newList.size

        /**
         * Identity is full equality, so a card whose fields change counts as a different item
         * rather than an updated one.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition] == newList[newItemPosition]
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition] == newList[newItemPosition]
        }
    }

    interface Listener {
        fun onRemoveCardClick(card: UserCard)
    }
}
