/*
 * Lists the row kinds of the staylist screen as a sealed hierarchy that StaylistAdapter maps
 * one-to-one to view types. Hotel carries a preview, an optional full hotel and per-row display
 * state with defaults, while Space, SpaceBottom, ReferralBanner and Skeleton are singletons with
 * no data.
 */
package me.dravezo.staylist.presentation.staylist

import me.dravezo.core.domain.entity.HotelPreview
import me.dravezo.core.domain.entity.YoutubeReviewsState
import me.dravezo.core.presentation.hotel.pager.viewholder.instagram.InstagramState
import me.dravezo.core.presentation.hotel.popup.map.TravelMode

sealed class StaylistCell {

    data class Hotel(
        val preview: HotelPreview,
        val hotel: me.dravezo.core.domain.entity.Hotel?,
        val travelMode: TravelMode = TravelMode.DRIVING,
        val tabState: StaylistTabState = StaylistTabState.PHOTOS,
        val instagramState: InstagramState,
        val youtubeState: YoutubeReviewsState,
        val demonstrateScroll: Boolean = false,
        val highlight: Boolean = false,
        val isMyStaylist: Boolean = false
    ) : StaylistCell()

    object Space : StaylistCell()

    object ReferralBanner : StaylistCell()

    object SpaceBottom : StaylistCell()

    object Skeleton : StaylistCell()
}
