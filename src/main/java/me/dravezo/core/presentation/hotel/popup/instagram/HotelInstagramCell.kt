/*
 * Lists the three row types of the Instagram list, one of which holds a photo URL.
 */
package me.dravezo.core.presentation.hotel.popup.instagram

sealed class HotelInstagramCell {

    object Header : HotelInstagramCell()

    data class Photo(val url: String) : HotelInstagramCell()

    object Space : HotelInstagramCell()
}
