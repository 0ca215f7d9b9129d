/*
 * Extends the destination popup callbacks with a select-room action for the Instagram sheet.
 */
package me.dravezo.core.presentation.hotel.popup.instagram

import me.dravezo.core.domain.entity.Hotel
import me.dravezo.core.presentation.hotel.popup.DestinationPopupListener

interface InstagramPopupListener : DestinationPopupListener {

    fun onInstagramSelectRoomClick(hotel: Hotel)

}
