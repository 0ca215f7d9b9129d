/*
 * Feeds a RecyclerView from a list of DestinationCell values, with four row kinds: hotels,
 * fixed-height spacers, skeleton placeholders and unavailable-hotel notices. setData keeps its own
 * copy of the cells and either refreshes the whole list or dispatches a DestinationDiffCallback
 * diff. getItemViewType maps each cell subtype to a view type, and onCreateViewHolder builds the
 * matching holder from that type. Hotel rows changed by a diff can be refreshed in place from a
 * payload. The hotel format settings are read again on every bind.
 */
package me.dravezo.destination_new.presentation.destination.adapter

import android.text.Spannable
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import me.dravezo.core.extensions.dpToPixel
import me.dravezo.core.presentation.global.locale.TimeFormat
import me.dravezo.core.presentation.global.locale.UnitsFormat
import me.dravezo.core.presentation.hotel.HotelsListener
import me.dravezo.core.presentation.widget.text.CustomTypefaceSpan
import me.dravezo.destination_new.R
import me.dravezo.destination_new.databinding.ItemNewDestinationUnavailableHotelBinding
import me.dravezo.destination_new.presentation.destination.DestinationCell

/**
 * unitsFormat and timeFormat are mutable and read at bind time, so a new value shows only in rows
 * bound after it is assigned.
 */
class DestinationAdapter(
    var unitsFormat: UnitsFormat,
    var timeFormat: TimeFormat,
    private val swipeRefreshLayout: SwipeRefreshLayout,
    private val scrollOffsetClosure: (() -> Int)?,
    private val listener: HotelsListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The adapter's only list state; getItemCount, getItemViewType and both bind methods all index
     * into it, so it must hold the new contents before RecyclerView binds again.
     */
    private val cells = ArrayList<DestinationCell>()

    /**
     * An empty current list or an empty new list takes a full refresh, because there is nothing
     * useful to diff. Only non-empty to non-empty changes get animated item updates.
     */
    fun setData(newCells: List<DestinationCell>) {
        if (cells.isEmpty()) {
            cells.addAll(newCells)
            notifyDataSetChanged()
        } else {
            if (newCells.isEmpty()) {
                cells.clear()
                notifyDataSetChanged()
            } else {
                // The diff runs with move detection off and compares the cells still held here
                // against newCells. Because of that, cells is replaced only after the updates are
                // dispatched.
                val result = DiffUtil.calculateDiff(DestinationDiffCallback(cells, newCells), false)
                result.dispatchUpdatesTo(this)
                cells.clear()
                cells.addAll(newCells)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)

        return when (viewType) {
            VIEW_TYPE_HOTEL -> {
                HotelViewHolder(
                    layoutInflater.inflate(R.layout.item_new_destination_hotel, parent, false),
                    swipeRefreshLayout,
                    scrollOffsetClosure,
                    listener
                )
            }
            VIEW_TYPE_SPACE -> {
                // Spacer rows are a bare View, 1 px wide and SPACE_HEIGHT dp tall converted to
                // pixels, with nothing to bind.
                SpaceViewHolder(View(parent.context).apply {
                    layoutParams = RecyclerView.LayoutParams(
                        1,
                        parent.dpToPixel(SPACE_HEIGHT).toInt()
                    )
                })
            }
            VIEW_TYPE_SKELETON -> {
                SkeletonViewHolder(
                    layoutInflater.inflate(
                        R.layout.item_new_destination_skeleton,
                        parent,
                        false
                    )
                )
            }
            VIEW_TYPE_UNAVAILABLE_HOTEL -> {
                UnavailableHotelViewHolder(
                    layoutInflater.inflate(
                        R.layout.item_new_destination_unavailable_hotel,
                        parent,
                        false
                    )
                )
            }
            else -> {
                // Reached only for a value outside the four constants that getItemViewType
                // returns.
                throw IllegalArgumentException("Unknown viewType $viewType")
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The casts hold because each holder was created for the view type that getItemViewType
        // derived from the same cell subtype. Skeleton and spacer holders are left unbound.
        when (holder) {
            is HotelViewHolder -> {
                (cells[position] as DestinationCell.Hotel).apply {
                    holder.bind(this, unitsFormat, timeFormat)
                }
            }
            is UnavailableHotelViewHolder -> {
                (cells[position] as DestinationCell.UnavailableHotel).apply {
                    holder.bind(this.title)
                }
            }
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // An empty payload list means a full rebind, which the base class routes to the
        // two-argument onBindViewHolder.
        if (payloads.isNotEmpty()) {
            when (holder) {
                is HotelViewHolder -> {
                    // Only the last payload is applied: changes merged before a layout arrive
                    // oldest first, and each is the new Hotel cell produced by
                    // DestinationDiffCallback.getChangePayload. Any other payload falls through to
                    // a full bind via super.
                    if (payloads.last() is DestinationCell.Hotel) {
                        holder.update(
                            payloads.last() as DestinationCell.Hotel,
                            unitsFormat,
                            timeFormat
                        )
                    }
                }
                else -> {
                    super.onBindViewHolder(holder, position, payloads)
                }
            }
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    override fun getItemCount(): Int = cells.size

    /**
     * Written as an exhaustive when with no else, so a new DestinationCell subtype will not
     * compile until it gets a view type here.
     */
    override fun getItemViewType(position: Int): Int = when (cells[position]) {
            is DestinationCell.Hotel -> VIEW_TYPE_HOTEL
            is DestinationCell.Space -> VIEW_TYPE_SPACE
            is DestinationCell.Skeleton -> VIEW_TYPE_SKELETON
            is DestinationCell.UnavailableHotel -> VIEW_TYPE_UNAVAILABLE_HOTEL
        }


    /**
     * Shows the title inside a formatted placeholder string, with the title part set in bold.
     */
    class UnavailableHotelViewHolder(view: View) :
        RecyclerView.ViewHolder(view) {
        private val binding = ItemNewDestinationUnavailableHotelBinding.bind(view)
        fun bind(title: String) {
            val text =
                SpannableString(
                    itemView.context.getString(
                        R.string.destination_unavailable_hotel_placeholder,
                        title
                    )
                )
            // The bold span covers characters 0 to title.length, so it lines up with the title
            // only when the placeholder resource begins with its title argument. With the title
            // "Ritz", characters 0 to 4 are bold.
            text.setSpan(
                CustomTypefaceSpan(
                    ResourcesCompat.getFont(
                        itemView.context,
                        R.font.roboto_bold
                    )
                ),
                0,
                title.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            binding.unavailableHotel.text = text
        }
    }

    class SkeletonViewHolder(view: View) : RecyclerView.ViewHolder(view)

    inner class SpaceViewHolder(view: View) : RecyclerView.ViewHolder(view)

    companion object {
        /**
         * The four view type ids only need to be distinct from one another; getItemViewType and
         * onCreateViewHolder must agree on them.
         */
        private const val VIEW_TYPE_HOTEL = 1
        private const val VIEW_TYPE_SPACE = 2
        private const val VIEW_TYPE_SKELETON = 3
        private const val VIEW_TYPE_UNAVAILABLE_HOTEL = 4
        /**
         * Measured in dp, not pixels; onCreateViewHolder converts it when it sizes the spacer row.
         */
        private const val SPACE_HEIGHT = 44
    }
}
