/*
 * Shows the search form row of the main list: it fills the destination, the room and guest counts
 * and the check-in and check-out dates from a MainCell.Search, and passes taps on each area to
 * MainAdapter.Listener. bind sets both the text and the click handlers, while update redraws only
 * the text, so a holder must go through bind before update is used on it.
 */
package me.dravezo.main.presentation.main.adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import me.dravezo.core.extensions.setDebounceClickListener
import me.dravezo.core.extensions.setOnlyDateWithYear
import me.dravezo.core.extensions.setRoomsGuestsCountText
import me.dravezo.main.databinding.ItemMainSearchBinding

internal class SearchViewHolder(view: View, private val listener: MainAdapter.Listener) : RecyclerView.ViewHolder(view) {

    /**
     * Is overwritten by each bind or update call, and both methods read the shown values through
     * it.
     */
    private lateinit var cell: MainCell.Search
    private val binding = ItemMainSearchBinding.bind(view)

    fun bind(searchCell: MainCell.Search) {
        cell = searchCell

        binding.destination.text = cell.destination

        binding.guests.setRoomsGuestsCountText(cell.rooms, cell.adults, cell.children)

        binding.checkInDate.setOnlyDateWithYear(cell.startDate)
        binding.checkOutDate.setOnlyDateWithYear(cell.finishDate)

        // The handlers pass no cell data to the listener and read nothing from the cell, which is
        // why update can leave them as they are.
        binding.destinationLayout.setDebounceClickListener { listener.onDestinationClick() }
        binding.guestsLayout.setDebounceClickListener { listener.onGuestsClick() }
        binding.datesLayout.setDebounceClickListener { listener.onDatesClick() }
        binding.searchBtn.setDebounceClickListener { listener.onSearchClick() }
    }

    /**
     * Partial refresh for a changed cell. Destination text, guest counts and dates are redrawn; the
     * click handlers stay as bind set them.
     */
    fun update(searchCell: MainCell.Search) {
        cell = searchCell

        binding.destination.text = cell.destination

        binding.guests.setRoomsGuestsCountText(cell.rooms, cell.adults, cell.children)

        binding.checkInDate.setOnlyDateWithYear(cell.startDate)
        binding.checkOutDate.setOnlyDateWithYear(cell.finishDate)
    }
}
