/*
 * Callbacks that HotelAdapter hands to every RoomViewHolder it creates, so actions on room cards
 * reach the implementer.
 */
package me.dravezo.hotel.presentation.hotel.adapter

import me.dravezo.core.domain.entity.HotelRoom

interface HotelListener {

    fun logPhotoScroll(title: String)

    fun onPageChange(position: Int, roomId: Int)

    fun onPhotoClick(room: HotelRoom)

    fun onRoomSelect(room: HotelRoom)

    fun onRoomMinus(room: HotelRoom)

    fun onRoomPlus(room: HotelRoom)

    fun onDescriptionClick(room: HotelRoom)

    fun onViewAllAmenitiesClick(room: HotelRoom)
}
