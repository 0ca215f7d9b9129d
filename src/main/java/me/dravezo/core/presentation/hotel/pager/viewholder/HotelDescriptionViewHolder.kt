/*
 * Pager row that shows a hotel's description, with a shimmer skeleton until the hotel has loaded.
 * bind stores the preview and the hotel. When a hotel is present, displayData wires one shared
 * click action to both the card and a nested one-row DescriptionAdapter list. That action reports
 * the tap to HotelsListener with the preview's nightly price and currency. bind must run before
 * any tap, because preview is lateinit.
 */
package me.dravezo.core.presentation.hotel.pager.viewholder

import android.view.View

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import me.dravezo.core.databinding.ItemHotelPagerDescriptionBinding
import me.dravezo.core.domain.entity.Hotel
import me.dravezo.core.domain.entity.HotelPreview
import me.dravezo.core.extensions.setDebounceClickListener
import me.dravezo.core.presentation.hotel.HotelsListener
import me.dravezo.core.presentation.utils.NestedScrollTouchListener

class HotelDescriptionViewHolder(
    view: View,
    private val listener: HotelsListener,
) : RecyclerView.ViewHolder(view) {
    private val binding = ItemHotelPagerDescriptionBinding.bind(view)

    private lateinit var preview: HotelPreview
    private var hotel: Hotel? = null
    /**
     * A single touch listener with touchNoLimit enabled is created per holder and reused across
     * every bind.
     */
    private val nestedListener = NestedScrollTouchListener(view.context).apply { touchNoLimit = true }

    fun bind(
        preview: HotelPreview,
        hotel: Hotel?,
    ) {
        this.preview = preview
        this.hotel = hotel
        // Only a loaded hotel is displayed. With a null hotel the skeleton is shown again.
        if (this.hotel != null) {
            displayData()
        } else {
            binding.content.visibility = View.GONE
            binding.skeleton.shimmer.visibility = View.VISIBLE
        }
    }

    private fun displayData() {
        // Both the card and the inner text list call this same action. It does nothing
        // if the holder has since been bound without a hotel.
        val onClick = {
            hotel?.let { listener.onDescriptionClick(it, preview.priceNight, preview.currency) }
        }
        binding.content.setDebounceClickListener {
            onClick()
        }
        binding.recyclerView.layoutManager = LinearLayoutManager(itemView.context)
        binding.recyclerView.itemAnimator = DefaultItemAnimator()
        // A new adapter is built on every bind. hotel is non-null here because bind only calls
        // displayData after checking it.
        binding.recyclerView.adapter = DescriptionAdapter(hotel!!.description) {
            onClick()
        }
        // Removing the listener before adding it keeps it from being registered twice when the
        // same holder is bound again.
        binding.recyclerView.removeOnItemTouchListener(nestedListener)
        binding.recyclerView.addOnItemTouchListener(nestedListener)

        binding.content.visibility = View.VISIBLE
        binding.skeleton.shimmer.visibility = View.GONE
    }
}
