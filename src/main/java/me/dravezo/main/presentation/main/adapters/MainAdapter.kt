/*
 * Top-level adapter for the main screen list, mapping each MainCell subtype to its own view type
 * and holder. setData() chooses between a full refresh and a DiffUtil update. Payloads dispatched
 * with that update are applied as partial updates to search, booking and recent-staylist rows;
 * everything else gets a full bind. TimeFormat and both listeners are handed to holders at
 * creation or bind time.
 */
package me.dravezo.main.presentation.main.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import me.dravezo.core.domain.entity.BookingOrder
import me.dravezo.core.domain.entity.Staylist
import me.dravezo.core.presentation.global.locale.TimeFormat
import me.dravezo.main.R
import me.dravezo.main.presentation.main.banners.BannersAdapter

class MainAdapter(
    private val timeFormat: TimeFormat,
    private val mainListener: Listener,
    private val bannerListener: BannersAdapter.Listener,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The list holders read by position; it changes only through setData, which copies the
     * caller's cells in.
     */
    private val cells = ArrayList<MainCell>()

    fun setData(newCells: List<MainCell>) {
        // First load has nothing to diff against, so rows are added and the whole list refreshed.
        if (cells.isEmpty()) {
            cells.addAll(newCells)
            notifyDataSetChanged()
        } else if (newCells.isEmpty()) {
            cells.clear()
            notifyDataSetChanged()
        } else {
            // The diff runs on the calling thread with move detection off, so a reordered row
            // shows as removal plus insertion. Updates are dispatched while cells still holds the
            // old list; the new cells are copied in right after, before the next layout pass binds
            // from them.
            val diff = DiffUtil.calculateDiff(MainDiffCallback(cells, newCells), false)
            diff.dispatchUpdatesTo(this)
            cells.clear()
            cells.addAll(newCells)
        }
    }

    /**
     * Any view type outside the companion constants throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            VIEW_TYPE_SEARCH -> SearchViewHolder(inflater.inflate(R.layout.item_main_search, parent, false), mainListener)
            VIEW_TYPE_BANNERS -> BannersViewHolder(
                inflater.inflate(R.layout.item_main_banners, parent, false),
                bannerListener
            )
            VIEW_TYPE_BOOKING_ORDER -> BookingOrderViewHolder(
                inflater.inflate(R.layout.item_main_booking_order, parent, false),
                mainListener
            )
            VIEW_TYPE_SERVICE -> ServiceViewHolder(inflater.inflate(R.layout.item_main_service, parent, false))
            VIEW_TYPE_BOOKING_BOOKING_SKELETON -> BookingSkeletonViewHolder(inflater.inflate(R.layout.item_main_booking_skeleton, parent, false))
            VIEW_TYPE_RECENT_STAYLIST -> RecentStaylistViewHolder(inflater.inflate(R.layout.item_main_recent_staylist, parent, false))
            else -> throw IllegalArgumentException("Unknown viewType $viewType")
        }
    }

    /**
     * Only the last payload is used. A payload for a BookingOrder row is the entity itself, not a
     * MainCell.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isNotEmpty()) {
            // A payload that does not match its holder's type is dropped, leaving the row
            // untouched rather than falling back to a full bind.
            if (holder is SearchViewHolder && payloads.last() is MainCell.Search) {
                holder.update(payloads.last() as MainCell.Search)
            } else if (holder is BookingOrderViewHolder && payloads.last() is BookingOrder) {
                holder.update(payloads.last() as BookingOrder)
            } else if (holder is RecentStaylistViewHolder && payloads.last() is MainCell.RecentStaylist) {
                val staylistCell = (payloads.last() as MainCell.RecentStaylist)
                holder.update(staylistCell.staylist, staylistCell.myUserId, mainListener)
            }
        } else {
            // With no payloads the base class calls the two-argument overload for a full bind.
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    /**
     * Each cast holds because getItemViewType picked the holder from the same cell; skeleton
     * holders fall through with nothing to bind.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is BannersViewHolder -> holder.bind((cells[position] as MainCell.Banners).cells)
            is SearchViewHolder -> holder.bind(cells[position] as MainCell.Search)
            is ServiceViewHolder -> holder.bind(mainListener)
            is BookingOrderViewHolder -> holder.bind((cells[position] as MainCell.BookingOrder).order, timeFormat)
            is RecentStaylistViewHolder -> {
                val staylistCell = (cells[position] as MainCell.RecentStaylist)
                holder.bind(staylistCell.staylist, staylistCell.myUserId, mainListener)
            }
        }
    }

    override fun getItemCount() = cells.size

    /**
     * The when must be exhaustive over MainCell, so a new subtype will not compile until it gets a
     * view type here.
     */
    override fun getItemViewType(position: Int): Int {
        return when (cells[position]) {
            is MainCell.Search -> VIEW_TYPE_SEARCH
            is MainCell.Banners -> VIEW_TYPE_BANNERS
            is MainCell.Service -> VIEW_TYPE_SERVICE
            is MainCell.BookingOrder -> VIEW_TYPE_BOOKING_ORDER
            is MainCell.BookingSkeleton -> VIEW_TYPE_BOOKING_BOOKING_SKELETON
            is MainCell.RecentStaylist -> VIEW_TYPE_RECENT_STAYLIST
        }
    }

    /**
     * Skeleton rows only show their inflated layout and have no bind step.
     */
    private inner class BookingSkeletonViewHolder(view: View) : RecyclerView.ViewHolder(view)

    interface Listener {
        fun onHowItWorksClick()
        fun onOpenChatClick()
        fun onDestinationClick()
        fun onDatesClick()
        fun onGuestsClick()
        fun onSearchClick()
        fun onOrderClick(order: BookingOrder)
        fun onViewConfirmation(order: BookingOrder)
        fun onRecentStaylistClick(staylist: Staylist)
    }

    /**
     * These values only link getItemViewType to onCreateViewHolder, so they just need to stay
     * distinct.
     */
    companion object {
        private const val VIEW_TYPE_SEARCH = 2
        private const val VIEW_TYPE_BANNERS = 1
        private const val VIEW_TYPE_BOOKING_ORDER = 3
        private const val VIEW_TYPE_SERVICE = 4
        private const val VIEW_TYPE_BOOKING_BOOKING_SKELETON = 5
        private const val VIEW_TYPE_RECENT_STAYLIST = 6
    }
}
