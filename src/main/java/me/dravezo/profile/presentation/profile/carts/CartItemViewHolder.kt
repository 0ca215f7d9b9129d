/*
 * Shows one saved cart in the carts list: the hotel name, dates with a night count, guest and room
 * totals, a row of room cards, and a price area whose look depends on expiry, loading state,
 * sold-out rooms and price change. bind fills all of it, including the room cards, while update
 * refreshes only the texts, the delete state and the price area, so room cards and shownRooms stay
 * as the last bind left them. Text setters first reset the dates colour and the warning icons, and
 * updateCartState may then set the red highlights again.
 */
package me.dravezo.profile.presentation.profile.carts

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import java.util.Date
import kotlin.math.abs
import me.dravezo.core.domain.entity.Currency
import me.dravezo.core.domain.entity.GuestsData
import me.dravezo.core.domain.entity.cart.CartState
import me.dravezo.core.domain.entity.cart.SavedCartItem
import me.dravezo.core.domain.entity.cart.SavedCartRate
import me.dravezo.core.extensions.dpToPixel
import me.dravezo.core.extensions.formatCartCheckInDate
import me.dravezo.core.extensions.formatToRegularPrice
import me.dravezo.core.extensions.gone
import me.dravezo.core.extensions.inVisible
import me.dravezo.core.extensions.setDebounceClickListener
import me.dravezo.core.extensions.setDrawableEnd
import me.dravezo.core.extensions.setDrawableStart
import me.dravezo.core.extensions.setPrice
import me.dravezo.core.extensions.visible
import me.dravezo.core.presentation.global.locale.UnitsFormat
import me.dravezo.profile.R
import me.dravezo.profile.databinding.ItemMyCartsItemBinding
import me.dravezo.profile.databinding.ProfileCartsItemLeftoverRectangleBinding
import me.dravezo.profile.databinding.ProfileCartsItemRoomRectangleBinding
import me.dravezo.core.extensions.getAsDays

/**
 * availableWidth is a pixel width; displayRooms lets the room cards use up to twice it, which
 * suits a flex box that wraps onto a second line.
 */
class CartItemViewHolder(
    view: View,
    private val availableWidth: Int,
    private val unitsFormat: UnitsFormat,
    private val listener: MyCartsAdapter.Listener
) : RecyclerView.ViewHolder(view) {

    /**
     * Set by bind or update before any other method reads it; the click lambdas read this field
     * when clicked, so they get the item from the latest update.
     */
    private lateinit var cartItem: SavedCartItem
    private var deleted: Boolean = false
    /**
     * Number of real room cards added by the last displayRooms; the sold-out marking in
     * updateCartState only touches children below this index, so the "+N" card is never dimmed.
     */
    private var shownRooms: Int = 0
    private val resources = view.context.resources

    private val binding: ItemMyCartsItemBinding =
            ItemMyCartsItemBinding.bind(view)

    /**
     * Captured when the holder is built, before highlightDatesUnavailable can turn the text red,
     * so setDatesNightsText can restore the theme colours.
     */
    private val defaultDatesColors = binding.dates.textColors

    /**
     * Full binding for a recycled holder: listeners, texts, delete state, room cards, then the
     * price area. updateCartState must run after displayRooms because it reads shownRooms and dims
     * the flex box children that displayRooms created.
     */
    fun bind(item: SavedCartItem, deleted: Boolean) {
        this.deleted = deleted
        this.cartItem = item
        binding.delete.setDebounceClickListener {
            // adapterPosition is read at click time, so it follows moves in the list; RecyclerView
            // reports NO_POSITION (-1) while the holder is detached or pending layout.
            listener.onRemoveClick(adapterPosition, this.cartItem)
        }
        binding.undo.setDebounceClickListener {
            listener.onUndoClick(adapterPosition, this.cartItem)
        }
        binding.root.setDebounceClickListener {
            listener.onCartItemClick(adapterPosition, this.cartItem)
        }

        listOf(binding.price, binding.taxes, binding.change).forEach {
            it.setDebounceClickListener {
                listener.onCartPriceClick(adapterPosition, cartItem)
            }
        }
        binding.hotelName.text = item.hotelTitle
        setDatesNightsText()
        setGuestsRoomsText()
        setDeleteStatus()
        displayRooms(item.items)
        updateCartState()
    }

    /**
     * The expired check comes before the state check and returns early, so an expired cart shows
     * its stored total in faded text with red dates, whatever its state. Otherwise Loading and
     * Pending hide the price views with inVisible, which keeps their layout space, and show the
     * spinner; Ready shows the new price and tax and either marks sold-out rooms or shows the
     * percent change.
     */
    private fun updateCartState() {
        val cartItem = cartItem
        // If the cart has no rates, prices fall back to a dollar currency so setPrice and the tax
        // string still get a symbol.
        val currency = cartItem.items.firstOrNull()?.currency ?: Currency("$", "USD", "USD")
        if (cartItem.isExpired) {
            binding.change.gone()
            binding.price.visible()
            binding.taxes.visible()
            binding.progressBar.gone()
            // Resets the alpha of the whole room row.
            binding.flexBox.alpha = 1f

            binding.price.setPrice(cartItem.totalPrice, currency)
            binding.taxes.text = resources.getString(
                R.string.profile_my_carts_taxes_fees,
                "${currency.symbol}${cartItem.totalTax.formatToRegularPrice()}"
            )
            binding.price.alpha = 0.5f
            binding.taxes.alpha = 0.5f
            highlightDatesUnavailable()
            return
        }
        when (val state = cartItem.state) {
            CartState.Loading, is CartState.Pending -> {
                binding.change.inVisible()
                binding.price.inVisible()
                binding.taxes.inVisible()
                binding.progressBar.visible()
            }
            is CartState.Ready -> {
                binding.change.visible()
                binding.price.visible()
                binding.taxes.visible()
                binding.progressBar.gone()
                binding.price.alpha = 1f
                binding.taxes.alpha = 1f
                // Any sold-out rate suppresses the percent badge and fades the price, even if
                // other rooms are available.
                if (cartItem.items.any { it.soldOut }) {
                    binding.change.gone()
                    // Child index matches item index for the first shownRooms items, which
                    // displayRooms adds one card each in order; the "+N" card after them is skipped.
                    for ((index, item) in cartItem.items.withIndex()) {
                        if (item.soldOut && index < shownRooms) {
                            binding.flexBox.getChildAt(index)?.alpha = 0.25f
                            binding.flexBox.getChildAt(index)?.findViewById<ImageView>(R.id.warning)?.visible()
                        }
                    }
                    binding.price.alpha = 0.5f
                    binding.taxes.alpha = 0.5f
                    highlightRoomsUnavailable()
                } else {
                    updatePriceChange(state.priceChangePercent)
                }
                // Reached by both Ready branches, so the price always shows the new state value
                // and not cartItem.totalPrice.
                binding.price.setPrice(state.newPrice, currency)
                binding.taxes.text = resources.getString(
                    R.string.profile_my_carts_taxes_fees,
                    "${currency.symbol}${state.newTax.formatToRegularPrice()}"
                )
            }
        }
    }

    /**
     * Cheaper refresh for the same row: it skips the hotel name, the listeners and displayRooms,
     * so changes in the room list or guest counts are not shown on the cards until the next bind.
     */
    fun update(item: SavedCartItem, deleted: Boolean) {
        this.cartItem = item
        this.deleted = deleted

        setDatesNightsText()
        setGuestsRoomsText()

        setDeleteStatus()
        updateCartState()
    }

    /**
     * Counts every adult and child in all rates, e.g. rates of 2 adults and 1 adult with one child
     * give "3 guests, 2 rooms" (text from plurals). Writing a plain string and clearing the end
     * drawable removes any red span and warning left by highlightRoomsUnavailable.
     */
    private fun setGuestsRoomsText() {
        val cartItem = cartItem
        val adultsChildren = cartItem.items.sumOf { it.adults + it.childAges.size }
        val guestsString =
                resources.getQuantityString(R.plurals.profile_my_carts_guests, adultsChildren, adultsChildren)
        val roomsCount = cartItem.items.size
        val roomsString = resources.getQuantityString(R.plurals.profile_my_carts_rooms, roomsCount, roomsCount)
        binding.guests.text = "$guestsString, $roomsString"
        binding.guests.setDrawableEnd(0)
    }

    private fun setDatesNightsText() {
        val cartItem = cartItem
        val nightsCount: Int =
                getNightsCount(cartItem.dateStart, cartItem.dateEnd)
        val dateCheckIn = cartItem.dateStart.formatCartCheckInDate()
        val dateCheckOut = cartItem.dateEnd.formatCartCheckInDate()
        val nightsString = resources.getQuantityString(R.plurals.profile_my_carts_nights, nightsCount, nightsCount)
        val dateAndNights = "$dateCheckIn - $dateCheckOut | $nightsString"
        binding.dates.text = dateAndNights
        // Clears the warning icon and colour that highlightDatesUnavailable may have set.
        binding.dates.setTextColor(defaultDatesColors)
        binding.dates.setDrawableEnd(0)
    }

    /**
     * Builds the same text as setDatesNightsText, then turns the whole line red and adds the
     * warning icon; used only for expired carts.
     */
    private fun highlightDatesUnavailable() {
        val cartItem = cartItem
        val nightsCount: Int =
            getNightsCount(cartItem.dateStart, cartItem.dateEnd)
        val dateCheckIn = cartItem.dateStart.formatCartCheckInDate()
        val dateCheckOut = cartItem.dateEnd.formatCartCheckInDate()
        val dates = "$dateCheckIn - $dateCheckOut"
        val nightsString = resources.getQuantityString(R.plurals.profile_my_carts_nights, nightsCount, nightsCount)
        val dateAndNights = "$dates | $nightsString"
        binding.dates.text = dateAndNights
        binding.dates.setTextColor(ContextCompat.getColor(binding.dates.context, R.color.bloodRed))
        binding.dates.setDrawableEnd(R.drawable.ic_profile_carts_warning)
    }

    /**
     * Replaces the room total with a count of rooms not sold out, e.g. 3 rates with one sold out
     * give "2 rooms left" in the rooms_left plural, and colours only that part red.
     */
    private fun highlightRoomsUnavailable() {
        val cartItem = cartItem
        val availableRooms = cartItem.items.count { !it.soldOut }
        val adultsChildren = cartItem.items.sumOf { it.adults + it.childAges.size }
        val guestsString =
                resources.getQuantityString(R.plurals.profile_my_carts_guests, adultsChildren, adultsChildren)
        val roomsString = resources.getQuantityString(R.plurals.profile_my_carts_rooms_left, availableRooms, availableRooms)
        val guestsAndRooms = "$guestsString, $roomsString"
        val spannable = SpannableString(guestsAndRooms)
        // indexOf finds the first match; if the rooms text is not found, the span is skipped and
        // the text is shown uncoloured with the icon.
        val from = guestsAndRooms.indexOf(roomsString)
        if (from != -1) {
            spannable.setSpan(
                    ForegroundColorSpan(
                            ContextCompat.getColor(
                                    itemView.context,
                                    R.color.bloodRed
                            )
                    ), from, from + roomsString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        binding.guests.text = spannable
        binding.guests.setDrawableEnd(R.drawable.ic_profile_carts_warning)
    }

    /**
     * The sign chooses the style: -7 gives "-7%" with the green background, triangle and text
     * colour, 12 gives "+12%" in red, and 0 hides the badge.
     */
    private fun updatePriceChange(priceChangePercents: Int) {
        val ctx = itemView.context
        when {
            priceChangePercents < 0 -> {
                binding.change.visible()
                binding.change.text = "-${abs(priceChangePercents)}%"
                binding.change.background = ContextCompat.getDrawable(ctx, R.drawable.bg_cart_unit_change_green)
                binding.change.setDrawableStart(R.drawable.ic_profile_carts_triangle_green)
                binding.change.setTextColor(ContextCompat.getColor(ctx, R.color.priceChangeGreen))
            }
            priceChangePercents > 0 -> {
                binding.change.visible()
                binding.change.text = "+${abs(priceChangePercents)}%"
                binding.change.background = ContextCompat.getDrawable(ctx, R.drawable.bg_cart_unit_change_red)
                binding.change.setDrawableStart(R.drawable.ic_profile_carts_triangle_red)
                binding.change.setTextColor(ContextCompat.getColor(ctx, R.color.priceChangeRed))
            }
            else -> {
                binding.change.gone()
            }
        }
    }

    /**
     * While a row is marked deleted, undo replaces delete and a foreground covers the content;
     * inVisible on delete keeps its space so the row does not shift.
     */
    private fun setDeleteStatus() {
        if (deleted) {
            binding.delete.inVisible()
            binding.undo.visible()
            binding.disableForeground.visible()
        } else {
            binding.delete.visible()
            binding.undo.gone()
            binding.disableForeground.gone()
        }
    }

    private fun getNightsCount(checkInDate: Date, checkOutDate: Date): Int {
        val diff = checkOutDate.time - checkInDate.time
        // Whole days of the millisecond difference, rounded so a 23- or 25-hour day still counts as
        // one, and check-out before check-in gives a negative count.
        return diff.getAsDays()
    }

    /**
     * Lays out one card per rate until the width budget runs out, then a single "+N" card for the
     * rest. The budget is reduced before the check, so the rate that overflows is counted in N and
     * gets no card. With 1 px per dp and availableWidth 250 the budget is 500; rates with up to
     * four guests cost 100 each, leaving 400, 300, 200, then 100, which is not above 100, so a
     * fifth rate list shows three cards and "+2".
     */
    private fun displayRooms(cart: List<SavedCartRate>) {
        val context = itemView.context
        // Removes the cards of the previous item this recycled holder showed, and shownRooms
        // restarts with them.
        binding.flexBox.removeAllViews()
        shownRooms = 0
        var availableSpace = availableWidth * 2
        val guestWidth = dpToPixel(ADULT_WIDTH_DP, itemView.context).toInt()
        // A card costs 100 dp plus 17 dp for each guest above four, so a six-guest rate costs 134
        // dp.
        val cartContainerWidth = dpToPixel(DEFAULT_VIEW_WIDTH_DP, itemView.context).toInt()
        cart.forEachIndexed { index, item ->
            val adultsCount = item.adults
            val childrenCount = item.childAges.size
            val guestsData = GuestsData(
                adultsCount,
                childrenCount,
                item.childAges.mapIndexed { index, i ->  index to i}
            )
            // Rooms with more than four guests need extra width per additional guest
            val guestsContainerWidth =
                cartContainerWidth + (if (guestsData.getTotalGuestsCount() > 4)
                    (guestsData.getTotalGuestsCount() - 4) * guestWidth else 0)
            availableSpace -= guestsContainerWidth

            // Not enough room left: show a "+N" card for the remaining rooms
            if (availableSpace <= cartContainerWidth) {
                val indices = (0..cart.lastIndex)
                // Equals the number of rates from this one to the end, e.g. index 3 of 5 gives 2.
                val left = indices.count() - index
                val roomBinding =
                    ProfileCartsItemLeftoverRectangleBinding.inflate(LayoutInflater.from(context), null, false)
                roomBinding.countText.text = "+$left"
                binding.flexBox.addView(roomBinding.root)
                return
            }

            val roomBinding =
                ProfileCartsItemRoomRectangleBinding.inflate(LayoutInflater.from(context), null, false)

            val size = "${unitsFormat.formatRoomSize(item.roomSquareMeters)} ${unitsFormat.getRoomSizeUnitName()}"
            roomBinding.roomSize.text = size

            roomBinding.guestsContainer.removeAllViews()
            // Above ten guests one silhouette with " × N" replaces the icons, e.g. 12 guests shows
            // "× 12", so a large room does not need one icon per guest.
            if (guestsData.getTotalGuestsCount() > 10) {
                val guestsTextView = TextView(context)
                guestsTextView.text = " \u00D7 ${guestsData.getTotalGuestsCount()}"
                guestsTextView.setTextAppearance(me.dravezo.core.R.style.GuestsCountStyle)
                guestsTextView.setDrawableStart(me.dravezo.core.R.drawable.ic_core_adult_silhouette)
                roomBinding.guestsContainer.addView(guestsTextView)
            } else {
                addAdultsChildrenIcons(guestsData, context, roomBinding.guestsContainer)
            }

            // Sold-out rates are faded here as well; updateCartState later may add the warning
            // icon to these same cards.
            val opacity = if (item.soldOut) 0.25f else 1f
            roomBinding.root.alpha = opacity
            binding.flexBox.addView(roomBinding.root)
            shownRooms++
        }
    }

    /**
     * Adds one adult silhouette per adult, then one child silhouette per child, each with a 2 dp
     * end margin, so adults always come first; zero counts add nothing.
     */
    private fun addAdultsChildrenIcons(guestsData: GuestsData, context: Context, guestsContainer: LinearLayout) {
        if (guestsData.adultsCount > 0) {
            for (i in 1..guestsData.adultsCount) {
                val iconView = ImageView(context)
                iconView.setImageResource(me.dravezo.core.R.drawable.ic_core_adult_silhouette)
                val param = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                param.marginEnd = itemView.dpToPixel(2).toInt()
                iconView.layoutParams = param
                guestsContainer.addView(iconView)
            }
        }

        if (guestsData.childrenCount > 0) {
            for (i in 1..guestsData.childrenCount) {
                val iconView = ImageView(context)
                iconView.setImageResource(me.dravezo.core.R.drawable.ic_core_child_silhouette)
                val param = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                param.marginEnd = itemView.dpToPixel(2).toInt()
                iconView.layoutParams = param
                guestsContainer.addView(iconView)
            }
        }
    }

    companion object {
        private const val CHILD_WIDTH_DP = 13
        private const val ADULT_WIDTH_DP = 17
        private const val DEFAULT_VIEW_WIDTH_DP = 100
        private const val GUEST_CONTAINER_WIDTH_DP = 68
    }
}
