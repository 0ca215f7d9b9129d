/*
 * Row kinds for HotelAdapter: a Room carries a HotelRoom and its tab state, PHOTOS by default; the
 * others are singleton spacer and skeleton rows.
 */
package me.dravezo.hotel.presentation.hotel.adapter

import me.dravezo.core.domain.entity.HotelRoom
import me.dravezo.hotel.presentation.hotel.tabs.TabState

sealed class HotelCell {

    data class Room(val room: HotelRoom, val tabState: TabState = TabState.PHOTOS) : HotelCell()
    object SpaceTop : HotelCell()
    object SpaceBottom : HotelCell()
    object Skeleton : HotelCell()
}
