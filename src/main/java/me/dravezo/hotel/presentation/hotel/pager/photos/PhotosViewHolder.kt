/*
 * Shows a room's photo carousel page. When the room has no photos, an empty background and text
 * are shown instead. Otherwise PhotoPagerAdapter fills a RecyclerView that uses
 * CarouselLayoutManager, a snap helper and a page indicator. The touch and scroll listeners are
 * stored in fields and replaced on each non-empty bind, so a recycled holder carries only one of
 * each. Whenever scrolling settles, the room title is passed to HotelListener.logPhotoScroll.
 */
package me.dravezo.hotel.presentation.hotel.pager.photos

import android.view.View
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import me.dravezo.core.domain.entity.HotelRoom
import me.dravezo.core.extensions.gone
import me.dravezo.core.extensions.visible
import me.dravezo.core.presentation.global.CarouselLayoutManager
import me.dravezo.core.presentation.utils.NestedScrollTouchListener
import me.dravezo.hotel.databinding.ItemHotelPagerPhotosBinding
import me.dravezo.hotel.presentation.hotel.adapter.HotelListener

class PhotosViewHolder(view: View, private val listener: HotelListener) :
    RecyclerView.ViewHolder(view) {

    private val binding = ItemHotelPagerPhotosBinding.bind(view)

    /**
     * These fields hold the listeners added by the last non-empty bind so the next one can detach
     * them. Both are null until the first such bind.
     */
    private var touchListener: RecyclerView.OnItemTouchListener? = null
    private var scrollListener: RecyclerView.OnScrollListener? = null

    fun bind(room: HotelRoom) = with(this.binding) {

        // A snap helper may only be attached once per RecyclerView
        if(this.recyclerView.onFlingListener == null) {
            // Attaching makes the helper the fling listener, so a non-null value shows that a
            // helper is already attached.
            LinearSnapHelper().attachToRecyclerView(this.recyclerView)
        }

        if (room.photos.isEmpty()) {
            this.recyclerView.gone()
            this.emptyBg.visible()
            this.emptyText.visible()
        } else {
            this.recyclerView.visible()
            this.emptyBg.gone()
            this.emptyText.gone()
            // Each bind sets a fresh layout manager and adapter, replacing the state the recycled
            // holder had before.
            this.recyclerView.layoutManager = CarouselLayoutManager(this@PhotosViewHolder.itemView.context)
            this.recyclerView.itemAnimator = DefaultItemAnimator()
            this.recyclerView.isNestedScrollingEnabled = true
            this.recyclerView.adapter =
                PhotoPagerAdapter(room, this@PhotosViewHolder.listener)
            // Old listeners must be removed before new ones are added. Otherwise every rebind
            // would add another set, and one scroll would log once per bind.
            this@PhotosViewHolder.touchListener?.let { this.recyclerView.removeOnItemTouchListener(it) }
            this@PhotosViewHolder.scrollListener?.let { this.recyclerView.removeOnScrollListener(it) }
            val touch = NestedScrollTouchListener(this@PhotosViewHolder.itemView.context)
            this@PhotosViewHolder.touchListener = touch
            this.recyclerView.addOnItemTouchListener(touch)
            // This listener captures the room from this bind, so it logs that room's title until
            // the next bind replaces it.
            this@PhotosViewHolder.scrollListener = object: RecyclerView.OnScrollListener(){
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // The idle state arrives once when a scroll or fling comes to rest, including
                    // after snapping. Each gesture is therefore logged once rather than on every
                    // frame.
                    if(newState == RecyclerView.SCROLL_STATE_IDLE) {
                        this@PhotosViewHolder.listener.logPhotoScroll(room.title)
                    }
                }
            }.also { this.recyclerView.addOnScrollListener(it) }
            // The indicator is attached after the adapter is set on the list it follows.
            this.indicator.attachToRecyclerView(this.recyclerView)
        }
    }
}
