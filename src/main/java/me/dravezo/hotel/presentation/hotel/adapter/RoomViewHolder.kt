/*
 * Binds one hotel room row in a RecyclerView: bind fills the texts, builds a ViewPager2 of room
 * pages and wires the select and counter buttons, while update applies a newer cell without
 * rebuilding the pager. The pager's page callback reports swipes to the listener and maps the page
 * position to a TabState, which drives the text colors and price background. The room, cell and
 * tabState fields are shared between the two methods, and update relies on bind having run first,
 * since those fields are lateinit.
 */
package me.dravezo.hotel.presentation.hotel.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import me.dravezo.core.data.storage.SSPreferencesManager
import me.dravezo.core.domain.entity.BookingData
import me.dravezo.core.domain.entity.HotelRoom
import me.dravezo.core.extensions.getColor
import me.dravezo.core.extensions.setCardPageTransformer
import me.dravezo.core.extensions.setDebounceClickListener
import me.dravezo.core.extensions.setDrawableColor
import me.dravezo.core.extensions.setPrice
import me.dravezo.core.presentation.global.locale.UnitsFormat
import me.dravezo.hotel.R
import me.dravezo.hotel.databinding.ItemHotelRoomBinding
import me.dravezo.hotel.presentation.hotel.adapter.HotelCell.Room
import me.dravezo.hotel.presentation.hotel.pager.RoomsPagerAdapter
import me.dravezo.hotel.presentation.hotel.tabs.TabState

internal class RoomViewHolder(
    view: View,
    private val listener: HotelListener,
    private val preferencesManager: SSPreferencesManager,
) : RecyclerView.ViewHolder(view) {

    private val binding: ItemHotelRoomBinding
    /**
     * Set by bind and replaced by update; reading either field before bind throws.
     */
    private lateinit var room: HotelRoom
    private lateinit var cell: Room
    private lateinit var tabState: TabState
    /**
     * Kept so a rebind can unregister the previous callback; otherwise a recycled holder would
     * collect one callback per bind.
     */
    private var pageChangeCallback: ViewPager2.OnPageChangeCallback? = null

    init {
        binding = ItemHotelRoomBinding.bind(view)
    }

    fun bind(c: Room, unitsFormat: UnitsFormat) {
        this.cell = c
        this.room = cell.room
        this.tabState = cell.tabState

        setTextColors(tabState)

        binding.title.text = room.title
        // The text is the formatted size, a space, then the unit name from the same UnitsFormat.
        binding.roomSize.text = unitsFormat.formatRoomSize(room.roomSize.toInt()).toString() + ' ' + unitsFormat.getRoomSizeUnitName()
        binding.occupancySize.text = "× " + room.occupancyInfo.maxOccupancy


        with(binding.viewPager) {
            // With clipping off and up to three off-screen pages kept, pages can draw outside the
            // pager's padding area next to the current one.
            clipToPadding = false
            clipChildren = false
            offscreenPageLimit = 3
        }

        binding.viewPager.setCardPageTransformer()
        pageChangeCallback?.let { binding.viewPager.unregisterOnPageChangeCallback(it) }
        pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Reads the room field when the page changes, so it reports the room currently
                // held, even after update has replaced it.
                listener.onPageChange(position, room.roomId)

                // Keep the cell's tab and text colors in sync with the swiped page
                TabState.values().firstOrNull { it.tabPosition == position }?.let {
                    this@RoomViewHolder.cell = this@RoomViewHolder.cell.copy(tabState = it)
                    setTextColors(it)
                }
            }
        }.also { binding.viewPager.registerOnPageChangeCallback(it) }
        // A new adapter is made on each bind, then the pager jumps without animation to the cell's
        // stored tab.
        binding.viewPager.adapter = RoomsPagerAdapter(room, listener)
        binding.viewPager.setCurrentItem(cell.tabState.tabPosition, false)

        displaySelectPrice()
    }

    /**
     * Only the counters and the selected tab are refreshed here; texts and click listeners stay as
     * set by the last bind.
     */
    fun update(c: Room) {
        this.cell = c
        this.room = cell.room

        // Sold-out rooms skip the counters, which force-unwrap bookingData.
        if (room.soldOut.not()) {
            updateCounters()
        }

        // The pager is moved with a smooth scroll only when the tab differs from the one last
        // applied.
        if (tabState != this.cell.tabState) {
            tabState = this.cell.tabState
            binding.viewPager.setCurrentItem(this.cell.tabState.tabPosition, true)
            setTextColors(this.cell.tabState)
        }
    }

    private fun displaySelectPrice() {

        if (room.soldOut) {
            binding.selectButton.isEnabled = false
            binding.selectButton.setText(R.string.hotel_room_sold_out)
            binding.priceContainer.visibility = View.GONE
        } else {
            binding.selectButton.isEnabled = true
            binding.selectButton.setText(R.string.hotel_room_select)
            binding.selectButton.setDebounceClickListener {
                listener.onRoomSelect(room)
            }
            binding.plusHolder.setOnClickListener {
                listener.onRoomPlus(room)
            }
            binding.minusHolder.setOnClickListener {
                listener.onRoomMinus(room)
            }

            binding.priceContainer.visibility = View.VISIBLE
            // An available room must carry bookingData, or the force-unwrap throws; the price
            // shown is the lowest nightly price in its currency.
            binding.price.setPrice(room.bookingData!!.lowestPriceNight(), room.bookingData!!.currency)
            updateCounters()
        }
    }

    private fun updateCounters() {
        val bookingData = room.bookingData!!

        binding.amount.text = room.amount.toString()

        (room.amount < bookingData.maxBookableRooms).let {
            binding.plus.isEnabled = it
            binding.plusHolder.isEnabled = it
        }
        (room.amount > 0).let {
            binding.minus.isEnabled = it
            binding.minusHolder.isEnabled = it
        }

        // The select button shows only while no room is counted, e.g. amount 1 hides it and leaves
        // the plus and minus counters.
        binding.selectButton.visibility = if (room.amount == 0) View.VISIBLE else View.GONE
    }

    private fun setTextColors(tabState: TabState) {
        val color = itemView.getColor(tabState.textColor)

        // A priceBackground of 0 gives dark price text, and setBackgroundResource(0) below then
        // clears the container background; any other resource gets the main text color.
        if (tabState.priceBackground == 0) {
            binding.apply {
                price.setTextColor(itemView.getColor(R.color.colorTextDark))
                night.setTextColor(itemView.getColor(R.color.colorTextDark))
            }
        } else {
            binding.apply {
                price.setTextColor(itemView.getColor(R.color.colorTextMain))
                night.setTextColor(itemView.getColor(R.color.colorTextMain))
            }
        }
        binding.apply {
            title.setTextColor(color)
            occupancySize.setTextColor(color)
            occupancySize.setDrawableColor(color)
            max.setTextColor(color)
            childrenSize.setTextColor(color)
            childrenSize.setDrawableColor(color)
            and.setTextColor(color)
            roomSize.setTextColor(color)
            priceContainer.setBackgroundResource(tabState.priceBackground)
        }
    }
}
