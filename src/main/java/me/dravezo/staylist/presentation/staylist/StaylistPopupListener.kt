/*
 * Extends the destination popup listener with a notes room-selection click, which also receives
 * the hotel and its current tab state.
 */
package me.dravezo.staylist.presentation.staylist

import me.dravezo.core.domain.entity.Hotel
import me.dravezo.core.presentation.hotel.popup.DestinationPopupListener

interface StaylistPopupListener : DestinationPopupListener {

    fun onNotesSelectRoomClick(hotel: Hotel, tabState: StaylistTabState)

}
