/*
 * Lists the cell kinds of the amenities list: a room header, titles, a differences title, facility
 * groups, facilities flagged by isDiff, and a spacer.
 */
package me.dravezo.hotel.presentation.hotel.popup.amenities

import me.dravezo.core.domain.entity.HotelRoom

sealed class AmenityCell {
    data class Header(val room: HotelRoom) : AmenityCell()
    data class Title(val title: String) : AmenityCell()
    object DiffTitle : AmenityCell()
    data class FacilityGroup(val group: me.dravezo.core.domain.entity.FacilityGroup) : AmenityCell()
    data class Facility(val facility: me.dravezo.core.domain.entity.Facility, val isDiff: Boolean) : AmenityCell()
    object Space : AmenityCell()
}
