/*
 * Feeds a RecyclerView with the subtotal screen's rows, turning each SubtotalCell into one of five
 * view types: header, summary, room, spacer or save/share. setData replaces the backing list, and
 * when both the old and the new list are non-empty it runs DiffUtil through SubtotalDiffCallback,
 * so that changed rows can arrive as payloads. The payload overload of onBindViewHolder then calls
 * update on the holder instead of doing a full bind. Room and save/share rows report user actions
 * through the shared CartChangedListener. getItemViewType and onCreateViewHolder must stay in
 * step, because a view type without a branch throws.
 */
package me.dravezo.hotel.presentation.subtotal

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import me.dravezo.core.extensions.dpToPixel
import me.dravezo.core.extensions.setDebounceClickListener
import me.dravezo.core.presentation.cart.CartChangedListener
import me.dravezo.core.presentation.cart.CartDescriptionBuilder
import me.dravezo.core.presentation.cart.CartRoomViewHolder
import me.dravezo.core.presentation.cart.SummaryViewHolder
import me.dravezo.core.presentation.global.locale.TimeFormat
import me.dravezo.core.presentation.global.locale.UnitsFormat
import me.dravezo.hotel.R
import me.dravezo.hotel.databinding.ItemSubtotalSaveShareBinding

class SubtotalAdapter(
    private val unitsFormat: UnitsFormat,
    private val timeFormat: TimeFormat,
    private val descriptionBuilder: CartDescriptionBuilder,
    private val listener: CartChangedListener,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Backing list for the adapter; only setData changes it, and getItemViewType and both bind
     * overloads read it by adapter position.
     */
    private val cells = ArrayList<SubtotalCell>()

    fun setData(newCells: List<SubtotalCell>) {
        // With an empty current list there is nothing to diff against, so the cells are copied in
        // and a full refresh is issued; clearing down to an empty list likewise skips diffing.
        if (cells.isEmpty()) {
            cells.addAll(newCells)
            notifyDataSetChanged()
        } else if (newCells.isEmpty()) {
            cells.clear()
            notifyDataSetChanged()
        } else {
            // The false argument turns off move detection, so a reordered cell is reported as a
            // removal plus an insertion rather than as a move.
            val diffResult = DiffUtil.calculateDiff(
                SubtotalDiffCallback(cells, newCells),
                false
            )
            // The diff is already fully computed at this point, so clearing the list that was
            // handed to SubtotalDiffCallback afterwards does not change the result being
            // dispatched.
            diffResult.dispatchUpdatesTo(this)
            cells.clear()
            cells.addAll(newCells)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            VIEW_TYPE_HEADER -> {
                val view = inflater.inflate(R.layout.item_subtotal_header, parent, false)
                HeaderViewHolder(view)
            }
            VIEW_TYPE_SUMMARY -> {
                val view = inflater.inflate(R.layout.core_item_subtotal_summary, parent, false)
                SummaryViewHolder(
                    view = view,
                    timeFormat = timeFormat,
                    unitsFormat = unitsFormat,
                )
            }
            VIEW_TYPE_ROOM -> {
                val view = inflater.inflate(R.layout.core_item_subtotal_room, parent, false)
                CartRoomViewHolder(
                    view = view,
                    listener = listener,
                    unitsFormat = unitsFormat,
                    timeFormat = timeFormat,
                    descriptionBuilder = descriptionBuilder,
                )
            }
            // The spacer inflates no layout: it is a bare View 1 px wide and 100 dp tall, with the
            // height converted to pixels by dpToPixel.
            VIEW_TYPE_SPACE -> {
                SpaceViewHolder(
                    View(parent.context).apply {
                        layoutParams = RecyclerView.LayoutParams(
                            1,
                            parent.dpToPixel(100).toInt()
                        )
                    })
            }
            VIEW_TYPE_SAVE_SHARE -> {
                val view = inflater.inflate(R.layout.item_subtotal_save_share, parent, false)
                SaveShareViewHolder(view)
            }
            else -> throw IllegalArgumentException("Unknown viewType $viewType")
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        // Header and spacer holders fall through unbound because they show nothing cell-specific.
        // Each cast relies on getItemViewType having picked the holder that matches the cell at
        // this position; any other cell type at that position throws ClassCastException.
        when (holder) {
            is CartRoomViewHolder -> {
                val cell = cells[position] as SubtotalCell.Room
                holder.bind(
                    cartItem = cell.item,
                    deleted = cell.deleted,
                    deletable = cell.deletable,
                )
            }
            is SummaryViewHolder -> {
                val cell = cells[position] as SubtotalCell.Summary
                holder.bind(
                    checkInDate = cell.checkInDate,
                    checkOutDate = cell.checkOutDate,
                    checkinCheckoutTimes = cell.checkinCheckoutTimes,
                    nights = cell.nights,
                    cart = cell.cart
                )
            }
            is SaveShareViewHolder -> {
                val cell = cells[position] as SubtotalCell.SaveShare
                holder.bind(cell.available, cell.saved)
            }
        }
    }

    /**
     * Partial rebind. With no payloads this falls back to the full bind above. Otherwise only the
     * last payload is applied.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: List<Any>,
    ) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
            return
        } else {
            // The payload must be a whole SubtotalCell of the holder's own kind; a payload of any
            // other type leaves the view as it is.
            val payload = payloads.last()
            when (holder) {
                is CartRoomViewHolder -> {
                    if (payload is SubtotalCell.Room) {
                        holder.update(
                            cartItem = payload.item,
                            deleted = payload.deleted,
                            deletable = payload.deletable
                        )
                    }
                }
                is SummaryViewHolder -> {
                    if (payload is SubtotalCell.Summary) {
                        // Only the cart is refreshed here, so new dates, times or nights carried
                        // by the payload are not shown until the next full bind.
                        holder.update(cart = payload.cart)
                    }
                }
                is SaveShareViewHolder -> {
                    if (payload is SubtotalCell.SaveShare) {
                        holder.update(payload.available, payload.saved)
                    }
                }
                else -> Unit
            }
        }
    }

    override fun getItemCount(): Int = cells.size

    override fun getItemViewType(position: Int): Int {
        // The when over the sealed class has no else branch, so adding a SubtotalCell subtype will
        // not compile until it is given a view type here.
        return when (cells[position]) {
            is SubtotalCell.Header -> VIEW_TYPE_HEADER
            is SubtotalCell.Summary -> VIEW_TYPE_SUMMARY
            is SubtotalCell.Room -> VIEW_TYPE_ROOM
            is SubtotalCell.SaveShare -> VIEW_TYPE_SAVE_SHARE
            is SubtotalCell.Space -> VIEW_TYPE_SPACE
        }
    }

    inner class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view)

    inner class SpaceViewHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * The flags are kept in fields so that the click lambdas registered in bind read the current
     * values after update, without having to register the listeners again.
     */
    inner class SaveShareViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val binding = ItemSubtotalSaveShareBinding.bind(view)

        private var buttonsAvailable = false
        private var alreadySaved = false

        fun bind(available: Boolean, saved: Boolean) {
            buttonsAvailable = available
            alreadySaved = saved
            // Availability is checked when the button is clicked, so a disabled button stays
            // clickable but does nothing; only the foreground overlay marks it as disabled.
            binding.shareCartButton.setDebounceClickListener {
                if (buttonsAvailable) {
                    listener.onShareCartClick()
                }
            }
            binding.saveCartButton.setDebounceClickListener {
                if (buttonsAvailable) {
                    listener.onSaveCartClick(alreadySaved)
                }
            }
            updateSavedIcon()
            updateButtonsAvailability()
        }

        fun update(available: Boolean, saved: Boolean) {
            buttonsAvailable = available
            alreadySaved = saved
            updateSavedIcon()
            updateButtonsAvailability()
        }

        /**
         * Both buttons share one disabled overlay; setting the foreground to null removes it when
         * the buttons are available.
         */
        private fun updateButtonsAvailability() {
            val foreground = if (!buttonsAvailable) {
                AppCompatResources.getDrawable(itemView.context, R.drawable.fg_disabled_button)
            } else {
                null
            }
            binding.shareCartButton.foreground = foreground
            binding.saveCartButton.foreground = foreground
        }

        /**
         * Switches the save button's text and icon together between the saved state and the
         * default state.
         */
        private fun updateSavedIcon() {
            if (alreadySaved) {
                binding.saveCartButton.setText(R.string.core_cart_saved)
                binding.saveCartButton.icon = AppCompatResources.getDrawable(
                    itemView.context,
                    R.drawable.ic_core_save_button_icon_saved
                )
            } else {
                binding.saveCartButton.setText(R.string.core_cart_save_cart)
                binding.saveCartButton.icon = AppCompatResources.getDrawable(
                    itemView.context,
                    R.drawable.ic_core_save_button_icon_default
                )
            }
        }
    }

    /**
     * Each constant must be distinct so that onCreateViewHolder can tell the view types apart; the
     * numbers themselves carry no meaning.
     */
    companion object {
        private const val VIEW_TYPE_HEADER = 1
        private const val VIEW_TYPE_SUMMARY = 2
        private const val VIEW_TYPE_ROOM = 3
        private const val VIEW_TYPE_SPACE = 4
        private const val VIEW_TYPE_SAVE_SHARE = 5
    }
}
