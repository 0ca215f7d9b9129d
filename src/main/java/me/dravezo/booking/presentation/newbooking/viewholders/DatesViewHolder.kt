/*
 * Fills one BookingCell.Dates row. The two dates are shown as given, the titles are format strings
 * filled with the check-in-from and check-out-to times, and the nights line comes from a plural
 * resource.
 */
package me.dravezo.booking.presentation.newbooking.viewholders

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import me.dravezo.booking.R
import me.dravezo.booking.databinding.ItemBookingDatesBinding
import me.dravezo.booking.presentation.newbooking.adapter.BookingCell

/**
 * Check-in and check-out dates with the hotel's hours as the server gives them, and the nights.
 */
class DatesViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val binding = ItemBookingDatesBinding.bind(view)

    fun bind(cell: BookingCell.Dates) {
        binding.checkIn.text = cell.checkInDate
        binding.checkOut.text = cell.checkOutDate
        binding.checkInTitle.text = itemView.context.getString(R.string.core_check_in, cell.checkinCheckoutTimes.checkinFrom)
        binding.checkOutTitle.text = itemView.context.getString(R.string.core_check_out, cell.checkinCheckoutTimes.checkoutTo)
        // cell.nights both chooses the plural form and fills its number, so 1 and 3 nights may get
        // different wording.
        binding.nights.text = itemView.resources.getQuantityString(R.plurals.booking_nights_count, cell.nights, cell.nights)
    }
}
