/*
 * Shows the guest's name, country, phone and email fields and writes each edit back into the bound
 * BookingCell.GuestsInfo. bind fills the fields from the cell, derives a dialling prefix from the
 * country through PhoneNumberUtil, and attaches watchers that call saveData after every change.
 * The phone watcher keeps that prefix from being deleted. getInputToValidate checks the fields in
 * order and focuses the first empty one.
 */
package me.dravezo.booking.presentation.newbooking.viewholders

import android.text.Editable
import android.text.Selection
import android.text.Spannable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import me.dravezo.booking.databinding.ItemBookingGuestInfoBinding
import me.dravezo.booking.presentation.newbooking.adapter.BookingCell
import me.dravezo.booking.presentation.newbooking.adapter.BookingRecyclerAdapter
import me.dravezo.core.extensions.setDebounceClickListener

class GuestInfoViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    private lateinit var cell: BookingCell.GuestsInfo
    private val binding = ItemBookingGuestInfoBinding.bind(view)
    private var phonePrefix: String = ""

    fun bind(cell: BookingCell.GuestsInfo, pnu: PhoneNumberUtil, listener: BookingRecyclerAdapter.Listener) {
        this.cell = cell
        // Reset so a previous guest's prefix does not carry over when the country is null or has
        // no dialling code.
        phonePrefix = ""
        binding.firstName.setText(cell.firstName)
        binding.lastName.setText(cell.lastName)
        binding.country.setText(cell.country?.name)
        binding.phoneNumber.setText(cell.phone)
        binding.email.setText(cell.email)

        if (cell.country != null) {
            // getCountryCodeForRegion returns 0 for an unknown region, so only a positive code
            // forms a prefix; for example, region DE gives 49 and the prefix "+49".
            val countryCode = pnu.getCountryCodeForRegion(cell.country!!.code)
            if (countryCode > 0) {
                phonePrefix = "+$countryCode"
                // A phone number that lacks the prefix is replaced by the bare prefix: a stored
                // "12345" becomes "+49", while "+4912345" is kept.
                if (!cell.phone.startsWith(phonePrefix)) {
                    binding.phoneNumber.setText(phonePrefix)
                }
            }
        }

        binding.country.setDebounceClickListener {
            listener.onCountryClick()
        }

        binding.firstName.addTextChangedListener(SaveWatcher())
        binding.lastName.addTextChangedListener(SaveWatcher())
        binding.phoneNumber.addTextChangedListener(PhoneWatcher())
        binding.email.addTextChangedListener(SaveWatcher())
    }

    /**
     * Copies the trimmed text of the four editable fields into the cell; country is not written
     * back here.
     */
    fun saveData() {
        cell.firstName = binding.firstName.text.toString().trim()
        cell.lastName = binding.lastName.text.toString().trim()
        cell.phone = binding.phoneNumber.text.toString().trim()
        cell.email = binding.email.text.toString().trim()
    }

    inner class PhoneWatcher : TextWatcher {
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun afterTextChanged(s: Editable?) {
            if (s != null && phonePrefix.isNotEmpty() && !s.startsWith(phonePrefix)) {
                // User is trying to remove prefix, prevent this
                binding.phoneNumber.removeTextChangedListener(this)
                binding.phoneNumber.setText(phonePrefix)
                binding.phoneNumber.addTextChangedListener(this)
                Selection.setSelection(binding.phoneNumber.text as Spannable, binding.phoneNumber.text.length)
            }

            // Runs in both branches, so the cell always holds the current phone text, prefix
            // included.
            saveData()
        }
    }

    inner class SaveWatcher : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            saveData()
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }
    }

    /**
     * Returns the first empty field in the order first name, last name, phone, email, and focuses
     * it. Null means all four are filled, and focus then moves to country. The check is untrimmed,
     * so a phone field holding only the prefix counts as filled.
     */
    fun getInputToValidate(): EditText? {
        when {
            binding.firstName.text.isEmpty() -> {
                binding.firstName.requestFocus()
                return binding.firstName
            }
            binding.lastName.text.isEmpty() -> {
                binding.lastName.requestFocus()
                return binding.lastName
            }
            binding.phoneNumber.text.isEmpty() -> {
                binding.phoneNumber.requestFocus()
                return binding.phoneNumber
            }
            binding.email.text.isEmpty() -> {
                binding.email.requestFocus()
                return binding.email
            }
            else -> {
                binding.country.requestFocus()
                return null
            }
        }
    }
}
