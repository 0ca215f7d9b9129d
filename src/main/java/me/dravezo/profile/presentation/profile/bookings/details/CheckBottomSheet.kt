/*
 * Shows a bottom sheet with the room subtotal, taxes and total for a BookingOrder passed as a
 * parcelable argument. newInstance stores the order in the arguments, and onViewCreated reads it
 * back. It then sums price and tax over all rooms and writes each amount prefixed by the first
 * room's currency symbol.
 */
package me.dravezo.profile.presentation.profile.bookings.details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import me.dravezo.core.domain.entity.BookingOrder
import me.dravezo.core.extensions.formatToDecimalPrice
import me.dravezo.core.presentation.global.viewBinding
import me.dravezo.profile.R
import me.dravezo.profile.databinding.BottomSheetOrderCheckBinding

class CheckBottomSheet : BottomSheetDialogFragment() {

    private val binding by viewBinding(BottomSheetOrderCheckBinding::bind)

    companion object {
        private const val ARG_ORDER = "order"

        fun newInstance(order: BookingOrder): CheckBottomSheet {
            return CheckBottomSheet().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_ORDER, order)
                }
            }
        }
    }

    override fun getTheme() = R.style.BottomSheetDialogTheme

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.bottom_sheet_order_check, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The non-null assertion fails unless the sheet was created through newInstance, which
        // puts the order under ARG_ORDER.
        val order = requireArguments().getParcelable<BookingOrder>(ARG_ORDER)!!
        with(binding) {
            val currency = order.rooms.first().currency
            val rooms = order.rooms.sumByDouble { it.price }
            val taxes = order.rooms.sumByDouble { it.tax }
            // Inside apply the Double is the receiver, so formatToDecimalPrice formats it.
            // this@with reaches the binding's views, which the local rooms and taxes values
            // shadow.
            rooms.apply {
                this@with.rooms.text = currency.symbol + formatToDecimalPrice()
            }
            taxes.apply {
                this@with.taxes.text = currency.symbol + formatToDecimalPrice()
            }
            (rooms + taxes).apply {
                total.text = currency.symbol + formatToDecimalPrice()
            }
        }
    }
}
