/*
 * Shows the booking screen as a list of BookingCell rows, where each cell subtype maps to one view
 * type, one layout and one view holder. setData swaps the cell list, and DiffUtil is used only
 * when both the old and new lists are non-empty, so changed rows can reach the payload overload of
 * onBindViewHolder and be updated in place. Constructor dependencies are handed to holders when
 * they are created or bound, and listener takes clicks from several rows. Payment rows drop their
 * watchers on detach and add them again on attach.
 */
package me.dravezo.booking.presentation.newbooking.adapter

import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import me.dravezo.booking.R
import me.dravezo.booking.databinding.ItemBookingSaveShareBinding
import me.dravezo.booking.presentation.newbooking.payment.PaymentAdapter
import me.dravezo.booking.presentation.newbooking.reward.RewardViewHolder
import me.dravezo.booking.presentation.newbooking.viewholders.DatesViewHolder
import me.dravezo.booking.presentation.newbooking.viewholders.DividerViewHolder
import me.dravezo.booking.presentation.newbooking.viewholders.GuestInfoViewHolder
import me.dravezo.booking.presentation.newbooking.viewholders.PartnershipViewHolder
import me.dravezo.booking.presentation.newbooking.viewholders.PaymentTypeViewHolder
import me.dravezo.booking.presentation.newbooking.viewholders.PaymentViewHolder
import me.dravezo.booking.presentation.newbooking.viewholders.SubtotalViewHolder
import me.dravezo.core.extensions.setDebounceClickListener
import me.dravezo.core.presentation.cart.CartChangedListener
import me.dravezo.core.presentation.cart.CartDescriptionBuilder
import me.dravezo.core.presentation.cart.CartRoomViewHolder
import me.dravezo.core.presentation.cart.SummaryViewHolder
import me.dravezo.core.presentation.global.locale.TimeFormat
import me.dravezo.core.presentation.global.locale.UnitsFormat

/**
 * Adapter whose rows come only from cells. listener is public, while the other dependencies are
 * private and reach only the holders built here.
 */
class BookingRecyclerAdapter(
    private val unitsFormat: UnitsFormat,
    private val timeFormat: TimeFormat,
    private val descriptionBuilder: CartDescriptionBuilder,
    private val cartChangedListener: CartChangedListener,
    private val pnu: PhoneNumberUtil,
    val listener: Listener,
    private val paymentListener: PaymentAdapter.Listener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Backing list for getItemCount, getItemViewType and both binds; it should change only through
     * setData, so that every change is paired with a notify call.
     */
    private val cells = arrayListOf<BookingCell>()

    fun setData(newCells: List<BookingCell>) {
        // With nothing shown yet, there is nothing to diff against, so the whole list is loaded
        // with a full refresh.
        if (cells.isEmpty()) {
            cells.addAll(newCells)
            notifyDataSetChanged()
        } else if (newCells.isEmpty()) {
            cells.clear()
            notifyDataSetChanged()
        } else {
            // The diff runs against the old list still held in cells, and false turns off move
            // detection, so a row that changed place is reported as a removal plus an insertion.
            val result = DiffUtil.calculateDiff(BookingDiffCallback(cells, newCells), false)
            result.dispatchUpdatesTo(this)
            // cells is replaced only after dispatching, because the diff result was built from
            // both lists and already describes the change.
            cells.clear()
            cells.addAll(newCells)
        }
    }

    /**
     * Each of the 11 view type constants maps to one layout and holder. The else branch is reached
     * only if getItemViewType returns a value not listed here.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            VIEW_TYPE_DIVIDER -> DividerViewHolder(inflater.inflate(R.layout.item_booking_divider, parent, false))
            VIEW_TYPE_DATES -> DatesViewHolder(inflater.inflate(R.layout.item_booking_dates, parent, false))
            VIEW_TYPE_SUBTOTAL -> SubtotalViewHolder(inflater.inflate(R.layout.item_booking_subtotal, parent, false))
            VIEW_TYPE_PAYMENT_TYPE -> PaymentTypeViewHolder(inflater.inflate(R.layout.item_booking_payment_type, parent, false))
            VIEW_TYPE_PARTNERSHIP -> PartnershipViewHolder(inflater.inflate(R.layout.item_booking_partnership, parent, false))
            VIEW_TYPE_PAYMENT -> PaymentViewHolder(inflater.inflate(R.layout.item_booking_payment, parent, false), paymentListener)
            VIEW_TYPE_SUMMARY -> SummaryViewHolder(inflater.inflate(R.layout.core_item_subtotal_summary, parent, false), timeFormat, unitsFormat)
            VIEW_TYPE_CART_ROOM -> CartRoomViewHolder(inflater.inflate(R.layout.core_item_subtotal_room, parent, false), cartChangedListener, unitsFormat, timeFormat, descriptionBuilder)
            VIEW_TYPE_GUEST_INFO -> GuestInfoViewHolder(inflater.inflate(R.layout.item_booking_guest_info, parent, false))
            VIEW_TYPE_REWARD -> RewardViewHolder(inflater.inflate(R.layout.item_booking_reward, parent, false), listener)
            VIEW_TYPE_SAVE_SHARE -> SaveShareViewHolder(inflater.inflate(R.layout.item_booking_save_share, parent, false))
            else -> throw IllegalArgumentException("Unknown viewType $viewType")
        }
    }

    /**
     * The cell is cast by holder class, which holds only while getItemViewType and
     * onCreateViewHolder agree for that position. Divider and Partnership holders fall into else
     * and are never bound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is SubtotalViewHolder -> (cells[position] as BookingCell.Subtotal).let {
                holder.bind(it.details, it.cost, it.currency)
            }
            is DatesViewHolder -> holder.bind(cells[position] as BookingCell.Dates)
            is GuestInfoViewHolder -> holder.bind(cells[position] as BookingCell.GuestsInfo, pnu, listener)
            is PaymentTypeViewHolder -> holder.bind(cells[position] as BookingCell.PaymentType, listener)
            is PaymentViewHolder -> holder.bind((cells[position] as BookingCell.Payment).cells)
            is CartRoomViewHolder -> (cells[position] as BookingCell.Room).let {
                holder.bind(it.item, it.deleted, it.deletable)
            }
            is SummaryViewHolder -> (cells[position] as BookingCell.Summary).let {
                holder.bind(it.checkInDate, it.checkOutDate, it.checkinCheckoutTimes, it.nights, it.cart)
            }
            is RewardViewHolder -> (cells[position] as BookingCell.Rewards).let {
                holder.bind(it.rule, it.reward, it.username)
            }
            is SaveShareViewHolder -> (cells[position] as BookingCell.SaveShare).let {
                holder.bind(it.saved)
            }
            else -> {}
        }
    }

    /**
     * Receives the change payloads that the diff dispatch passes on for updated rows.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            // With no payloads, the base implementation runs the two-argument onBindViewHolder
            // above, which is a full bind.
            super.onBindViewHolder(holder, position, payloads)
        } else {
            // Only the newest payload is read, and it is treated as the new cell itself. A payload
            // whose type does not match the holder leaves the view unchanged.
            with(payloads.last()) {
                // This when has no else branch. Dates, GuestInfo, PaymentType, Divider and
                // Partnership holders match none of the cases, so a payload for them changes
                // nothing.
                when {
                    holder is SubtotalViewHolder && this is BookingCell.Subtotal -> {
                        holder.update(details, cost, currency)
                    }
                    holder is PaymentViewHolder && this is BookingCell.Payment -> {
                        holder.update(cells)
                    }
                    holder is CartRoomViewHolder && this is BookingCell.Room -> {
                        holder.update(item, deleted, deletable)
                    }
                    holder is SummaryViewHolder && this is BookingCell.Summary -> {
                        // Only the cart is refreshed; check-in and check-out dates, times and
                        // nights keep the values from the last full bind.
                        holder.update(cart)
                    }
                    holder is RewardViewHolder && this is BookingCell.Rewards -> {
                        // rule is not passed on, so the rule shown stays as it was at the last
                        // full bind.
                        holder.update(reward, username)
                    }
                    holder is SaveShareViewHolder && this is BookingCell.SaveShare -> {
                        holder.update(saved)
                    }
                }
            }
        }
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        // Watchers are removed before super runs; onViewAttachedToWindow adds them back, so a
        // holder only has watchers while it is attached.
        if (holder is PaymentViewHolder) {
            holder.clearWatchers()
        }
        super.onViewDetachedFromWindow(holder)
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        // A row scrolled back from the view cache is attached without a new bind, so the payment
        // cells are bound again to get back the watchers removed on detach.
        if (holder is PaymentViewHolder) holder.addWatchers()
    }

    override fun getItemCount(): Int = cells.size

    /**
     * This when has no else branch, so it compiles only if it covers every BookingCell subtype. A
     * new subtype needs a branch here, a constant and an onCreateViewHolder case.
     */
    override fun getItemViewType(position: Int): Int = when (cells[position]) {
        is BookingCell.Divider -> VIEW_TYPE_DIVIDER
        is BookingCell.Dates -> VIEW_TYPE_DATES
        is BookingCell.Subtotal -> VIEW_TYPE_SUBTOTAL
        is BookingCell.GuestsInfo -> VIEW_TYPE_GUEST_INFO
        is BookingCell.PaymentType -> VIEW_TYPE_PAYMENT_TYPE
        is BookingCell.Partnership -> VIEW_TYPE_PARTNERSHIP
        is BookingCell.Payment -> VIEW_TYPE_PAYMENT
        is BookingCell.Summary -> VIEW_TYPE_SUMMARY
        is BookingCell.Room -> VIEW_TYPE_CART_ROOM
        is BookingCell.Rewards -> VIEW_TYPE_REWARD
        is BookingCell.SaveShare -> VIEW_TYPE_SAVE_SHARE
    }

    companion object {
        /**
         * These values only need to be distinct from each other; they are private and used only
         * inside this adapter.
         */
        private const val VIEW_TYPE_DATES = 2
        private const val VIEW_TYPE_DIVIDER = 3
        private const val VIEW_TYPE_SUBTOTAL = 4
        private const val VIEW_TYPE_GUEST_INFO = 5
        private const val VIEW_TYPE_PAYMENT_TYPE = 6
        private const val VIEW_TYPE_PARTNERSHIP = 7
        private const val VIEW_TYPE_PAYMENT = 8
        private const val VIEW_TYPE_SUMMARY = 9
        private const val VIEW_TYPE_CART_ROOM = 10
        private const val VIEW_TYPE_REWARD = 11
        private const val VIEW_TYPE_SAVE_SHARE = 12
    }

    /**
     * Declared inner so its click lambdas can reach the adapter's listener.
     */
    inner class SaveShareViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val binding = ItemBookingSaveShareBinding.bind(view)
        /**
         * The save click reads this flag when the click happens, so update can change the value
         * sent to onSaveCartClick without setting the listener again.
         */
        var alreadySaved = false

        fun bind(saved: Boolean) {
            this.alreadySaved = saved

            // Both click listeners are set on every full bind, which also happens when a recycled
            // holder is bound to a new position.
            binding.shareCartButton.setDebounceClickListener {
                listener.onShareCartClick()
            }

            binding.saveCartButton.setDebounceClickListener {
                listener.onSaveCartClick(alreadySaved)
            }
            updateSavedIcon()
        }

        /**
         * Only the flag, text and icon change here; the click listeners from bind stay in place.
         */
        fun update(saved: Boolean) {
            this.alreadySaved = saved
            updateSavedIcon()
        }

        /**
         * Chooses a matching text and drawable pair. When saved is true, the button shows the
         * saved string and the saved icon; when false, it shows the save cart string and the
         * default icon.
         */
        private fun updateSavedIcon() {
            if (alreadySaved) {
                binding.saveCartButton.setText(R.string.core_cart_saved)

                binding.saveCartButton.icon = AppCompatResources.getDrawable(
                    itemView.context, R.drawable.ic_core_save_button_icon_saved
                )
            } else {
                binding.saveCartButton.setText(R.string.core_cart_save_cart)
                binding.saveCartButton.icon = AppCompatResources.getDrawable(
                    itemView.context, R.drawable.ic_core_save_button_icon_default
                )
            }
        }
    }

    /**
     * Only onShareCartClick and onSaveCartClick are called from this file; the listener is also
     * passed to the GuestInfo, PaymentType and Reward holders and to SaveShareViewHolder through
     * the adapter.
     */
    interface Listener {
        fun onTransferSwitch(checked: Boolean)
        fun onTransferClick()
        fun onPaymentTypeClick(payNow: Boolean)
        fun onQuestionClick(message: SpannableString)
        fun onAmenityAdd(title: String)
        fun onAmenityRemove(title: String)
        fun onBenefitsScroll()
        fun onComfortKitClick()
        fun onCountryClick()
        fun onRewardScroll(currentPosition: Int)
        fun onAboutClick()
        fun onShareCartClick()
        /**
         * saved is the holder's alreadySaved value at the moment of the click.
         */
        fun onSaveCartClick(saved: Boolean)
    }
}
