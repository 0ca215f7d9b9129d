/*
 * Feeds a RecyclerView with staylist cells: setData replaces the list, and getItemViewType maps
 * each cell subtype to a view type that onCreateViewHolder turns into a spacer, skeleton, hotel or
 * referral-banner holder. Only hotel holders are bound with data, either fully or updated in place
 * from a payload, using the formats held in the mutable unitsFormat and timeFormat fields. The
 * refresh layout, scroll offset closure and listener are handed to each hotel holder when it is
 * created, and the listener also receives banner clicks.
 */
package me.dravezo.staylist.presentation.staylist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import me.dravezo.core.extensions.dpToPixel
import me.dravezo.core.extensions.setDebounceClickListener
import me.dravezo.core.presentation.global.locale.TimeFormat
import me.dravezo.core.presentation.global.locale.UnitsFormat
import me.dravezo.staylist.R

class StaylistAdapter(
    var unitsFormat: UnitsFormat,
    var timeFormat: TimeFormat,
    private val swipeRefreshLayout: SwipeRefreshLayout,
    private val scrollOffsetClosure: (() -> Int)?,
    private val listener: StaylistHotelsListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Backing list for every position-based call; it is changed only inside setData, so positions
     * match what RecyclerView was last notified of.
     */
    private val cells = ArrayList<StaylistCell>()

    fun setData(newCells: List<StaylistCell>) {
        // When the adapter is empty, or the new list is empty, there is nothing to diff against,
        // so the change is notified as a whole.
        if (cells.isEmpty()) {
            cells.addAll(newCells)
            notifyDataSetChanged()
        } else if (newCells.isEmpty()) {
            cells.clear()
            notifyDataSetChanged()
        } else {
            // Move detection is off (false), so a reordered cell is reported as a removal plus an
            // insertion. The diff reads the old cells, so they must not be replaced before it
            // runs.
            val result = DiffUtil.calculateDiff(
                StaylistDiffCallback(cells, newCells),
                false
            )
            // Updates are dispatched first and the list is refilled right after in the same call,
            // so any later bind reads the new cells.
            result.dispatchUpdatesTo(this)
            cells.clear()
            cells.addAll(newCells)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            VIEW_TYPE_SPACE -> {
                val context = parent.context
                val view = View(context)
                // Spacer views are 1 px wide; their height is 44 dp turned into pixels by
                // dpToPixel.
                view.layoutParams = RecyclerView.LayoutParams(1, parent.dpToPixel(44).toInt())
                SpaceViewHolder(view)
            }
            VIEW_TYPE_SPACE_BOTTOM -> {
                val context = parent.context
                val view = View(context)
                // Bottom spacer works like the regular one but is 120 dp tall.
                view.layoutParams = RecyclerView.LayoutParams(1, parent.dpToPixel(120).toInt())
                SpaceBottomViewHolder(view)
            }
            VIEW_TYPE_SKELETON -> {
                SkeletonViewHolder(
                    inflater.inflate(
                        R.layout.item_staylist_skeleton,
                        parent,
                        false
                    )
                )
            }
            VIEW_TYPE_HOTEL -> {
                HotelViewHolder(
                    inflater.inflate(R.layout.item_staylist_hotel, parent, false),
                    swipeRefreshLayout,
                    scrollOffsetClosure,
                    listener
                )
            }
            VIEW_TYPE_REFERRAL_BANNER -> {
                ReferralBannerViewHolder(
                    inflater.inflate(R.layout.item_staylist_referral_banner, parent, false),
                    listener
                )
            }
            else -> throw IllegalArgumentException("Unknown viewType $viewType")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only hotel holders take data; skeleton, spacer and banner holders have nothing to bind.
        // The cast holds because VIEW_TYPE_HOTEL is only returned for Hotel cells.
        when (holder) {
            is HotelViewHolder -> holder.bind(cells[position] as StaylistCell.Hotel, unitsFormat, timeFormat)
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Only the last (newest) payload is read. If it is a Hotel, the holder is updated in place.
        // Otherwise the call falls back to a full bind.
        if (payloads.isNotEmpty()) {
            when (holder) {
                is HotelViewHolder -> {
                    if (payloads.last() is StaylistCell.Hotel) {
                        holder.update(payloads.last() as StaylistCell.Hotel, unitsFormat, timeFormat)
                    } else {
                        // The base implementation forwards to the two-argument onBindViewHolder,
                        // which does a full bind.
                        super.onBindViewHolder(holder, position, payloads)
                    }
                }
                else -> super.onBindViewHolder(holder, position, payloads)
            }
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    override fun getItemCount(): Int {
        return cells.size
    }

    override fun getItemViewType(position: Int): Int {
        // The when is exhaustive over the sealed StaylistCell, so a new subtype will not compile
        // until it gets a view type here.
        return when (cells[position]) {
            is StaylistCell.Skeleton -> VIEW_TYPE_SKELETON
            is StaylistCell.ReferralBanner -> VIEW_TYPE_REFERRAL_BANNER
            is StaylistCell.Hotel -> VIEW_TYPE_HOTEL
            is StaylistCell.SpaceBottom -> VIEW_TYPE_SPACE_BOTTOM
            is StaylistCell.Space -> VIEW_TYPE_SPACE
        }
    }

    class SkeletonViewHolder(view: View) : RecyclerView.ViewHolder(view)

    class ReferralBannerViewHolder(view: View, listener: StaylistHotelsListener) : RecyclerView.ViewHolder(view) {
        init {
            // A click anywhere on the banner view goes to onReferralBannerClick through
            // setDebounceClickListener.
            view.setDebounceClickListener { listener.onReferralBannerClick() }
        }
    }

    class SpaceViewHolder(view: View) : RecyclerView.ViewHolder(view)

    class SpaceBottomViewHolder(view: View) : RecyclerView.ViewHolder(view)

    companion object {
        /**
         * Private view-type ids; getItemViewType and onCreateViewHolder must use the same
         * constants.
         */
        private const val VIEW_TYPE_HOTEL = 1
        private const val VIEW_TYPE_SPACE = 2
        private const val VIEW_TYPE_SKELETON = 3
        private const val VIEW_TYPE_SPACE_BOTTOM = 4
        private const val VIEW_TYPE_REFERRAL_BANNER = 5
    }
}
