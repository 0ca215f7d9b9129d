/*
 * Lists the four hotel tabs, each with its strip position, text colour, price background resource
 * and category label.
 */
package me.dravezo.hotel.presentation.hotel.tabs

import me.dravezo.hotel.R

enum class TabState(val tabPosition: Int, val textColor: Int, val priceBackground: Int, val category: String) {
    PHOTOS(0, R.color.white, R.drawable.bg_hotel_room_price, "Room"),
    DESCRIPTION(1, R.color.colorTextDark, 0, "Description"),
    AMENITIES(2, R.color.colorTextDark, 0, "Amenities"),
    BEDROOM(3, R.color.colorTextDark, 0, "Bedroom")
}
