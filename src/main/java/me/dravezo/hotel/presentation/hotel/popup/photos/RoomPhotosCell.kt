/*
 * Item kinds for the room photos list: a room header, a photo URL, and an end spacer.
 */
package me.dravezo.hotel.presentation.hotel.popup.photos

import me.dravezo.core.domain.entity.HotelRoom

sealed class RoomPhotosCell {
    data class Header(val room: HotelRoom) : RoomPhotosCell()
    data class Photo(val url: String): RoomPhotosCell()
    object Space : RoomPhotosCell()
}
