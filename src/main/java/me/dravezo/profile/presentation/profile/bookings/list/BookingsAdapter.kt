/*
 * Shows a list of BookingsCell values as RecyclerView rows. setData replaces the list,
 * getItemViewType maps each cell subtype to a view-type constant, onCreateViewHolder builds the
 * matching row, and onBindViewHolder casts the cell back to feed its holder. Row clicks go out
 * through Listener.
 */
package me.dravezo.profile.presentation.profile.bookings.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import me.dravezo.core.domain.entity.BookingOrder
import me.dravezo.core.extensions.dpToPixel
import me.dravezo.core.extensions.setDebounceClickListener
import me.dravezo.core.presentation.global.locale.TimeFormat
import me.dravezo.profile.R
import me.dravezo.profile.databinding.ItemBookingEmptyBinding
import me.dravezo.profile.databinding.ItemBookingViewPastBookingsBinding

class BookingsAdapter(
    private val timeFormat: TimeFormat,
    private val listener: Listener,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Each constant pairs one BookingsCell subtype with one row layout, so the values must stay
     * distinct.
     */
    companion object {
        private const val VIEW_TYPE_ORDER = 1
        private const val VIEW_TYPE_EMPTY = 2
        private const val VIEW_TYPE_PAST_BOOKINGS = 3
        private const val VIEW_TYPE_SPACE = 4
    }

    /**
     * Changed only through setData, so positions match what RecyclerView was last told.
     */
    private val cells = arrayListOf<BookingsCell>()

    /**
     * Replaces the whole list without diffing, so every visible row is rebound; an empty list
     * shows no rows.
     */
    fun setData(newCells: List<BookingsCell>) {
        cells.clear()
        cells.addAll(newCells)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            VIEW_TYPE_ORDER -> OrderViewHolder(inflater.inflate(R.layout.item_booking_order, parent, false))
            VIEW_TYPE_EMPTY -> EmptyViewHolder(inflater.inflate(R.layout.item_booking_empty, parent, false))
            VIEW_TYPE_PAST_BOOKINGS -> ViewPastBookingsViewHolder(inflater.inflate(R.layout.item_booking_view_past_bookings, parent, false))
            // A blank spacer 1 px wide and 100 dp tall with no data, so onBindViewHolder leaves it
            // alone.
            VIEW_TYPE_SPACE -> SpaceViewHolder(View(parent.context).apply { layoutParams = RecyclerView.LayoutParams(1, parent.dpToPixel(100).toInt()) })
            else -> throw IllegalArgumentException("Unknown viewType $viewType")
        }
    }

    /**
     * The casts rely on getItemViewType having picked the holder from the same cell; if the two
     * mappings disagree, a ClassCastException is thrown here.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is OrderViewHolder -> holder.bind((cells[position] as BookingsCell.BookingOrder).order, timeFormat, listener)
            is EmptyViewHolder -> holder.bind((cells[position] as BookingsCell.EmptyBookings).text)
            is ViewPastBookingsViewHolder -> holder.bind(listener)
        }
    }

    override fun getItemCount(): Int {
        return cells.size
    }

    /**
     * The when is exhaustive over the sealed class, so a new cell subtype won't compile until it
     * gets a view type.
     */
    override fun getItemViewType(position: Int): Int {
        return when (cells[position]) {
            is BookingsCell.BookingOrder -> VIEW_TYPE_ORDER
            is BookingsCell.EmptyBookings -> VIEW_TYPE_EMPTY
            is BookingsCell.ViewPastBookings -> VIEW_TYPE_PAST_BOOKINGS
            is BookingsCell.Space -> VIEW_TYPE_SPACE
        }
    }

    class EmptyViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        private val binding = ItemBookingEmptyBinding.bind(view)

        fun bind(text: String) {
            binding.emptyText.setText(text)
        }
    }

    class ViewPastBookingsViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val binding = ItemBookingViewPastBookingsBinding.bind(view)

        fun bind(listener: Listener) = with(binding) {
            pastBookings.setDebounceClickListener {
                listener.onViewPastClick()
            }
        }
    }

    class SpaceViewHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * Handed to the order and past-bookings holders at bind time.
     */
    interface Listener {
        fun onOrderClick(order: BookingOrder)
        fun onViewPastClick()
    }
}
