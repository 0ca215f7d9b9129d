/*
 * Places a nested list of payment input cells inside one row of the booking list. Data updates,
 * text watcher handling and the choice of input to validate are all passed on to the inner
 * PaymentAdapter. bind must run before update, clearWatchers or getInputToValidate can reach that
 * adapter.
 */
package me.dravezo.booking.presentation.newbooking.viewholders

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import me.dravezo.booking.databinding.ItemBookingPaymentBinding
import me.dravezo.booking.presentation.newbooking.payment.PaymentAdapter
import me.dravezo.booking.presentation.newbooking.payment.PaymentCell

class PaymentViewHolder(
    view: View,
    private val listener: PaymentAdapter.Listener,
) : RecyclerView.ViewHolder(view) {

    private val binding = ItemBookingPaymentBinding.bind(view)

    /**
     * Each call creates a new layout manager and adapter, which drops any state held by the
     * earlier adapter.
     */
    fun bind(cells: List<PaymentCell>) {
        with(binding.recyclerPayment) {
            layoutManager = LinearLayoutManager(itemView.context)
            itemAnimator = DefaultItemAnimator()
            adapter = PaymentAdapter(listener).apply { setData(cells) }
        }
    }

    /**
     * Sends new cells to the existing adapter without rebuilding it. The safe cast makes this do
     * nothing if bind has not run yet.
     */
    fun update(cells: List<PaymentCell>) {
        (binding.recyclerPayment.adapter as? PaymentAdapter)?.setData(cells)
    }

    /**
     * Pair this with addWatchers: clear first, then rebind, so that cells do not keep stale
     * watchers.
     */
    fun clearWatchers() {
        (binding.recyclerPayment.adapter as? PaymentAdapter)?.clearWatchers()
    }

    /**
     * Rebinds every payment cell; each bind attaches fresh watchers.
     */
    fun addWatchers() {
        binding.recyclerPayment.adapter?.notifyDataSetChanged()
    }

    /**
     * Returns null when no PaymentAdapter is attached; otherwise the adapter decides which input
     * is returned.
     */
    fun getInputToValidate(): EditText? {
        return (binding.recyclerPayment.adapter as? PaymentAdapter)?.getInputToValidate()
    }
}
