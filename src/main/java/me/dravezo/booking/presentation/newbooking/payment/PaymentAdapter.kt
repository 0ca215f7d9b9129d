/*
 * Shows a payment form as a RecyclerView list built from a list of PaymentCell values, where each
 * cell subtype maps to one integer view type and that view type to one view holder and layout.
 * getItemViewType and onCreateViewHolder must agree on the constants in the companion object, and
 * onBindViewHolder casts the cell at a position back to the subtype its holder expects. setData
 * replaces the cell list, by a full refresh or by a DiffUtil diff, and the three-argument bind
 * applies partial payloads to some holder types. Bound holders are also kept in a list so that
 * clearWatchers and getInputToValidate can reach the text fields shown on screen.
 */
package me.dravezo.booking.presentation.newbooking.payment

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.EditText

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import me.dravezo.booking.R
import me.dravezo.booking.presentation.newbooking.payment.viewholder.AddNewCardViewHolder
import me.dravezo.booking.presentation.newbooking.payment.viewholder.CardNumberViewHolder
import me.dravezo.booking.presentation.newbooking.payment.viewholder.CardholderViewHolder
import me.dravezo.booking.presentation.newbooking.payment.viewholder.CityAddressViewHolder
import me.dravezo.booking.presentation.newbooking.payment.viewholder.CvcNumberViewHolder
import me.dravezo.booking.presentation.newbooking.payment.viewholder.DividerViewHolder
import me.dravezo.booking.presentation.newbooking.payment.viewholder.ExpirationCvcViewHolder
import me.dravezo.booking.presentation.newbooking.payment.viewholder.SaveCardViewHolder
import me.dravezo.booking.presentation.newbooking.payment.viewholder.SecurityViewHolder
import me.dravezo.booking.presentation.newbooking.payment.viewholder.SpaceViewHolder
import me.dravezo.booking.presentation.newbooking.payment.viewholder.SubtitleViewHolder
import me.dravezo.booking.presentation.newbooking.payment.viewholder.TextWatcherViewHolder
import me.dravezo.booking.presentation.newbooking.payment.viewholder.TitleViewHolder
import me.dravezo.booking.presentation.newbooking.payment.viewholder.UserCardViewHolder
import me.dravezo.core.domain.entity.UserCard
import me.dravezo.core.presentation.global.CardValidator

class PaymentAdapter(
    private val listener: Listener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The adapter never calls these methods itself; it only hands the listener to the holders that
     * take it in onCreateViewHolder.
     */
    interface Listener {
        fun onCardSelected(card: UserCard)
        fun onAddCardClick()
        fun onSaveCardClick(save: Boolean)
        fun onCardTypeDetected(card: CardValidator.Cards?)
        fun onRemoveCardClick(card: UserCard)
    }

    /**
     * Current rows in display order; getItemCount, getItemViewType and both bind methods all index
     * into this list.
     */
    private val cells: ArrayList<PaymentCell> = arrayListOf()
    /**
     * Holders added on each full bind and removed on recycle, so it tracks holders that are
     * attached to rows rather than every holder ever created.
     */
    private val holders: ArrayList<RecyclerView.ViewHolder> = arrayListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        // Only the user card, add card, card number and save card holders receive the listener, so
        // only those rows can report user actions.
        return when (viewType) {
            VIEW_TYPE_TITLE -> TitleViewHolder(
                inflater.inflate(R.layout.item_booking_payment_title, parent, false)
            )
            VIEW_TYPE_SUBTITLE -> SubtitleViewHolder(
                inflater.inflate(R.layout.item_booking_payment_subtitle, parent, false)
            )
            VIEW_TYPE_USER_CARD -> UserCardViewHolder(
                inflater.inflate(R.layout.item_booking_payment_card, parent, false),
                listener
            )
            VIEW_TYPE_ADD_NEW_CARD -> AddNewCardViewHolder(
                inflater.inflate(R.layout.item_booking_payment_add_card, parent, false),
                listener
            )
            VIEW_TYPE_CARD_NUMBER -> CardNumberViewHolder(
                inflater.inflate(R.layout.item_booking_payment_card_number, parent, false),
                listener
            )
            VIEW_TYPE_EXPIRATION_CVC -> ExpirationCvcViewHolder(
                inflater.inflate(R.layout.item_booking_payment_expiration_cvc, parent, false)
            )
            VIEW_TYPE_CVC_NUMBER -> CvcNumberViewHolder(
                inflater.inflate(R.layout.item_booking_payment_cvc, parent, false)
            )
            VIEW_TYPE_CARDHOLDER -> CardholderViewHolder(
                inflater.inflate(R.layout.item_booking_payment_cardholder, parent, false)
            )
            VIEW_TYPE_SAVE_CARD -> SaveCardViewHolder(
                inflater.inflate(R.layout.item_booking_payment_save_card, parent, false),
                listener
            )
            VIEW_TYPE_CITY_ADDRESS -> CityAddressViewHolder(
                inflater.inflate(R.layout.item_booking_payment_city_address, parent, false)
            )
            VIEW_TYPE_SECURITY -> SecurityViewHolder(
                inflater.inflate(R.layout.item_booking_payment_security, parent, false)
            )
            VIEW_TYPE_DIVIDER -> DividerViewHolder(
                inflater.inflate(R.layout.item_booking_payment_divider, parent, false)
            )
            VIEW_TYPE_SPACE -> SpaceViewHolder(
                inflater.inflate(R.layout.item_booking_payment_space, parent, false)
            )

            else -> throw IllegalArgumentException("Unknown viewType $viewType")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Recording the holder here, and not in onCreateViewHolder, means a holder created but
        // never bound is not seen by clearWatchers or getInputToValidate.
        holders.add(holder)

        // The casts hold because the holder was created from getItemViewType for this same
        // position; add new cell and holder pairs together. Add card, security, divider and space
        // holders have no branch and receive no data.
        when (holder) {
            is TitleViewHolder -> {
                holder.bind((cells[position] as PaymentCell.Title).title)
            }
            is SubtitleViewHolder -> {
                holder.bind((cells[position] as PaymentCell.Subtitle).subtitle)
            }
            is UserCardViewHolder -> {
                (cells[position] as PaymentCell.UserCard).also {
                    // The same three cell fields are passed to update in the payload path, so the
                    // two paths must stay in step.
                    holder.bind(it.card, it.selected, it.removable)
                }
            }
            is CardNumberViewHolder -> {
                holder.bind(cells[position] as PaymentCell.CardNumber)
            }
            is ExpirationCvcViewHolder -> {
                holder.bind(cells[position] as PaymentCell.ExpirationCvc)
            }
            is CvcNumberViewHolder -> {
                holder.bind(cells[position] as PaymentCell.CvcNumber)
            }
            is CardholderViewHolder -> {
                holder.bind(cells[position] as PaymentCell.Cardholder)
            }
            is CityAddressViewHolder -> {
                holder.bind(cells[position] as PaymentCell.CityAddress)
            }
            is SaveCardViewHolder -> {
                holder.bind((cells[position] as PaymentCell.SaveCard).save)
            }
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Only the last payload is read, and it must match the holder's type. For SaveCard the
        // payload is a bare Boolean rather than a cell. A non-empty payload that matches no branch
        // leaves the holder as it is; it is not fully rebound.
        if (payloads.isNotEmpty()) {
            when {
                // A user card gets update instead of a full bind, which lets selection or
                // removability change without rebuilding the row.
                holder is UserCardViewHolder && payloads.last() is PaymentCell.UserCard -> {
                    (payloads.last() as PaymentCell.UserCard).run {
                        holder.update(card, selected, removable)
                    }
                }
                holder is TitleViewHolder && payloads.last() is PaymentCell.Title -> {
                    (payloads.last() as PaymentCell.Title).run {
                        holder.bind(title)
                    }
                }
                holder is SubtitleViewHolder && payloads.last() is PaymentCell.Subtitle -> {
                    (payloads.last() as PaymentCell.Subtitle).run {
                        holder.bind(subtitle)
                    }
                }
                holder is SaveCardViewHolder && payloads.last() is Boolean -> {
                    holder.update(payloads.last() as Boolean)
                }
                holder is ExpirationCvcViewHolder && payloads.last() is PaymentCell.ExpirationCvc -> {
                    holder.update(payloads.last() as PaymentCell.ExpirationCvc)
                }
            }
        } else {
            // With no payload the base class runs the two-argument bind, which also adds the
            // holder to holders.
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        // Without this removal, recycled holders would stay in holders and later calls could reach
        // fields that show another row.
        holders.remove(holder)
    }

    override fun getItemCount() = cells.size

    override fun getItemViewType(position: Int): Int {
        // The cell subtype alone picks the view type. For example, cells of Title then CardNumber
        // give types 1 and 2. Any subtype not listed, including Space, falls through to the space
        // row.
        return when (cells[position]) {
            is PaymentCell.Title -> VIEW_TYPE_TITLE
            is PaymentCell.Subtitle -> VIEW_TYPE_SUBTITLE
            is PaymentCell.CardNumber -> VIEW_TYPE_CARD_NUMBER
            is PaymentCell.ExpirationCvc -> VIEW_TYPE_EXPIRATION_CVC
            is PaymentCell.CvcNumber -> VIEW_TYPE_CVC_NUMBER
            is PaymentCell.Cardholder -> VIEW_TYPE_CARDHOLDER
            is PaymentCell.CityAddress -> VIEW_TYPE_CITY_ADDRESS
            is PaymentCell.SaveCard -> VIEW_TYPE_SAVE_CARD
            is PaymentCell.UserCard -> VIEW_TYPE_USER_CARD
            is PaymentCell.AddNewCard -> VIEW_TYPE_ADD_NEW_CARD
            is PaymentCell.Security -> VIEW_TYPE_SECURITY
            is PaymentCell.Divider -> VIEW_TYPE_DIVIDER
            else -> VIEW_TYPE_SPACE
        }
    }

    /**
     * An empty old list or an empty new list skips diffing and uses a full refresh. Only when both
     * lists have rows is a diff computed, with move detection turned off.
     */
    fun setData(newCells: List<PaymentCell>) {
        when {
            cells.isEmpty() -> {
                cells.addAll(newCells)
                notifyDataSetChanged()
            }
            newCells.isEmpty() -> {
                cells.clear()
                notifyDataSetChanged()
            }
            else -> {
                // The diff compares the current cells with newCells, so cells must not be replaced
                // until the diff has been calculated.
                val diffResult =
                    DiffUtil.calculateDiff(PaymentDiffCallback(cells, newCells), false)
                diffResult.dispatchUpdatesTo(this)
                cells.clear()
                cells.addAll(newCells)
            }
        }
    }

    /**
     * Only holders that implement TextWatcherViewHolder are touched, and only those that are bound
     * right now, since recycled ones have been dropped from holders.
     */
    fun clearWatchers() {
        holders.forEach { holder ->
            if (holder is TextWatcherViewHolder) {
                holder.clearWatchers()
            }
        }
    }

    /**
     * Returns the field of the first bound card number holder, or null when no card number row is
     * bound, for example when the list has no CardNumber cell or its row has been recycled.
     */
    fun getInputToValidate(): EditText? {
        return (holders.firstOrNull { it is CardNumberViewHolder } as? CardNumberViewHolder)
            ?.getInputToValidate()
    }

    companion object {
        /**
         * These values only need to be distinct, because they just link getItemViewType to
         * onCreateViewHolder.
         */
        private const val VIEW_TYPE_TITLE = 1
        private const val VIEW_TYPE_CARD_NUMBER = 2
        private const val VIEW_TYPE_EXPIRATION_CVC = 3
        private const val VIEW_TYPE_CVC_NUMBER = 4
        private const val VIEW_TYPE_CARDHOLDER = 5
        private const val VIEW_TYPE_CITY_ADDRESS = 6
        private const val VIEW_TYPE_SAVE_CARD = 7
        private const val VIEW_TYPE_USER_CARD = 8
        private const val VIEW_TYPE_ADD_NEW_CARD = 9
        private const val VIEW_TYPE_SECURITY = 10
        private const val VIEW_TYPE_DIVIDER = 11
        private const val VIEW_TYPE_SPACE = 12
        private const val VIEW_TYPE_SUBTITLE = 13
    }
}
