/*
 * Binds a city-and-address payment cell to two text fields and writes every edit back into that
 * cell. bind stores the cell, makes fresh watchers, fills both fields from the cell, and only then
 * attaches the watchers, so filling the fields does not write back. clearWatchers detaches them.
 * It has to run before the next bind, because bind overwrites the watcher references and older
 * watchers could then no longer be removed.
 */
package me.dravezo.booking.presentation.newbooking.payment.viewholder

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import me.dravezo.booking.databinding.ItemBookingPaymentCityAddressBinding
import me.dravezo.booking.presentation.newbooking.payment.PaymentCell

class CityAddressViewHolder(view: View) : RecyclerView.ViewHolder(view), TextWatcherViewHolder {

    private val binding: ItemBookingPaymentCityAddressBinding = ItemBookingPaymentCityAddressBinding.bind(view)

    private lateinit var cell: PaymentCell.CityAddress

    private lateinit var cityNotifyWatcher: NotifyWatcher
    private lateinit var addressNotifyWatcher: NotifyWatcher

    fun bind(c: PaymentCell.CityAddress) {
        this.cell = c

        // New watcher instances are created on every bind, and these fields are the only handles
        // clearWatchers has to detach them.
        addressNotifyWatcher = NotifyWatcher()
        cityNotifyWatcher = NotifyWatcher()

        binding.address.setText(this.cell.address)
        binding.city.setText(this.cell.city)

        binding.address.addTextChangedListener(addressNotifyWatcher)
        binding.city.addTextChangedListener(cityNotifyWatcher)
    }

    override fun clearWatchers() {
        binding.address.removeTextChangedListener(addressNotifyWatcher)
        binding.city.removeTextChangedListener(cityNotifyWatcher)
    }

    inner class NotifyWatcher : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable?) {
            // Either watcher copies both views into the cell, so an edit in one field also
            // refreshes the other field's value. Values are trimmed, so " Main St " is stored as
            // "Main St".
            this@CityAddressViewHolder.cell.address = binding.address.text.toString().trim()
            this@CityAddressViewHolder.cell.city = binding.city.text.toString().trim()
        }
    }
}
