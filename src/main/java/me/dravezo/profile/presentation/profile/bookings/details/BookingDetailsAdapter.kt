/*
 * Renders a booking's details screen as a RecyclerView list built from a fixed list of
 * BookingDetailsCell values. getItemViewType maps each cell subclass to an integer view type,
 * onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder casts the cell
 * at that position back to its subclass and passes its fields to the holder's bind. User taps are
 * forwarded to the single Listener supplied by the host, which every interactive holder keeps a
 * reference to. The cell list is read-only here, so the list shown never changes after
 * construction.
 */
package me.dravezo.profile.presentation.profile.bookings.details

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import me.dravezo.core.domain.entity.Currency
import me.dravezo.core.domain.entity.OrderHotel
import me.dravezo.core.domain.entity.OrderRoom
import me.dravezo.core.extensions.formatToRegularPrice
import me.dravezo.core.extensions.getColor
import me.dravezo.core.extensions.setDebounceClickListener
import me.dravezo.core.presentation.global.locale.TimeFormat
import me.dravezo.profile.R
import me.dravezo.profile.databinding.ItemBookingDetailsBeReadyOnArrivalBinding
import me.dravezo.profile.databinding.ItemBookingDetailsDatesBinding
import me.dravezo.profile.databinding.ItemBookingDetailsHotelBinding
import me.dravezo.profile.databinding.ItemBookingDetailsOrderIdBinding
import me.dravezo.profile.databinding.ItemBookingDetailsPriceBreakdownBinding
import me.dravezo.profile.databinding.ItemBookingDetailsRoomBinding

import org.joda.time.LocalDate

/**
 * Takes the cells in display order; position i in the list is item i, and getItemCount returns the
 * list size.
 */
class BookingDetailsAdapter(
    private val timeFormat: TimeFormat,
    private val cells: List<BookingDetailsCell>,
    private val listener: Listener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Callbacks for the actions in the list; the adapter passes no cell data except the OrderRoom
     * argument.
     */
    interface Listener {
        fun onCopyOrderClick()
        fun onAddToCalendarClick()
        fun onGetDirectionClick()
        fun onViewRoomClick(room: OrderRoom)
        fun onCancelBookingClick()
        fun onPriceBreakdownClick()
    }

    /**
     * These constants must stay distinct and must match both getItemViewType and
     * onCreateViewHolder, because the view type is the only link between a cell subclass and its
     * holder.
     */
    companion object {
        private const val VIEW_TYPE_ORDER_ID = 0
        private const val VIEW_TYPE_DATES = 1
        private const val VIEW_TYPE_HOTEL = 2
        private const val VIEW_TYPE_ROOM = 3
        private const val VIEW_TYPE_CANCEL_BOOKING = 4
        private const val VIEW_TYPE_BE_READY_ON_ARRIVAL = 5
        private const val VIEW_TYPE_PRICE_BREAKDOWN = 6
        private const val VIEW_TYPE_SPACE = 7
        private const val VIEW_TYPE_CANCELED = 8
    }

    /**
     * Each type inflates its own layout without attaching it to the parent, as RecyclerView
     * requires; any value not listed below throws IllegalArgumentException.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ) = when (viewType) {
        VIEW_TYPE_ORDER_ID ->
            OrderIdViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_booking_details_order_id, parent, false),
                listener
            )
        VIEW_TYPE_DATES ->
            DatesViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_booking_details_dates, parent, false),
                listener
            )
        VIEW_TYPE_HOTEL ->
            HotelViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_booking_details_hotel, parent, false),
                listener
            )
        VIEW_TYPE_ROOM ->
            RoomViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_booking_details_room, parent, false)
            )
        VIEW_TYPE_CANCEL_BOOKING ->
            CancelBookingViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_booking_details_cancel_booking, parent, false),
                listener
            )
        VIEW_TYPE_BE_READY_ON_ARRIVAL ->
            BeReadyOnArrivalViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_booking_details_be_ready_on_arrival, parent, false)
            )
        VIEW_TYPE_PRICE_BREAKDOWN ->
            PriceBreakdownViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_booking_details_price_breakdown, parent, false),
                listener
            )

        VIEW_TYPE_SPACE ->
            SpaceViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_booking_details_space, parent, false)
            )

        VIEW_TYPE_CANCELED ->
            CancelledViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_booking_details_cancelled, parent, false)
            )

        else -> throw IllegalArgumentException("Unknown viewType $viewType")
    }

    /**
     * Dispatches on the holder's class rather than the view type and casts cells[position] to the
     * matching subclass. The cast holds only because getItemViewType and onCreateViewHolder pair
     * each cell class with one holder class; a mismatch would raise ClassCastException. Space and
     * Cancelled holders have no branch because they display static layouts.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        when (holder) {
            is OrderIdViewHolder ->
                holder.bind((cells[position] as BookingDetailsCell.OrderId).orderId)
            is DatesViewHolder ->
                cells[position].let { cell ->
                    cell as BookingDetailsCell.Dates
                    holder.bind(
                        cell.checkInDate,
                        cell.checkOutDate,
                        cell.checkInTime,
                        cell.checkOutTime,
                        timeFormat
                    )
                }
            is HotelViewHolder ->
                holder.bind((cells[position] as BookingDetailsCell.Hotel).hotel)
            is RoomViewHolder ->
                (cells[position] as BookingDetailsCell.Room).let {
                    holder.bind(it.room)
                }
            is CancelBookingViewHolder ->
                holder.bind()
            is BeReadyOnArrivalViewHolder ->
                cells[position].let { cell ->
                    cell as BookingDetailsCell.BeReadyOnArrival
                    holder.bind(
                        cell.taxes,
                        cell.nightsCount,
                        cell.currency
                    )
                }
            is PriceBreakdownViewHolder ->
                cells[position].let { cell ->
                    cell as BookingDetailsCell.PriceBreakdown
                    holder.bind(
                        cell.total,
                        cell.rooms,
                        cell.guests,
                        cell.nights,
                        cell.currency
                    )
                }
        }
    }

    override fun getItemCount() = cells.size

    /**
     * The when is exhaustive over the cell subclasses listed here, so a new subclass must get a
     * view type, a holder and usually a bind branch.
     */
    override fun getItemViewType(position: Int): Int {
        return when (cells[position]) {
            is BookingDetailsCell.OrderId -> VIEW_TYPE_ORDER_ID
            is BookingDetailsCell.Dates -> VIEW_TYPE_DATES
            is BookingDetailsCell.Hotel -> VIEW_TYPE_HOTEL
            is BookingDetailsCell.Room -> VIEW_TYPE_ROOM
            is BookingDetailsCell.CancelEntireBooking -> VIEW_TYPE_CANCEL_BOOKING
            is BookingDetailsCell.BeReadyOnArrival -> VIEW_TYPE_BE_READY_ON_ARRIVAL
            is BookingDetailsCell.PriceBreakdown -> VIEW_TYPE_PRICE_BREAKDOWN
            is BookingDetailsCell.Space -> VIEW_TYPE_SPACE
            is BookingDetailsCell.Cancelled -> VIEW_TYPE_CANCELED
        }
    }

    /**
     * Shows the order id and routes both tap and long press to the copy callback.
     */
    class OrderIdViewHolder(
        view: View,
        private val listener: Listener
    ) : RecyclerView.ViewHolder(view) {
        private val binding = ItemBookingDetailsOrderIdBinding.bind(view)

        fun bind(orderId: String) {
            binding.orderId.text = itemView.context.getString(R.string.booking_order_order_id, orderId)
            binding.root.setOnClickListener { listener.onCopyOrderClick() }
            // Returning true consumes the long press, so it is not also reported as a tap.
            binding.root.setOnLongClickListener {
                listener.onCopyOrderClick()
                true
            }
        }
    }

    class DatesViewHolder(
        view: View,
        private val listener: Listener
    ) : RecyclerView.ViewHolder(view) {
        private val binding = ItemBookingDetailsDatesBinding.bind(view)

        /**
         * Formats the dates with an English locale, so month and weekday names stay in English
         * whatever the device language. For example, a check-in date in March 2024 with time
         * "14:00" shows "Mar 05, 2024" plus the formatted 14:00 and the weekday, such as "Tue".
         */
        fun bind(checkInDate: Date, checkOutDate: Date, checkInTime: String, checkOutTime: String, timeFormat: TimeFormat) {
            val mmmddyyyy = SimpleDateFormat("MMM dd, yyyy", Locale.ENGLISH)
            binding.checkInDate.text = mmmddyyyy.format(checkInDate)
            binding.checkOutDate.text = mmmddyyyy.format(checkOutDate)

            val eee = SimpleDateFormat("EEE", Locale.ENGLISH)

            // The times arrive as "HH:mm" strings and are turned into Date values so that
            // timeFormat.formatTime can render them.
            val checkInHours = parseHours(checkInTime)
            val checkOutHours = parseHours(checkOutTime)

            binding.checkInTime.text = timeFormat.formatTime(checkInHours) + ", " + eee.format(checkInDate)
            binding.checkOutTime.text = timeFormat.formatTime(checkOutHours) + ", " + eee.format(checkOutDate)

            // Joda LocalDate compares calendar days only, so the button appears only when today is
            // strictly before the check-in day; on the check-in day itself, or later, it is
            // hidden.
            if (LocalDate(Date()).compareTo(LocalDate(checkInDate)) < 0) {
                binding.addToCalendar.visibility = View.VISIBLE
                binding.addToCalendar.setDebounceClickListener { listener.onAddToCalendarClick() }
            } else {
                // INVISIBLE rather than GONE keeps the button's space, so the layout does not
                // shift.
                binding.addToCalendar.visibility = View.INVISIBLE
            }
        }

        /**
         * An empty string yields the current time. A string such as "09:30" parses to 09:30 on 1
         * January 1970 in the default time zone; only the time of day is used by the caller.
         */
        private fun parseHours(hours: String): Date {
            if (hours.isEmpty()) {
                return Date()
            }
            val hoursFormat = SimpleDateFormat("HH:mm", Locale.ENGLISH)
            return hoursFormat.parse(hours) ?: Date()
        }
    }

    class HotelViewHolder(
        view: View,
        private val listener: Listener
    ) : RecyclerView.ViewHolder(view) {
        private val binding = ItemBookingDetailsHotelBinding.bind(view)

        /**
         * Fills the type label, name and address, and wires the get-directions button to the
         * listener.
         */
        fun bind(place: OrderHotel) {
            binding.label.text = place.type
            binding.hotelName.text = place.name
            binding.address.text = place.address
            binding.getDirection.setDebounceClickListener { listener.onGetDirectionClick() }
        }
    }

    /**
     * Shows the room title, guest count and meal plan; the view-the-room button is always hidden
     * here.
     */
    class RoomViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val binding = ItemBookingDetailsRoomBinding.bind(view)
        private var room: OrderRoom? = null

        fun bind(room: OrderRoom) {
            this.room = room
            binding.roomName.text = room.title
            // Guests are counted as maxAdults plus one per child age, so 2 adults and ages [4, 7]
            // give 4, which selects the plural form.
            val guests = room.maxAdults + room.childAges.size
            binding.guestsCount.text = itemView.resources.getQuantityString(R.plurals.booking_order_room_guests, guests, guests)
            // All-inclusive takes priority over the individual meal flags. Otherwise the set meal
            // names are joined with " + " in breakfast, lunch, dinner order, so breakfast and
            // dinner give "<breakfast> + <dinner>". The no-meal text is used only when hasAnyMeal
            // is false.
            val mealStatus = if (room.hasAnyMeal()) {
                when {
                    room.allInclusive -> {
                        itemView.context.getString(R.string.booking_order_meal_all_inclusive)
                    }
                    else -> {
                        var text = ""
                        if (room.breakfast) {
                            text += itemView.context.getString(R.string.booking_order_meal_breakfast)
                        }
                        if (room.lunch) {
                            // The separator is added only after a previous meal name, so there is
                            // no leading " + ".
                            text += if (text.isNotEmpty()) " + " else ""
                            text += itemView.context.getString(R.string.booking_order_meal_lunch)
                        }
                        if (room.dinner) {
                            text += if (text.isNotEmpty()) " + " else ""
                            text += itemView.context.getString(R.string.booking_order_meal_dinner)
                        }
                        text
                    }
                }
            } else {
                itemView.context.getString(R.string.booking_order_meal_no_meal)
            }
            binding.breakfastStatus.text = mealStatus
            binding.viewTheRoom.visibility = View.INVISIBLE
        }
    }

    class CancelBookingViewHolder(
        view: View,
        private val listener: Listener
    ) : RecyclerView.ViewHolder(view) {

        /**
         * The whole row acts as the cancel button; nothing else is bound.
         */
        fun bind() {
            itemView.setDebounceClickListener { listener.onCancelBookingClick() }
        }
    }

    class BeReadyOnArrivalViewHolder(
        view: View
    ) : RecyclerView.ViewHolder(view) {
        private val binding = ItemBookingDetailsBeReadyOnArrivalBinding.bind(view)

        /**
         * Rebuilds one inflated row per tax each time it is bound; the container is cleared first
         * so rows from a previous bind are not duplicated.
         */
        fun bind(taxes: List<Tax>, nightsCount: Int, currency: Currency) {
            with(binding) {
                taxesContainer.removeAllViewsInLayout()
                taxes.forEach { tax ->
                    val taxView = LayoutInflater.from(itemView.context)
                        .inflate(R.layout.layout_tax_on_arrival, taxesContainer, false)

                    val title = taxView.findViewById<TextView>(R.id.title)
                    val total = taxView.findViewById<TextView>(R.id.total)
                    val info = taxView.findViewById<TextView>(R.id.info)

                    // The plural quantity is nightsCount, and the format arguments are the
                    // symbol-prefixed nightly amount and the night count. For example, with "$",
                    // night 5 and 3 nights, the arguments are "$5" and 3.
                    val per = itemView.resources.getQuantityString(R.plurals.booking_order_tax_per_night, nightsCount, currency.symbol + tax.night, nightsCount)
                    val taxPerNight = SpannableString(per)
                    // The span covers the whole per-night string so it renders grey, while the tax
                    // title appended before it keeps the default colour.
                    taxPerNight.setSpan(
                        ForegroundColorSpan(itemView.getColor(R.color.colorTextGrey)),
                        0,
                        (taxPerNight as CharSequence).length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )

                    title.text = tax.title
                    title.append(" ")
                    title.append(taxPerNight)
                    total.text = currency.symbol + tax.total

                    // Included takes precedence over refundable; if neither is set, info keeps
                    // whatever text the inflated layout defines.
                    when {
                        tax.included -> info.setText(R.string.booking_order_taxes_included)
                        tax.refundable -> info.setText(R.string.booking_order_refundable)
                    }

                    taxesContainer.addView(taxView)
                }
            }
        }
    }

    class PriceBreakdownViewHolder(
        view: View,
        private val listener: Listener
    ) : RecyclerView.ViewHolder(view) {
        private val binding = ItemBookingDetailsPriceBreakdownBinding.bind(view)

        /**
         * Shows the symbol-prefixed total and a summary line built from three plural strings. For
         * example, 1 room, 2 guests and 3 nights produce "<1 room>, <2 guests>, <3 nights>", each
         * phrase in the form selected by its count. Tapping the row calls onPriceBreakdownClick.
         */
        fun bind(total: Double, rooms: Int, guests: Int, nights: Int, currency: Currency) {
            binding.price.text = currency.symbol + total.formatToRegularPrice()
            val roomsString = itemView.context.resources.getQuantityString(R.plurals.booking_order_rooms, rooms, rooms)
            val guestString = itemView.context.resources.getQuantityString(R.plurals.booking_order_guests, guests, guests)
            val nightsString = itemView.context.resources.getQuantityString(R.plurals.nights_count, nights, nights)
            binding.breakdownInfo.text = "$roomsString, $guestString, $nightsString"
            itemView.setDebounceClickListener { listener.onPriceBreakdownClick() }
        }
    }

    /**
     * Used as a spacer between sections; it has no data to bind.
     */
    class SpaceViewHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * Shows the layout for a cancelled booking; it has no data to bind.
     */
    class CancelledViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
