/*
 * Rows for the video list: a header, one per video code, and trailing space.
 */
package me.dravezo.core.presentation.hotel.popup.youtube

sealed class HotelYoutubeCell {
    object Header : HotelYoutubeCell()
    data class Video(val code: String) : HotelYoutubeCell()
    object Space : HotelYoutubeCell()
}
