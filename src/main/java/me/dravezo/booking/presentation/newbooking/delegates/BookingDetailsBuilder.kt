/*
 * Formats the short summary strings of the booking screen from room cells, using plural resources
 * so that counts read correctly. Each formatter counts rooms, sums guests and tallies meal guests
 * the same way. The subtotal variant also adds the stay length in nights, read from the stored
 * start and finish dates.
 */
package me.dravezo.booking.presentation.newbooking.delegates

import me.dravezo.booking.R
import me.dravezo.booking.presentation.newbooking.adapter.BookingCell
import me.dravezo.core.data.storage.SSPreferencesManager
import me.dravezo.core.extensions.getAsDays
import me.dravezo.core.system.ResourceManager

class BookingDetailsBuilder(
    private val resourceManager: ResourceManager,
    private val preferencesManager: SSPreferencesManager
) {
    /**
     * Takes the rooms as given, with no deleted filter, unlike the ArrayList overload below.
     */
    fun getUnderButtonDetails(roomItemCells: List<BookingCell.Room>): String {
        val roomsCount = roomItemCells.size
        val guestsCount = roomItemCells.sumOf { it.item.totalGuests }
        var mealForGuests = 0
        roomItemCells.forEach {
            if (it.item.rate.hasAnyMeal()) {
                // Meal guests count adults plus children only in rooms whose rate has a meal. A
                // meal room of 2 adults and 1 child plus a no-meal room of 2 adults yields 3.
                // Guests instead come from totalGuests.
                mealForGuests += it.item.guestsData.adultsCount + it.item.guestsData.childrenAges.size
            }
        }
        return StringBuilder().apply {
            append(resourceManager.getQuantityString(R.plurals.booking_rooms_count, roomsCount, roomsCount))
            append(", ")
            append(resourceManager.getQuantityString(R.plurals.booking_guests_count, guestsCount, guestsCount))
            append(", ")
            // The under-button text always ends with a meal part, using the no-meal string when
            // the tally is zero.
            if (mealForGuests > 0) {
                append(resourceManager.getString(R.string.booking_meal_for, mealForGuests))
            } else {
                append(resourceManager.getString(R.string.booking_meal_no_meal))
            }
        }.toString()
    }

    /**
     * Filters out deleted rooms itself before counting, then builds the same text as the list
     * overload.
     */
    fun getUnderButtonDetails(cells: ArrayList<BookingCell>): String {
        val roomItemCells = cells.filterIsInstance<BookingCell.Room>().filter { it.deleted.not() }
        val roomsCount = roomItemCells.size
        val guestsCount = roomItemCells.sumOf { it.item.totalGuests }
        var mealForGuests = 0
        roomItemCells.forEach {
            if (it.item.rate.hasAnyMeal()) {
                mealForGuests += it.item.guestsData.adultsCount + it.item.guestsData.childrenAges.size
            }
        }
        return StringBuilder().apply {
            append(resourceManager.getQuantityString(R.plurals.booking_rooms_count, roomsCount, roomsCount))
            append(", ")
            append(resourceManager.getQuantityString(R.plurals.booking_guests_count, guestsCount, guestsCount))
            append(", ")
            if (mealForGuests > 0) {
                append(resourceManager.getString(R.string.booking_meal_for, mealForGuests))
            } else {
                append(resourceManager.getString(R.string.booking_meal_no_meal))
            }
        }.toString()
    }

    fun getSubtotalDetails(cells: ArrayList<BookingCell>): String {
        val roomCellItems = cells.filterIsInstance<BookingCell.Room>().filter { it.deleted.not() }
        val roomsCount = roomCellItems.size
        val guestsCount = roomCellItems.sumOf { it.item.totalGuests }

        var mealForGuests = 0
        roomCellItems.forEach {
            if (it.item.rate.hasAnyMeal()) {
                mealForGuests += it.item.guestsData.adultsCount + it.item.guestsData.childrenAges.size
            }
        }

        // Reads the stored dates on each call, so the nights shown follow whatever dates are saved
        // at that moment.
        val nightsCount = getNightsCount()
        return StringBuilder().apply {
            append(resourceManager.getQuantityString(R.plurals.booking_rooms_count, roomsCount, roomsCount))
            append(", ")
            append(resourceManager.getQuantityString(R.plurals.booking_nights_count, nightsCount, nightsCount))
            append(", ")
            append(resourceManager.getQuantityString(R.plurals.booking_guests_count, guestsCount, guestsCount))
            // Unlike the under-button text, this leaves the meal part out entirely when nobody has
            // a meal.
            if (mealForGuests > 0) {
                append(", ")
                append(resourceManager.getQuantityString(R.plurals.booking_meal_for_guests_count, mealForGuests, mealForGuests))
            }
        }.toString()
    }

    private fun getNightsCount(): Int {
        val start = preferencesManager.startDate
        val finish = preferencesManager.finishDate
        // Takes the difference of the two dates' time values and converts it to days through
        // getAsDays.
        val nightsTimeLong = finish.time - start.time
        return nightsTimeLong.getAsDays()
    }
}
