/*
 * Shows a choice between paying now and paying at the property as two checkbox images, with
 * exactly one of them selected at a time. bind first draws both images from the cell's payNow
 * flag. It then attaches a shared click handler to each option's label and image. A tap on the
 * unselected option flips payNow on the cell, redraws both images and passes the new choice to the
 * adapter listener.
 */
package me.dravezo.booking.presentation.newbooking.viewholders

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import me.dravezo.booking.R
import me.dravezo.booking.databinding.ItemBookingPaymentTypeBinding
import me.dravezo.booking.presentation.newbooking.adapter.BookingCell
import me.dravezo.booking.presentation.newbooking.adapter.BookingRecyclerAdapter

internal class PaymentTypeViewHolder(view: View): RecyclerView.ViewHolder(view) {

    internal val binding = ItemBookingPaymentTypeBinding.bind(view)

    fun bind(cell: BookingCell.PaymentType, listener: BookingRecyclerAdapter.Listener) {
        // The initial images come only from payNow, so a recycled holder shows the newly bound
        // cell's state.
        if (cell.payNow) {
            binding.payAtPropertyCheckbox.setImageResource(R.drawable.ic_core_checkbox_default)
            binding.payNowCheckbox.setImageResource(R.drawable.ic_core_checkbox_selected)
        } else {
            binding.payAtPropertyCheckbox.setImageResource(R.drawable.ic_core_checkbox_selected)
            binding.payNowCheckbox.setImageResource(R.drawable.ic_core_checkbox_default)
        }

        // Taps on the option that is already selected do nothing, so onPaymentTypeClick fires only
        // when the choice actually changes.
        val payAtPropertyListener = { _: View ->
            if (cell.payNow) {
                // The shared cell is changed directly, so binding the same cell again shows the
                // latest choice.
                cell.payNow = false
                binding.payAtPropertyCheckbox.setImageResource(R.drawable.ic_core_checkbox_selected)
                binding.payNowCheckbox.setImageResource(R.drawable.ic_core_checkbox_default)
                listener.onPaymentTypeClick(false)
            }
        }
        val payNowListener = { _: View ->
            if (!cell.payNow) {
                cell.payNow = true

                binding.payAtPropertyCheckbox.setImageResource(R.drawable.ic_core_checkbox_default)
                binding.payNowCheckbox.setImageResource(R.drawable.ic_core_checkbox_selected)
                listener.onPaymentTypeClick(true)
            }
        }

        // The label and the checkbox share one handler, so either tap target selects the option.
        // Each bind replaces the handlers, so they always act on the cell bound last.
        binding.payAtProperty.setOnClickListener(payAtPropertyListener)
        binding.payAtPropertyCheckbox.setOnClickListener(payAtPropertyListener)

        binding.payNow.setOnClickListener(payNowListener)
        binding.payNowCheckbox.setOnClickListener(payNowListener)
    }
}
