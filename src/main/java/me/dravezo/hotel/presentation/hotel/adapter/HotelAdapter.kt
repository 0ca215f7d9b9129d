/*
 * Shows a hotel's rooms in a RecyclerView built from HotelCell values: setData replaces the cells,
 * getItemViewType maps each cell to a view type and onCreateViewHolder builds the matching holder.
 * Room cards get a full bind the first time and an in-place update when HotelDiffCallback supplies
 * a payload; spacer and skeleton holders are never bound.
 */
package me.dravezo.hotel.presentation.hotel.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import me.dravezo.core.data.storage.SSPreferencesManager
import me.dravezo.core.extensions.dpToPixel
import me.dravezo.core.presentation.global.locale.UnitsFormat
import me.dravezo.hotel.R

class HotelAdapter(
    private val unitsFormat: UnitsFormat,
    private val preferencesManager: SSPreferencesManager,
    private val listener: HotelListener,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Adapter's own list; setData copies elements into it rather than keeping the caller's list.
     */
    private val cells = arrayListOf<HotelCell>()

    fun setData(newCells: List<HotelCell>) {
        // An empty adapter takes the new list with a full refresh, and an empty new list clears it
        // the same way; otherwise a diff without move detection dispatches only changed rows. For
        // example, [SpaceTop, Room 5 amount 1] to [SpaceTop, Room 5 amount 2] yields one change at
        // position 1 carrying the new Room as payload.
        if (cells.isEmpty()) {
            cells.addAll(newCells)
            notifyDataSetChanged()
        } else if (newCells.isEmpty()) {
            cells.clear()
            notifyDataSetChanged()
        } else {
            val result: DiffUtil.DiffResult = DiffUtil.calculateDiff(HotelDiffCallback(cells, newCells), false)
            result.dispatchUpdatesTo(this)
            cells.clear()
            cells.addAll(newCells)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            VIEW_TYPE_ROOM -> {
                val view = inflater.inflate(R.layout.item_hotel_room, parent, false)
                RoomViewHolder(view, listener, preferencesManager)
            }
            VIEW_TYPE_SKELETON -> {
                SkeletonViewHolder(inflater.inflate(R.layout.skeleton_hotel_card, parent, false))
            }
            VIEW_TYPE_SPACE_TOP -> {
                // Empty spacer with a fixed height
                SpaceViewHolder(View(parent.context).apply {
                    // Height is 44 passed through dpToPixel; the bottom spacer uses 100 the same
                    // way.
                    layoutParams = RecyclerView.LayoutParams(1, parent.dpToPixel(44).toInt())
                })
            }
            VIEW_TYPE_SPACE_BOTTOM -> {
                SpaceViewHolder(View(parent.context).apply {
                    layoutParams = RecyclerView.LayoutParams(1, parent.dpToPixel(100).toInt())
                })
            }
            else -> {
                // Reached only if getItemViewType returns a code with no branch here, so the two
                // must stay in step.
                throw IllegalArgumentException("Unknown viewType $viewType")
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is RoomViewHolder -> {
                // The cast holds because a RoomViewHolder is only created for VIEW_TYPE_ROOM,
                // which only Room cells produce.
                val room = cells[position] as HotelCell.Room
                holder.bind(room, unitsFormat)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        // The payload is the new Room from HotelDiffCallback, so the card updates in place. Only
        // the latest payload is used; anything else falls back to a full bind.
        if (holder is RoomViewHolder && payloads.isNotEmpty() && payloads.last() is HotelCell.Room) {
            val room = payloads.last() as HotelCell.Room
            holder.update(room)
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    override fun getItemCount(): Int {
        return cells.size
    }

    override fun getItemViewType(position: Int): Int {
        // The else branch catches SpaceBottom, the one remaining HotelCell subclass; any new
        // subclass would also get the bottom spacer.
        return when (cells[position]) {
            is HotelCell.Room -> VIEW_TYPE_ROOM
            is HotelCell.SpaceTop -> VIEW_TYPE_SPACE_TOP
            is HotelCell.Skeleton -> VIEW_TYPE_SKELETON
            else -> VIEW_TYPE_SPACE_BOTTOM
        }
    }

    private inner class SpaceViewHolder(view: View) : RecyclerView.ViewHolder(view)
    private inner class SkeletonViewHolder(view: View) : RecyclerView.ViewHolder(view)

    companion object {

        /**
         * The codes only need to be distinct, since they link getItemViewType to
         * onCreateViewHolder.
         */
        private const val VIEW_TYPE_ROOM = 1
        private const val VIEW_TYPE_SPACE_TOP = 2
        private const val VIEW_TYPE_SPACE_BOTTOM = 3
        private const val VIEW_TYPE_SKELETON = 4
    }
}
