/*
 * Callbacks a hotel popup sends to its host; BaseHotelBottomSheet calls onAuthForStaylistClick
 * after sign-in starts from its staylist flow.
 */
package me.dravezo.core.presentation.hotel.popup

import me.dravezo.core.domain.entity.Hotel
import me.dravezo.core.domain.entity.HotelPreview
import me.dravezo.core.presentation.hotel.tab.TabState

interface DestinationPopupListener {
    fun onAuthForStaylistClick(hotelId: String, hotelName: String)

    fun onSaveNewMapStartPoint(origin: String, originUpdated: Boolean)

    /**
     * The two overloads let room selection start from either a full Hotel or a HotelPreview.
     */
    fun onSelectRoomClick(hotel: Hotel, tabState: TabState)

    fun onSelectRoomClick(preview: HotelPreview, tabState: TabState)

    fun generateShareLink(
        hotelId: String,
        hotelTitle: String,
        hotelPhoto: String?,
        generateUrlCallback: (String) -> Unit,
    ): String

    fun onShareClick(link: String?, hotelTitle: String)
}
