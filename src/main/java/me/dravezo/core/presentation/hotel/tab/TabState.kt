/*
 * Enumerates nine tabs, each carrying a position, a text color resource id and a category label.
 */
package me.dravezo.core.presentation.hotel.tab

import me.dravezo.core.R

/**
 * tabPosition equals each constant's ordinal here, 0 through 8; textColor is an R.color id, so it
 * must be resolved through a context before use.
 */
enum class TabState(val tabPosition: Int, val textColor: Int, val category: String) {
    PHOTOS(0, R.color.white, "Photos"),
    LOCATION(1, R.color.colorTextMain, "Location"),
    TERMS(2, R.color.colorTextDark, "Terms"),
    RATING(3, R.color.colorTextDark, "Ratings"),
    ROOMS(4, R.color.white, "Rooms"),
    RULES(5, R.color.colorTextDark, "Rules"),
    DESCRIPTION(6, R.color.colorTextDark, "Description"),
    FACILITIES(7, R.color.colorTextDark, "Facilities"),
    YOUTUBE(8, R.color.white, "Youtube")
}
