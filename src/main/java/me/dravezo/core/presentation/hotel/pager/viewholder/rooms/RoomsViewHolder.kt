/*
 * Hosts the rooms carousel for one hotel in the hotel pager. bind saves the hotel and the units,
 * then shows a skeleton while the hotel is null or builds the carousel through displayData.
 * displayData sets up snapping, the carousel layout manager, a new RoomPagerAdapter, a
 * nested-scroll touch listener and the page indicator, then swaps the skeleton for the content. It
 * reads the stored hotel with !!, so it runs only after bind has stored a hotel that is not null.
 */
package me.dravezo.core.presentation.hotel.pager.viewholder.rooms

import android.view.View
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import me.dravezo.core.databinding.ItemHotelPagerRoomsBinding
import me.dravezo.core.domain.entity.Hotel
import me.dravezo.core.domain.entity.HotelPreview
import me.dravezo.core.presentation.global.CarouselLayoutManager
import me.dravezo.core.presentation.global.locale.UnitsFormat
import me.dravezo.core.presentation.hotel.HotelsListener
import me.dravezo.core.presentation.utils.NestedScrollTouchListener

class RoomsViewHolder(
    view: View,
    private val swipeRefreshLayout: SwipeRefreshLayout?,
    private val scrollOffsetClosure: (() -> Int)?,
    private val listener: HotelsListener
) :
    RecyclerView.ViewHolder(view) {

    private val binding = ItemHotelPagerRoomsBinding.bind(view)

    private var hotel: Hotel? = null

    /**
     * Used until bind supplies the units.
     */
    private var unitsFormat: UnitsFormat = UnitsFormat.IMPERIAL

    /**
     * Kept so the next displayData can remove it before adding a new one; without that, each
     * rebind would stack one more listener on the same RecyclerView.
     */
    private var touchListener: NestedScrollTouchListener? = null

    fun bind(
        preview: HotelPreview,
        hotel: Hotel?,
        unitsFormat: UnitsFormat
    ) {
        this.hotel = hotel
        this.unitsFormat = unitsFormat
        // A null hotel shows the skeleton until a hotel arrives.
        if (hotel != null) {
            displayData()
        } else {
            binding.skeleton.shimmer.visibility = View.VISIBLE
            binding.content.visibility = View.GONE
        }
    }

    @Suppress("LongMethod")
    private fun displayData() {
        // A snap helper sets itself as the fling listener, and attaching a new one while another
        // is set throws, so a rebind skips this step.
        if (binding.recyclerView.onFlingListener == null) {
            LinearSnapHelper().attachToRecyclerView(binding.recyclerView)
        }
        val context = itemView.context
        binding.recyclerView.layoutManager = CarouselLayoutManager(context)
        binding.recyclerView.itemAnimator = DefaultItemAnimator()
        binding.recyclerView.isNestedScrollingEnabled = true

        // A new adapter is made on each bind, so the cards always reflect the hotel just stored.
        binding.recyclerView.adapter = RoomPagerAdapter(hotel!!, unitsFormat, listener)

        touchListener?.let { binding.recyclerView.removeOnItemTouchListener(it) }
        touchListener = NestedScrollTouchListener(
            context,
            swipeRefreshLayout,
            scrollOffsetClosure
        )
        binding.recyclerView.addOnItemTouchListener(touchListener!!)

        binding.indicator.attachToRecyclerView(binding.recyclerView)

        binding.skeleton.shimmer.visibility = View.GONE
        binding.content.visibility = View.VISIBLE
    }
}
