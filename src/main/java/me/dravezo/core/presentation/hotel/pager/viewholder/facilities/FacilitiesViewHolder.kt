/*
 * Shows a hotel's facilities inside a pager item as a two-column staggered grid. bind stores the
 * preview and hotel, and only when the hotel is present does it hide the shimmer skeleton, show
 * the content and build the adapter from flattened facility cells. Taps on the container or the
 * list open the full facilities screen with the preview's nightly price and currency.
 */
package me.dravezo.core.presentation.hotel.pager.viewholder.facilities

import android.view.View
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import me.dravezo.core.databinding.ItemHotelPagerFacilitiesBinding
import me.dravezo.core.domain.entity.Hotel
import me.dravezo.core.domain.entity.HotelPreview
import me.dravezo.core.extensions.setDebounceClickListener
import me.dravezo.core.presentation.hotel.HotelsListener
import me.dravezo.core.presentation.utils.NestedScrollTouchListener

class FacilitiesViewHolder(
    view: View,
    private val listener: HotelsListener,
) : RecyclerView.ViewHolder(view) {
    private val binding = ItemHotelPagerFacilitiesBinding.bind(view)
    /**
     * Assigned in bind before displayData reads it, so displayData must never run before the first
     * bind.
     */
    private lateinit var preview: HotelPreview
    private var hotel: Hotel? = null
    private val touchListener = NestedScrollTouchListener(view.context).apply {
        touchNoLimit = true
    }

    /**
     * With a null hotel nothing on screen changes, so a recycled holder keeps whatever state its
     * views were last given.
     */
    fun bind(preview: HotelPreview, hotel: Hotel?) {
        this.preview = preview
        this.hotel = hotel
        if (hotel != null) {
            displayData()
        }
    }

    private fun displayData() {
        binding.recyclerView.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        binding.recyclerView.itemAnimator = DefaultItemAnimator()
        binding.recyclerView.adapter = HotelFacilitiesAdapter(preview, hotel!!, buildFacilitiesCells(), listener)
        binding.content.visibility = View.VISIBLE
        binding.skeleton.shimmer.visibility = View.GONE
        // Removing first leaves one copy of the same listener, even though displayData runs on
        // every bind with a hotel.
        binding.recyclerView.removeOnItemTouchListener(touchListener)
        binding.recyclerView.addOnItemTouchListener(touchListener)
        // Both the container and the list open the facilities screen
        val action: (View) -> Unit = {
            listener.onFacilitiesClick(hotel!!, preview.priceNight, preview.currency)
        }
        binding.content.setDebounceClickListener(action)
        binding.recyclerView.setDebounceClickListener(action)
    }

    /**
     * Each group header is followed by its facilities, then one Space cell ends the list; groups
     * with 2 and 3 facilities give 1+2+1+3+1 = 8 cells.
     */
    private fun buildFacilitiesCells(): List<FacilityCell> {
        val cells = mutableListOf<FacilityCell>()

        for (facilityGroup in hotel!!.facilityTypes) {
            cells.add(FacilityCell.FacilityGroup(facilityGroup))

            facilityGroup.facilities.forEach {
                cells.add(FacilityCell.Facility(it))
            }
        }

        cells.add(FacilityCell.Space)

        return cells
    }
}
