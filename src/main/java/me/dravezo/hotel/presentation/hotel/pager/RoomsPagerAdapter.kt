/*
 * Supplies the three fixed pages shown for one hotel room. The order of view-type codes in
 * cellTypes sets both the page count and each page's position. getItemViewType maps a position to
 * its code, onCreateViewHolder turns that code into an inflated view and matching holder, and
 * onBindViewHolder hands the same room to that holder. All holders share the listener given at
 * construction.
 */
package me.dravezo.hotel.presentation.hotel.pager

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import me.dravezo.core.domain.entity.HotelRoom
import me.dravezo.hotel.R
import me.dravezo.hotel.presentation.hotel.adapter.HotelListener
import me.dravezo.hotel.presentation.hotel.pager.amenities.AmenitiesViewHolder
import me.dravezo.hotel.presentation.hotel.pager.description.RoomDescriptionViewHolder
import me.dravezo.hotel.presentation.hotel.pager.photos.PhotosViewHolder

class RoomsPagerAdapter(private val room: HotelRoom, private val listener: HotelListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds one view-type code per page. Its size is the item count and its index is the adapter
     * position, so adding or reordering entries here changes the pager without touching the other
     * methods.
     */
    private val cellTypes: ArrayList<Int> = ArrayList()

    init {
        /**
         * 1 - photos
         * 3 - description
         * 2 - amenities
         */
        cellTypes.add(VIEW_TYPE_PHOTOS)
        cellTypes.add(VIEW_TYPE_DESCRIPTION)
        cellTypes.add(VIEW_TYPE_AMENITIES)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // A code other than the three constants raises IllegalArgumentException. This can only
        // happen if a code is added to cellTypes without a branch here.
        return when (viewType) {
            VIEW_TYPE_PHOTOS -> {
                val view = inflater.inflate(
                    R.layout.item_hotel_pager_photos,
                    parent, false
                )
                PhotosViewHolder(view, listener)
            }
            VIEW_TYPE_AMENITIES -> {
                val view = inflater.inflate(
                    R.layout.item_hotel_pager_amenities,
                    parent, false
                )
                AmenitiesViewHolder(view, listener)
            }
            VIEW_TYPE_DESCRIPTION -> {
                val view = inflater.inflate(
                    R.layout.item_room_pager_description,
                    parent, false
                )
                RoomDescriptionViewHolder(view, listener)
            }
            else -> throw IllegalArgumentException("Unknown viewType $viewType")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Dispatch goes by holder class, not by position, so each page binds the whole room
        // wherever it sits. A holder of any other class is left unbound.
        when (holder) {
            is PhotosViewHolder -> {
                holder.bind(room)
            }
            is AmenitiesViewHolder -> {
                holder.bind(room)
            }
            is RoomDescriptionViewHolder -> {
                holder.bind(room)
            }
        }
    }

    override fun getItemCount(): Int {
        return cellTypes.size
    }

    override fun getItemViewType(position: Int): Int {
        // Positions 0, 1 and 2 give 1, 3 and 2, so the description page comes before the amenities
        // page even though its code is larger.
        return cellTypes[position]
    }

    companion object {
        private const val VIEW_TYPE_PHOTOS = 1
        private const val VIEW_TYPE_AMENITIES = 2
        private const val VIEW_TYPE_DESCRIPTION = 3
    }
}
