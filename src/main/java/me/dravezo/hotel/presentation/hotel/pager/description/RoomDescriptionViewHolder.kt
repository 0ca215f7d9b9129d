/*
 * Shows one room's description as a page in a pager. When the description is empty, only a
 * placeholder is shown. Otherwise a vertical list backed by DescriptionAdapter is shown, and taps
 * on the page or on any list item call HotelListener.onDescriptionClick with the bound room. Each
 * non-empty bind builds a new nested-scroll touch listener, removing the one from the previous
 * bind first.
 */
package me.dravezo.hotel.presentation.hotel.pager.description

import android.view.View
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import me.dravezo.core.domain.entity.HotelRoom
import me.dravezo.core.extensions.gone
import me.dravezo.core.extensions.setDebounceClickListener
import me.dravezo.core.extensions.visible
import me.dravezo.core.presentation.hotel.pager.viewholder.DescriptionAdapter
import me.dravezo.core.presentation.utils.NestedScrollTouchListener
import me.dravezo.hotel.databinding.ItemRoomPagerDescriptionBinding
import me.dravezo.hotel.presentation.hotel.adapter.HotelListener

class RoomDescriptionViewHolder(view: View, private val listener: HotelListener) :
    RecyclerView.ViewHolder(view) {

    private val binding = ItemRoomPagerDescriptionBinding.bind(view)
    /**
     * Set by bind before displayData runs. The click lambda reads this property when tapped, so it
     * always reports the most recently bound room.
     */
    private lateinit var room: HotelRoom
    /**
     * Holds the listener added by the last non-empty bind so the next bind can detach it. It is
     * null until the first such bind.
     */
    private var touchListener: NestedScrollTouchListener? = null

    fun bind(room: HotelRoom) {
        this.room = room
        displayData()
    }

    private fun displayData() = with(this.binding) {
        // The page and the adapter get this same lambda, so both tap paths report the room in the
        // same way.
        val action = { listener.onDescriptionClick(room) }
        this.content.setDebounceClickListener {
            action()
        }

        if (room.description.isEmpty()) {
            this.recyclerView.gone()
            this.emptyDescription.visible()
        } else {
            this.recyclerView.visible()
            this.emptyDescription.gone()

            val descriptionList = room.description
            this.recyclerView.layoutManager = LinearLayoutManager(this@RoomDescriptionViewHolder.itemView.context)
            this.recyclerView.itemAnimator = DefaultItemAnimator()
            // Each bind creates a new adapter, which replaces whatever list the recycled holder
            // showed before.
            this.recyclerView.adapter = DescriptionAdapter(descriptionList, action)

            val recyclerViewOnItemTouchListener = NestedScrollTouchListener(this@RoomDescriptionViewHolder.itemView.context)

            recyclerViewOnItemTouchListener.touchNoLimit = true
            // Removing the old listener before adding the new one stops a recycled holder from
            // stacking one extra touch listener per bind.
            touchListener?.let { this.recyclerView.removeOnItemTouchListener(it) }
            touchListener = recyclerViewOnItemTouchListener
            this.recyclerView.addOnItemTouchListener(
                recyclerViewOnItemTouchListener
            )
        }

        // This runs in both branches, so the page becomes visible whether or not a description
        // exists.
        this.content.visible()
    }
}
