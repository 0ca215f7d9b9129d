/*
 * Shows a cart cell's cancellation choices as a nested list, handing CancellationsAdapter the
 * cell's options and current rate along with the time format, title builder and cart listener.
 * bind sets up the list and installs a new adapter. update keeps that adapter and only pushes the
 * new rate and options into it, so update has an effect only after bind has run.
 */
package me.dravezo.core.presentation.roomcart.adapter.cancellation

import android.view.View
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import me.dravezo.core.databinding.ItemCartCancellationOptionsBinding
import me.dravezo.core.extensions.dpToPixel
import me.dravezo.core.presentation.global.OptionTitleBuilder
import me.dravezo.core.presentation.global.locale.TimeFormat
import me.dravezo.core.presentation.roomcart.OptionsMarginDecorator
import me.dravezo.core.presentation.roomcart.adapter.RoomCartAdapter
import me.dravezo.core.presentation.roomcart.adapter.RoomCartCell

class CancellationViewHolder(
        view: View,
        private val timeFormat: TimeFormat,
        private val optionTitleBuilder: OptionTitleBuilder,
        private val listener: RoomCartAdapter.Listener
) : RecyclerView.ViewHolder(view) {

    private val binding = ItemCartCancellationOptionsBinding.bind(view)
    private lateinit var cell: RoomCartCell.Cancellations

    fun bind(c: RoomCartCell.Cancellations) {
        cell = c
        binding.recyclerView.layoutManager = LinearLayoutManager(itemView.context)
        binding.recyclerView.itemAnimator = DefaultItemAnimator()

        // The outer list reuses holders, so bind can run many times on the same RecyclerView. The
        // check keeps the 10 dp margin decoration from stacking up with each bind.
        if (binding.recyclerView.itemDecorationCount == 0) {
            binding.recyclerView.addItemDecoration(OptionsMarginDecorator(itemView.dpToPixel(10).toInt()))
        }

        binding.recyclerView.adapter = CancellationsAdapter(
                timeFormat, cell.options, cell.currentRate, optionTitleBuilder, listener)
    }

    fun update(c: RoomCartCell.Cancellations) {
        // If no CancellationsAdapter is installed yet, the as? cast yields null and only the
        // stored cell changes.
        cell = c
        (binding.recyclerView.adapter as? CancellationsAdapter)?.updateCurrentRateAndOptions(
                cell.currentRate, cell.options)
    }
}
