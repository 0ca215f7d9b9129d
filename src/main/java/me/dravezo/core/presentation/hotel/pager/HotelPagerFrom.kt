/*
 * Where the hotel pager was opened from, which decides which sections it shows.
 */
package me.dravezo.core.presentation.hotel.pager

sealed class HotelPagerFrom {
    object Destination : HotelPagerFrom()
    object Map : HotelPagerFrom()
    data class Staylist(val isMyStaylist: Boolean) : HotelPagerFrom()
}
