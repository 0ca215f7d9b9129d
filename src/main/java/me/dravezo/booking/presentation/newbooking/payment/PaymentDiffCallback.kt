/*
 * Tells RecyclerView's DiffUtil how two snapshots of the payment form's cells differ, so only
 * changed rows are moved or rebound. areItemsTheSame decides which old and new cells are the same
 * row. areContentsTheSame compares the fields each kind of cell shows. getChangePayload returns a
 * partial-update value for some kinds. DiffUtil asks for a payload only when items match but
 * contents differ, so the three checks must agree on which fields matter.
 */
package me.dravezo.booking.presentation.newbooking.payment

import androidx.recyclerview.widget.DiffUtil

class PaymentDiffCallback(
    oldList: List<PaymentCell>,
    newList: List<PaymentCell>
) : DiffUtil.Callback() {

    private val oldList: List<PaymentCell> = oldList
    private val newList: List<PaymentCell> = newList

    override fun getOldListSize(): Int {
        return oldList.size
    }

    override fun getNewListSize(): Int {
        return newList.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldCell = oldList[oldItemPosition]
        val newCell = newList[newItemPosition]

        // Single-instance kinds match by kind alone: an old Title and a new Title are one row even
        // if their text differs, so the change is handled as a content update, not as a remove
        // plus insert. Mixed kinds, such as a Title against a Divider, fall to the else branch and
        // are compared with ==.
        return when {
            oldCell is PaymentCell.Title && newCell is PaymentCell.Title -> true
            oldCell is PaymentCell.Subtitle && newCell is PaymentCell.Subtitle -> true
            oldCell is PaymentCell.CardNumber && newCell is PaymentCell.CardNumber -> true
            oldCell is PaymentCell.ExpirationCvc && newCell is PaymentCell.ExpirationCvc -> true
            oldCell is PaymentCell.CvcNumber && newCell is PaymentCell.CvcNumber -> true
            oldCell is PaymentCell.Cardholder && newCell is PaymentCell.Cardholder -> true
            oldCell is PaymentCell.CityAddress && newCell is PaymentCell.CityAddress -> true
            oldCell is PaymentCell.SaveCard && newCell is PaymentCell.SaveCard -> true
            // Saved cards can repeat, so they match only on card.id, which lets DiffUtil see a
            // card that moved as a move.
            oldCell is PaymentCell.UserCard && newCell is PaymentCell.UserCard -> {
                oldCell.card.id == newCell.card.id
            }
            oldCell is PaymentCell.AddNewCard && newCell is PaymentCell.AddNewCard -> true
            oldCell is PaymentCell.Security && newCell is PaymentCell.Security -> true
            oldCell is PaymentCell.Divider && newCell is PaymentCell.Divider -> true
            oldCell is PaymentCell.Space && newCell is PaymentCell.Space -> true
            else -> oldCell == newCell
        }
    }

    /**
     * Kinds without a branch here, such as CardNumber or Cardholder, fall back to ==.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldCell = oldList[oldItemPosition]
        val newCell = newList[newItemPosition]

        return when {
            oldCell is PaymentCell.Title && newCell is PaymentCell.Title -> {
                oldCell.title == newCell.title
            }
            oldCell is PaymentCell.Subtitle && newCell is PaymentCell.Subtitle -> {
                oldCell.subtitle == newCell.subtitle
            }
            // Only the selected and removable flags count, so a change to any other field of the
            // saved card does not count as a content change.
            oldCell is PaymentCell.UserCard && newCell is PaymentCell.UserCard -> {
                oldCell.selected == newCell.selected && oldCell.removable == newCell.removable
            }
            oldCell is PaymentCell.SaveCard && newCell is PaymentCell.SaveCard -> {
                oldCell.save == newCell.save
            }
            // CvcNumber counts as unchanged only when both lists hold the very same object, so any
            // newly built CvcNumber cell reports changed content.
            oldCell is PaymentCell.CvcNumber && newCell is PaymentCell.CvcNumber -> {
                oldCell === newCell
            }
            oldCell is PaymentCell.ExpirationCvc && newCell is PaymentCell.ExpirationCvc -> {
                oldCell.cvcRequired == newCell.cvcRequired
                        && oldCell.expireDate == newCell.expireDate
                        && oldCell.cvc == newCell.cvc
                        && oldCell.cardType == newCell.cardType
            }
            else -> oldCell == newCell
        }
    }

    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
        val oldCell = oldList[oldItemPosition]
        val newCell = newList[newItemPosition]

        // Each branch re-checks the fields its areContentsTheSame branch compares. A null result,
        // which is what the base class returns, makes the adapter rebind the whole row. CvcNumber,
        // CardNumber and the other unlisted kinds always get that base result.
        return when {
            oldCell is PaymentCell.Title && newCell is PaymentCell.Title -> {
                if (oldCell.title != newCell.title) newCell else super.getChangePayload(oldItemPosition, newItemPosition)
            }
            oldCell is PaymentCell.Subtitle && newCell is PaymentCell.Subtitle -> {
                if (oldCell.subtitle != newCell.subtitle) newCell else super.getChangePayload(oldItemPosition, newItemPosition)
            }
            oldCell is PaymentCell.UserCard && newCell is PaymentCell.UserCard -> {
                if (oldCell.selected != newCell.selected || oldCell.removable != newCell.removable) {
                    newCell
                } else super.getChangePayload(oldItemPosition, newItemPosition)
            }
            oldCell is PaymentCell.SaveCard && newCell is PaymentCell.SaveCard -> {
                // SaveCard sends only the new Boolean, not the cell, so switching save from false
                // to true yields the payload true.
                if (oldCell.save != newCell.save) newCell.save else super.getChangePayload(oldItemPosition, newItemPosition)
            }
            oldCell is PaymentCell.ExpirationCvc && newCell is PaymentCell.ExpirationCvc -> {
                if (oldCell.cvcRequired != newCell.cvcRequired
                    || oldCell.expireDate != newCell.expireDate
                    || oldCell.cvc != newCell.cvc
                    || oldCell.cardType != newCell.cardType
                ) {
                    newCell
                } else super.getChangePayload(oldItemPosition, newItemPosition)
            }
            else -> super.getChangePayload(oldItemPosition, newItemPosition)
        }
    }
}
