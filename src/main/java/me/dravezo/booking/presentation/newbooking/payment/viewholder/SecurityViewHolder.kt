/*
 * Shows the fixed payment-security row: bind takes no data and hands one string resource and one
 * drawable resource to setSpannedDrawableStart on the row's text view.
 */
package me.dravezo.booking.presentation.newbooking.payment.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import me.dravezo.booking.R
import me.dravezo.booking.databinding.ItemBookingPaymentSecurityBinding
import me.dravezo.core.extensions.setSpannedDrawableStart

class SecurityViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val binding = ItemBookingPaymentSecurityBinding.bind(view)

    fun bind() {
        binding.paymentSecurity.setSpannedDrawableStart(
            R.string.booking_payment_security,
            R.drawable.ic_booking_payment_lock
        )
    }
}
