/*
 * Fills the cart summary row with the stay dates, the number of nights, check-in and check-out
 * times and one small rectangle per cart item. bind sets every field and then draws the rooms.
 * update redraws only the rooms and keeps the dates and times from the last bind. displayRooms
 * clears the container and rebuilds it each time, so repeated calls never stack duplicate
 * rectangles.
 */
package me.dravezo.core.presentation.cart

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.text.SimpleDateFormat
import java.util.Locale
import me.dravezo.core.R
import me.dravezo.core.databinding.CoreItemRoomRectangleBinding
import me.dravezo.core.databinding.CoreItemSubtotalSummaryBinding
import me.dravezo.core.domain.entity.CheckinCheckoutTimes
import me.dravezo.core.domain.entity.GuestsData
import me.dravezo.core.domain.entity.LocalCartItem
import me.dravezo.core.extensions.dpToPixel
import me.dravezo.core.extensions.setDrawableStart
import me.dravezo.core.presentation.global.locale.TimeFormat
import me.dravezo.core.presentation.global.locale.UnitsFormat

/**
 * timeFormat picks 12-hour or 24-hour display of the stored times, and unitsFormat formats the
 * room size and supplies its unit name.
 */
class SummaryViewHolder(
    view: View,
    private val timeFormat: TimeFormat,
    private val unitsFormat: UnitsFormat
) : RecyclerView.ViewHolder(view) {
    private val binding: CoreItemSubtotalSummaryBinding = CoreItemSubtotalSummaryBinding.bind(view)

    fun bind(
        checkInDate: CharSequence,
        checkOutDate: CharSequence,
        checkinCheckoutTimes: CheckinCheckoutTimes,
        nights: Int,
        cart: List<LocalCartItem>
    ) {
        binding.checkIn.text = checkInDate
        binding.checkOut.text = checkOutDate
        // nights is passed twice: the first picks the plural form and the second fills the number
        // into the text.
        binding.nights.text = itemView.resources.getQuantityString(
            R.plurals.core_nights_count,
            nights,
            nights
        )
        // Stored times are always parsed as 24-hour "HH:mm". In 12-hour mode they are reformatted,
        // so "14:00" becomes "02:00PM". Locale.ENGLISH fixes the digits and the AM/PM markers.
        val hours24sdf = SimpleDateFormat("HH:mm", Locale.ENGLISH)
        val hours24desiredDateFormate =
            if (timeFormat == TimeFormat.HOURS12) SimpleDateFormat("hh:mma", Locale.ENGLISH) else hours24sdf
        val checkInFrom = if (checkinCheckoutTimes.checkinFrom.isNotEmpty()) {
            // A non-empty value that is not in "HH:mm" form makes parse throw. An empty value is
            // skipped and leaves the time blank in the title.
            val date = hours24sdf.parse(checkinCheckoutTimes.checkinFrom)!!
            hours24desiredDateFormate.format(date)
        } else ""
        binding.checkInTitle.text = itemView.context.getString(R.string.core_check_in, checkInFrom)

        val checkoutTo = if (checkinCheckoutTimes.checkoutTo.isNotEmpty()) {
            val date = hours24sdf.parse(checkinCheckoutTimes.checkoutTo)!!
            hours24desiredDateFormate.format(date)
        } else ""

        binding.checkOutTitle.text =
            itemView.context.getString(R.string.core_check_out, checkoutTo)

        displayRooms(cart)
    }

    fun update(cart: List<LocalCartItem>) {
        displayRooms(cart)
    }

    private fun displayRooms(cart: List<LocalCartItem>) {
        // The container is emptied first because the loop only appends.
        binding.flexBox.removeAllViews()
        for (cartItem in cart) {
            val guestsData = cartItem.guestsData
            val room = cartItem.room
            val context = itemView.context
            // The view is inflated without a parent; it gets its layout params only when it is
            // added to flexBox below.
            val layout = CoreItemRoomRectangleBinding.inflate(
                LayoutInflater.from(context), null, false
            )
            layout.roomSize.text =
                "${unitsFormat.formatRoomSize(room.roomSize.toInt())} ${unitsFormat.getRoomSizeUnitName()}"
            val viewGroup = layout.guestsContainer
            // Since the binding was just inflated, clearing it drops whatever the layout declares
            // inside guestsContainer.
            viewGroup.removeAllViews()

            // Large groups are shown as a single icon with a count instead of one icon per guest
            if (guestsData.getTotalGuestsCount() > 10) {
                // The threshold is strict: 10 guests still get ten icons, while 12 guests get one
                // adult icon with " × 12".
                val textView = TextView(itemView.context)
                textView.text =
                    " × " + guestsData.getTotalGuestsCount()
                textView.setTextAppearance(R.style.GuestsCountStyle)
                textView.setDrawableStart(R.drawable.ic_core_adult_silhouette)
                viewGroup.addView(textView)
            } else {
                addAdultsChildrenIcons(guestsData, context, viewGroup)
            }

            // Inactive items stay visible but are drawn at a quarter opacity.
            val alpha = if (cartItem.active) 1f else 0.25f
            layout.root.alpha = alpha
            binding.flexBox.addView(layout.root)
        }
    }

    /**
     * Adds one adult icon per adult, then one child icon per child, each with a 2dp end margin. A
     * zero or negative count adds none.
     */
    private fun addAdultsChildrenIcons(
        guestsData: GuestsData,
        context: Context,
        viewGroup: LinearLayout
    ) {
        if (guestsData.adultsCount > 0) {
            for (i in 1..guestsData.adultsCount) {
                val imageView = ImageView(context)
                imageView.setImageResource(R.drawable.ic_core_adult_silhouette)
                val layoutParams =
                    LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                // The pixel value is truncated to Int, so a fractional density result is rounded
                // down.
                layoutParams.marginEnd = itemView.dpToPixel(2)
                    .toInt()
                imageView.layoutParams = layoutParams
                viewGroup.addView(imageView)
            }
        }
        if (guestsData.childrenCount > 0) {
            for (i in 1..guestsData.childrenCount) {
                val imageView = ImageView(context)
                imageView.setImageResource(R.drawable.ic_core_child_silhouette)
                val layoutParams =
                    LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                layoutParams.marginEnd = itemView.dpToPixel(2)
                    .toInt()
                imageView.layoutParams = layoutParams
                viewGroup.addView(imageView)
            }
        }
    }
}
