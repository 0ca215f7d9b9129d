/*
 * Shows one cart item as a row: photo, title, room size, adult and child counts, description,
 * price, and delete/undo controls. bind stores the item and the flags, registers the click
 * listeners, and redraws the row. update replaces the same state and redraws without registering
 * listeners again. The listeners read the fields when clicked, so they report the latest item and
 * the adapterPosition at click time.
 */
package me.dravezo.core.presentation.cart

import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.roundToInt
import me.dravezo.core.databinding.CoreItemSubtotalRoomBinding
import me.dravezo.core.domain.entity.LocalCartItem
import me.dravezo.core.extensions.dpToPixel
import me.dravezo.core.extensions.loadImage
import me.dravezo.core.extensions.roundAllCorners
import me.dravezo.core.extensions.setDebounceClickListener
import me.dravezo.core.extensions.setPrice
import me.dravezo.core.presentation.global.locale.TimeFormat
import me.dravezo.core.presentation.global.locale.UnitsFormat

class CartRoomViewHolder(
    view: View,
    val listener: CartChangedListener,
    private val unitsFormat: UnitsFormat,
    private val timeFormat: TimeFormat,
    private val descriptionBuilder: CartDescriptionBuilder
) : RecyclerView.ViewHolder(view) {

    private val binding = CoreItemSubtotalRoomBinding.bind(view)

    private lateinit var item: LocalCartItem
    private var deleted: Boolean = false
    private var deletable: Boolean = true

    fun bind(cartItem: LocalCartItem, deleted: Boolean, deletable: Boolean) {
        item = cartItem
        this.deleted = deleted
        this.deletable = deletable

        binding.root.setDebounceClickListener {
            // Row clicks are dropped while the item is marked deleted. Delete and undo clicks are
            // forwarded without any state check; only their visibility gates them.
            if (!this.deleted) {
                listener.onCartItemClick(adapterPosition, item)
            }
        }

        binding.delete.setDebounceClickListener { listener.onRemoveClick(adapterPosition, item) }
        binding.undo.setDebounceClickListener { listener.onUndoClick(adapterPosition, item) }

        displayItemDetails()
        setDeleteStatus()
    }

    private fun displayItemDetails() {
        val room = item.room
        with(binding.preview) {
            roundAllCorners(dpToPixel(6, itemView.context))
            loadImage(item.room.photos.firstOrNull())
        }
        with(binding.title) {
            text = item.room.title
        }
        val roomSize = room.roomSize.toInt()
        binding.roomSize.text = "${unitsFormat.formatRoomSize(roomSize)} ${unitsFormat.getRoomSizeUnitName()}"

        val guestsData = item.guestsData
        val adultsCount = guestsData.adultsCount
        val childrenCount = guestsData.childrenCount

        binding.occupancySize.text = "× $adultsCount"
        binding.childrenSize.text = "× $childrenCount"

        // The child count and its joining view are hidden together when there are no children,
        // while the adult count always shows.
        binding.and.isVisible = childrenCount > 0
        binding.childrenSize.isVisible = childrenCount > 0

        binding.description.text = descriptionBuilder.getDescription(item, timeFormat)

        // The price is shown only when booking data exists, because the currency comes from it.
        // The amount is rounded, so 119.5 shows as 120.
        binding.price.isVisible = room.bookingData != null
        room.bookingData?.let { binding.price.setPrice(item.rate.price.roundToInt(), it.currency) }
    }

    fun update(cartItem: LocalCartItem, deleted: Boolean, deletable: Boolean) {
        item = cartItem
        this.deleted = deleted
        this.deletable = deletable
        displayItemDetails()
        setDeleteStatus()

    }

    /**
     * There are three states. Not deletable hides both buttons and the overlay. Deleted shows undo
     * with disableForeground. Otherwise only delete is visible.
     */
    private fun setDeleteStatus() {
        if (!deletable) {
            binding.delete.isVisible = false
            binding.undo.isVisible = false
            binding.disableForeground.isVisible = false
        } else if (deleted) {
            binding.delete.isVisible = false
            binding.undo.isVisible = true
            binding.disableForeground.isVisible = true
        } else {
            binding.delete.isVisible = true
            binding.undo.isVisible = false
            binding.disableForeground.isVisible = false
        }
    }
}
