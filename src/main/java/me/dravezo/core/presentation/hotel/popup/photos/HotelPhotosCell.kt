/*
 * Row kinds for the photos list: header, one photo per image, trailing space.
 */
package me.dravezo.core.presentation.hotel.popup.photos

sealed class HotelPhotosCell {

    object Header : HotelPhotosCell()

    data class Photo(val url: String) : HotelPhotosCell()

    object Space : HotelPhotosCell()
}
