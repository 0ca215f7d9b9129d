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

/**
 * Shows a hotel's description. The shimmer skeleton stays visible until a non-null Hotel is bound.
 */
class HotelDescriptionViewHolder(
    view: View,
    private val listener: HotelsListener,
) : RecyclerView.ViewHolder(view) {
    private val binding = ItemHotelPagerDescriptionBinding.bind(view)

    private lateinit var preview: HotelPreview
    private var hotel: Hotel? = null

    fun bind(
        preview: HotelPreview,
        hotel: Hotel?,
    ) {
        this.preview = preview
        this.hotel = hotel
        // Only a loaded hotel is displayed. With a null hotel the views are left as they were.
        if (this.hotel != null) {
            displayData()
        }
    }

    private fun displayData() {
        // Both the card and the inner text list call this same action. hotel!! holds because
        // displayData runs only after a non-null hotel was stored.
        val onClick = {
            listener.onDescriptionClick(hotel!!, preview.priceNight, preview.currency)
        }
        binding.content.setDebounceClickListener {
            onClick()
        }
        binding.recyclerView.layoutManager = LinearLayoutManager(itemView.context)
        binding.recyclerView.itemAnimator = DefaultItemAnimator()
        binding.recyclerView.adapter = DescriptionAdapter(hotel!!.description) {
            onClick()
        }
        val nestedListener = NestedScrollTouchListener(itemView.context)
        nestedListener.touchNoLimit = true
        binding.recyclerView.addOnItemTouchListener(nestedListener)

        // Content replaces the skeleton only after the list and its listeners are set up.
        binding.content.visibility = View.VISIBLE
        binding.skeleton.shimmer.visibility = View.GONE
    }
}
