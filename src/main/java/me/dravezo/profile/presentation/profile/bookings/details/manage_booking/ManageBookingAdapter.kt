/*
 * Shows a booking's management screen as a RecyclerView list built from two kinds of cell: a hotel
 * summary and a cancellation block. getItemViewType maps each ManageBookingCell subtype to a
 * constant, onCreateViewHolder inflates the layout for that constant, and onBindViewHolder casts
 * the cell at that position back to its subtype before handing it to the matching holder. On each
 * bind the cancellation holder rebuilds its room rows, adds up a penalty from the rooms that can
 * no longer be cancelled for free, and sets the price part of its texts in a medium font. A press
 * on the cancel button is passed to the Listener given at construction.
 */
package me.dravezo.profile.presentation.profile.bookings.details.manage_booking

import android.annotation.SuppressLint
import android.text.SpannableString
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import me.dravezo.core.extensions.formatToDecimalPrice
import me.dravezo.core.extensions.getColor
import me.dravezo.core.extensions.setDebounceClickListener
import me.dravezo.core.presentation.global.locale.TimeFormat
import me.dravezo.core.presentation.widget.text.CustomTypefaceSpan
import me.dravezo.profile.R
import me.dravezo.profile.databinding.ItemManageBookingCancellationBinding
import me.dravezo.profile.databinding.ItemManageBookingHotelBinding
import me.dravezo.profile.databinding.ItemManageBookingRoomCancellationBinding

/**
 * The cell list is kept exactly as passed in. Nothing in this class changes it or calls a notify
 * method, so the item count stays fixed for the adapter's lifetime.
 */
class ManageBookingAdapter(
    private val timeFormat: TimeFormat,
    private val cells: List<ManageBookingCell>,
    private val listener: Listener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * viewType always comes from getItemViewType, so only the two constants are expected here. Any
     * other value throws an IllegalStateException through error().
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            VIEW_TYPE_HOTEL -> HotelViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_manage_booking_hotel, parent, false)
            )
            VIEW_TYPE_CANCELLATION -> CancellationViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_manage_booking_cancellation, parent, false)
            )
            else -> error("Unknown viewType $viewType")
        }

    /**
     * The casts are safe only because the holder was created from the view type of this same cell.
     * A holder of any other class matches no branch and stays unbound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is HotelViewHolder -> holder.bind(cells[position] as ManageBookingCell.Hotel, timeFormat)
            is CancellationViewHolder -> holder.bind(cells[position] as ManageBookingCell.Cancellation, timeFormat, listener)
        }
    }

    override fun getItemCount(): Int = cells.size

    /**
     * This when has no else branch and compiles only because these two subtypes cover every cell.
     * Adding a subtype forces a new branch here and a new view type.
     */
    override fun getItemViewType(position: Int): Int = when(cells[position]) {
        is ManageBookingCell.Hotel -> VIEW_TYPE_HOTEL
        is ManageBookingCell.Cancellation -> VIEW_TYPE_CANCELLATION
    }

    class HotelViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        private val binding: ItemManageBookingHotelBinding = ItemManageBookingHotelBinding.bind(view)

        @SuppressLint("SetTextI18n")
        fun bind(cell: ManageBookingCell.Hotel, timeFormat: TimeFormat) = with(binding) {
            label.text = cell.hotel.type
            hotelName.text = cell.hotel.name
            // Dates use a fixed English pattern: abbreviated month, two-digit day and four-digit
            // year. The device language does not change them.
            val checkInOutDateFormat = SimpleDateFormat("MMM dd, yyyy", Locale.ENGLISH)
            checkInDate.text = checkInOutDateFormat.format(cell.checkInDate)
            checkOutDate.text = checkInOutDateFormat.format(cell.checkOutDate)
            val weekDayFormat = SimpleDateFormat("EEE", Locale.ENGLISH)
            // The parsed Date holds only a time of day, and its date part is the epoch day. The
            // visible text joins the formatted time, ", " and the weekday abbreviation taken from
            // the real check-in or check-out date.
            val checkInHours = parseHours(cell.checkInTime)
            val checkOutHours = parseHours(cell.checkOutTime)
            checkInTime.text = timeFormat.formatTime(checkInHours) + ", " +
                    weekDayFormat.format(cell.checkInDate)
            checkOutTime.text = timeFormat.formatTime(checkOutHours) + ", " +
                    weekDayFormat.format(cell.checkOutDate)
            // The count is passed twice: once to pick the plural form and once to fill the number
            // placeholder in that form.
            val roomsPluralName = itemView.resources.getQuantityString(
                R.plurals.booking_order_rooms_count_cancel,
                cell.rooms,
                cell.rooms
            )
            val guestPluralName = itemView.resources.getQuantityString(
                R.plurals.booking_order_manage_guests,
                cell.guest,
                cell.guest
            )
            roomsGuestsCount.text = "$roomsPluralName, $guestPluralName"
        }

        /**
         * An empty string, or a parse that returns null, falls back to the current moment.
         * Non-empty text that does not match "HH:mm" makes SimpleDateFormat.parse throw a
         * ParseException, and nothing here catches it.
         */
        private fun parseHours(hours: String): Date {
            if (hours.isEmpty()) return Date()
            val sdf = SimpleDateFormat("HH:mm", Locale.ENGLISH)
            return sdf.parse(hours) ?: Date()
        }

    }

    class CancellationViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        private val binding: ItemManageBookingCancellationBinding =
            ItemManageBookingCancellationBinding.bind(view)

        @SuppressLint("InflateParams", "SetTextI18n")
        fun bind(
            cell: ManageBookingCell.Cancellation,
            timeFormat: TimeFormat,
            listener: Listener
        ) = with(binding) {
            // Holders are recycled, so the room rows from the previous bind are removed before new
            // ones are added. Without this, rows would pile up each time the holder is bound.
            roomsLayout.removeAllViewsInLayout()
            // The total is a per-room sum. For example, take rooms priced 100, 80 and 50: a
            // non-refundable 100, a refundable 80 whose deadline is still ahead, and a refundable
            // 50 whose deadline has passed. They add 100 + 0 + 50 = 150.
            var cancellationCost = 0.0
            for (room in cell.rooms) {
                // Rooms still inside their free-cancellation period add nothing to the penalty
                cancellationCost += when {
                    !room.refundable -> {
                        room.price
                    }
                    // A refundable room with a null deadline skips this branch, reaches the else
                    // branch and is charged its full price.
                    room.refundableUntil != null -> {
                        when (Date().before(room.refundableUntil)) {
                            true -> 0.0
                            else -> room.price
                        }
                    }
                    else -> {
                        room.price
                    }
                }

                val bodyBinding = ItemManageBookingRoomCancellationBinding
                    .inflate(
                        LayoutInflater.from(itemView.context),
                        roomsLayout,
                        false
                    )
                bodyBinding.roomName.text = room.title
                // A refundable row always shows the free-until label in the free-cancellation
                // colour, even after the deadline. A null deadline leaves the date part of that
                // label empty.
                if (room.refundable) {
                    val freeCancellationUntil = when(room.refundableUntil) {
                        null -> ""
                        else -> SimpleDateFormat(
                            "MMM dd, yyyy",
                            Locale.ENGLISH
                        ).format(room.refundableUntil!!)
                    }
                    bodyBinding.cancellationUntil.text =
                        itemView.context.getString(
                            R.string.bookings_order_manage_booking_free_until,
                            freeCancellationUntil
                        )
                    bodyBinding.cancellationUntil.setTextColor(
                        itemView.getColor(R.color.manageBookingFreeCancellation)
                    )

                    // The strikethrough and expired markers are hidden only while a deadline
                    // exists and lies in the future. A null or past deadline shows both.
                    when {
                        room.refundableUntil != null
                                && Date().before(room.refundableUntil!!) -> {
                            bodyBinding.cancellationStrikethrough.visibility = View.GONE
                            bodyBinding.expired.visibility = View.GONE
                        }
                        else -> {
                            bodyBinding.cancellationStrikethrough.visibility = View.VISIBLE
                            bodyBinding.expired.visibility = View.VISIBLE
                        }
                    }
                } else {
                    // Non-refundable rows never touch the strikethrough or expired views, so those
                    // views keep whatever visibility the row layout gives them.
                    bodyBinding.cancellationUntil.text =
                        itemView.context.getString(
                            R.string.bookings_order_manage_booking_non_refundable
                        )
                    bodyBinding.cancellationUntil.setTextColor(
                        itemView.getColor(R.color.colorTextDeepGrey)
                    )
                }
                roomsLayout.addView(bodyBinding.root)
            }

            // run on the first room only makes sure the list is not empty. The deadline used below
            // is the one from the first room that has any deadline. The currency symbol comes from
            // the first room alone, so an empty list gives an empty symbol and a cost of 0.
            val manageBookings = cell.rooms.firstOrNull()
            val freeCancellation = manageBookings
                ?.run {
                    cell.rooms.firstOrNull { it.refundableUntil != null }?.refundableUntil
                }
            val symbol = manageBookings?.currency?.symbol ?: ""
            val cancellationCostPrice = "$symbol${cancellationCost.formatToDecimalPrice()}"
            val cancellationCostText = itemView.context.getString(
                R.string.bookings_order_manage_cancellation_costs,
                cancellationCostPrice
            )
            // The span starts at text length minus price length, so it marks the price only if the
            // string resource ends with its placeholder. For a 30-character text and a 7-character
            // price, it covers indices 23 to 30.
            val styledString = SpannableString(cancellationCostText)
            val customTypeface =
                ResourcesCompat.getFont(itemView.context, R.font.roboto_medium)
            val customTypefaceSpan = CustomTypefaceSpan(customTypeface)
            styledString.setSpan(
                customTypefaceSpan,
                cancellationCostText.length - cancellationCostPrice.length,
                cancellationCostText.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            // Comparing a Double with 0.0 works here because the total is exactly zero only when
            // every room added 0.0. Any charge turns the text red.
            val textColor = when (cancellationCost) {
                0.0 -> itemView.getColor(R.color.colorTextMain)
                else -> itemView.getColor(R.color.red)
            }
            binding.cancellationCost.setTextColor(textColor)

            binding.cancellationCost.text = styledString

            // The extra sentence appears only while that first deadline is still ahead. It is
            // appended after the styled price text.
            if (freeCancellation != null && Date().before(freeCancellation)) {
                binding.cancellationCost.append(" ")
                // "MMMM" gives the full month name and "zzzz" the full time-zone name. The hour
                // from timeFormat goes in front of the date.
                val untilDate = SimpleDateFormat(
                    "dd MMMM yyyy zzzz",
                    Locale.ENGLISH
                ).format(freeCancellation)
                val untilHours = timeFormat.formatTime(freeCancellation)
                val until = "$untilHours, $untilDate"
                val bodySecondText = itemView.context.getString(
                    R.string.bookings_order_manage_cancellation_until,
                    until
                )
                binding.cancellationCost.append(bodySecondText)
            }

            // A zero total gives the plain button label followed by the cost-free text. Otherwise
            // the label is followed by the price, which is set in the medium font using the same
            // suffix-span method as above. Here the price is surely at the end, because
            // buildString puts it last.
            when (cancellationCost) {
                0.0 -> {
                    binding.cancelBookingBtn.text =
                        itemView.context.getString(R.string.bookings_order_manage_booking_btn)
                    binding.cancelBookingBtn.append(" ")
                    binding.cancelBookingBtn.append(
                        itemView.context.getString(
                            R.string.bookings_order_manage_booking_cost_free
                        )
                    )
                }
                else -> {
                    val btnText = buildString {
                        append(itemView.context.getString(R.string.bookings_order_manage_booking_btn))
                        append(" ")
                        append(cancellationCostPrice)
                    }
                    val btnStyledText = SpannableString(btnText)
                    val cancelBookingTypeface =
                        ResourcesCompat.getFont(itemView.context, R.font.roboto_medium)
                    val cancelBookingTypefaceSpan = CustomTypefaceSpan(cancelBookingTypeface)
                    btnStyledText.setSpan(
                        cancelBookingTypefaceSpan,
                        btnText.length - cancellationCostPrice.length,
                        btnText.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )

                    binding.cancelBookingBtn.text = btnStyledText
                }
            }

            // The listener gets no cell or room data. It only learns that the button was pressed.
            binding.cancelBookingBtn.setDebounceClickListener {
                listener.onCancelClick()
            }
        }
    }

    /**
     * This is the single callback from this adapter, and whoever creates the adapter supplies it.
     */
    interface Listener {
        fun onCancelClick()
    }

    /**
     * These values are used only between getItemViewType and onCreateViewHolder. They just need to
     * be different from each other.
     */
    companion object {
        private const val VIEW_TYPE_HOTEL = 1
        private const val VIEW_TYPE_CANCELLATION = 2
    }

}
