/*
 * Defines the closed set of cell kinds a destination list can hold: a hotel with a preview and
 * optional full details, a Skeleton, an unavailable hotel carrying only a title, and the Space
 * singleton.
 */
package me.dravezo.destination_new.presentation.destination

import me.dravezo.core.domain.entity.HotelPreview
import me.dravezo.core.domain.entity.YoutubeReviewsState
import me.dravezo.core.presentation.hotel.popup.map.TravelMode
import me.dravezo.core.presentation.hotel.tab.TabState

sealed class DestinationCell {

    /**
     * tabState and demonstrateScroll are var constructor properties, so changing them in place
     * also changes this cell's equals and hashCode.
     */
    data class Hotel(
            val preview: HotelPreview,
            val hotel: me.dravezo.core.domain.entity.Hotel? = null,
            val youtubeState: YoutubeReviewsState,
            val travelMode: TravelMode = TravelMode.DRIVING,
            var tabState: TabState = TabState.PHOTOS,
            val showGuideline: Boolean = false,
            var demonstrateScroll: Boolean = false,
            val highlight: Boolean = false
    ) : DestinationCell()

    /**
     * A plain class, so two Skeleton instances are never equal, unlike the single Space object.
     */
    class Skeleton : DestinationCell()

    data class UnavailableHotel(
            val title: String
    ) : DestinationCell()

    object Space : DestinationCell()
}
