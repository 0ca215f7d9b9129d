/*
 * Binds the amenities page of the room pager as a two-column staggered grid built from the room's
 * facilitiesDiff list. Clicks on the page content or on the grid report the room through
 * onViewAllAmenitiesClick. The layout manager, animator and adapter are rebuilt on every bind,
 * while the touch listener is created once per holder.
 */
package me.dravezo.hotel.presentation.hotel.pager.amenities

import android.view.View
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import me.dravezo.core.domain.entity.HotelRoom
import me.dravezo.core.extensions.setDebounceClickListener
import me.dravezo.core.presentation.utils.NestedScrollTouchListener
import me.dravezo.hotel.databinding.ItemHotelPagerAmenitiesBinding
import me.dravezo.hotel.presentation.hotel.adapter.HotelListener

class AmenitiesViewHolder(view: View, private val listener: HotelListener) : RecyclerView.ViewHolder(view) {

    private val binding = ItemHotelPagerAmenitiesBinding.bind(view)

    /**
     * Created once per holder, so the same instance can be removed and re-added on each bind.
     */
    private val nestedScrollTouchListener = NestedScrollTouchListener(view.context).apply {
        touchNoLimit = true
    }

    fun bind(room: HotelRoom) {
        binding.recyclerView.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        binding.recyclerView.itemAnimator = DefaultItemAnimator()
        binding.recyclerView.adapter = AmenitiesAdapter(room.facilitiesDiff, room, listener)
        // Removing before adding keeps this listener registered exactly once when the holder is
        // bound again after recycling.
        binding.recyclerView.removeOnItemTouchListener(nestedScrollTouchListener)
        binding.recyclerView.addOnItemTouchListener(nestedScrollTouchListener)

        binding.content.setDebounceClickListener {
            listener.onViewAllAmenitiesClick(room)
        }

        binding.recyclerView.setDebounceClickListener {
            listener.onViewAllAmenitiesClick(room)
        }
    }
}
