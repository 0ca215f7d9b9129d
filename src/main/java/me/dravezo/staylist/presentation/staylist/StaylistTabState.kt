/*
 * Lists the tabs of a staylist hotel row, each with a position index, a text color resource from
 * the core module and a category label. Positions run from 0 to 10 in declaration order, so each
 * tabPosition equals its ordinal.
 */
package me.dravezo.staylist.presentation.staylist

import me.dravezo.core.R

enum class StaylistTabState(
    val tabPosition: Int,
    val textColor: Int,
    val category: String
) {
    PHOTOS(0, R.color.white, "Photos"),
    NOTES(1, R.color.colorTextMain, "Notes"),
    LOCATION(2, R.color.colorTextMain, "Location"),
    TERMS(3, R.color.colorTextDark, "Terms"),
    RATING(4, R.color.colorTextDark, "Ratings"),
    ROOMS(5, R.color.white, "Rooms"),
    RULES(6, R.color.colorTextDark, "Rules"),
    DESCRIPTION(7, R.color.colorTextDark, "Description"),
    FACILITIES(8, R.color.colorTextDark, "Facilities"),
    INSTAGRAM(9, R.color.white, "Instagram"),
    YOUTUBE(10, R.color.white, "Youtube")
}
