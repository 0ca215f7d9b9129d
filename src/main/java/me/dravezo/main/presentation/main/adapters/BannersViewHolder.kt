/*
 * Row holder that shows banner cells as a horizontal list nested inside the main list. Each bind
 * builds a fresh BannersAdapter around the given listener and feeds it the cells, so banner events
 * go from the inner adapter straight to that listener.
 */
package me.dravezo.main.presentation.main.adapters

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import me.dravezo.core.extensions.dpToPixel
import me.dravezo.core.presentation.utils.StartEndMarginDecorator
import me.dravezo.main.databinding.ItemMainBannersBinding
import me.dravezo.main.presentation.main.banners.BannerCell
import me.dravezo.main.presentation.main.banners.BannersAdapter

class BannersViewHolder(
    view: View,
    private val listener: BannersAdapter.Listener,
) : RecyclerView.ViewHolder(view) {

    private val binding = ItemMainBannersBinding.bind(view)

    fun bind(cells: List<BannerCell>) {
        // The layout manager and adapter are both replaced on every bind, so a recycled row starts
        // from a fresh inner list.
        binding.bannersRecycler.layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
        // Decorations survive rebinds of a recycled holder; without this check each bind would
        // stack another 20dp start/end margin.
        if (binding.bannersRecycler.itemDecorationCount == 0) {
            binding.bannersRecycler.addItemDecoration(StartEndMarginDecorator(itemView.context.dpToPixel(20).toInt(), 0))
        }
        binding.bannersRecycler.adapter = BannersAdapter(listener)
        (binding.bannersRecycler.adapter as? BannersAdapter)?.setData(cells)
    }
}
