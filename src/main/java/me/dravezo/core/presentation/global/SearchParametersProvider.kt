package me.dravezo.core.presentation.global

import java.text.SimpleDateFormat
import java.util.Locale

import me.dravezo.core.R
import me.dravezo.core.data.storage.SSPreferencesManager
import me.dravezo.core.system.ResourceManager
import me.dravezo.core.extensions.getAsDays

/**
 * Formats the stored search parameters for display
 */
class SearchParametersProvider(
        private val preferencesManager: SSPreferencesManager,
        private val resourceManager: ResourceManager
) {

    fun getDates(): String {
        val start = preferencesManager.startDate
        val finish = preferencesManager.finishDate
        // Month names are always English whatever the device locale, e.g. "05 Mar".
        val format = SimpleDateFormat("dd MMM", Locale.ENGLISH)
        return resourceManager.getString(R.string.core_dates_placeholder, format.format(start), format.format(finish))
    }

    fun getNights(): String {
        val start = preferencesManager.startDate
        val finish = preferencesManager.finishDate
        // 86400000 ms is one day and the division rounds to the nearest day, so a 2-day span one
        // hour short (a clock change) gives 2. The result is negative if finish precedes start.
        val nights = (finish.time - start.time).getAsDays()
        return resourceManager.getQuantityString(R.plurals.core_nights_count, nights, nights)
    }

    fun getRooms(): String {
        val rooms = preferencesManager.rooms
        return resourceManager.getQuantityString(R.plurals.core_rooms_count, rooms, rooms)
    }

    fun getGuests(): String {
        // Adults and children are counted together.
        val guests = preferencesManager.adults + preferencesManager.children

        return resourceManager.getQuantityString(R.plurals.core_guests_count, guests, guests)
    }

    /**
     * Same count as getNights, returned as a bare number.
     */
    fun getNightsCount(): Int {
        val start = preferencesManager.startDate
        val finish = preferencesManager.finishDate
        return (finish.time - start.time).getAsDays()
    }
}
