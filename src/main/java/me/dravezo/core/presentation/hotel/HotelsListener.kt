/*
 * Declares the callbacks a paged hotel list raises toward its host: page changes, taps on a
 * hotel's sections, photo and room taps, and scroll events to log. Most section taps pass the
 * Hotel with a nightly price and its Currency.
 */
package me.dravezo.core.presentation.hotel

import me.dravezo.core.domain.entity.Currency
import me.dravezo.core.domain.entity.Hotel
import me.dravezo.core.domain.entity.HotelPreview

interface HotelsListener {
    fun onPageChange(position: Int, hotelId: String, hotelName: String)

    fun onAddNoteClick(hotel: Hotel, priceNight: Double, currency: Currency)
    fun onNotesClick(hotel: Hotel, priceNight: Double, currency: Currency)
    fun onFavoriteClick(staylisted: Boolean, hotelId: String, hotelName: String)
    fun onInstagramClick(hotel: Hotel, priceNight: Double, currency: Currency)
    /**
     * The only member with a body, which does nothing, so implementers need not override it.
     */
    fun onAddInstagram(hotelId: String, hotelName: String) = Unit
    fun onYoutubeClick(hotelId: String, videos: List<String>)
    fun onRulesClick(hotel: Hotel, priceNight: Double, currency: Currency)
    fun onDescriptionClick(hotel: Hotel, priceNight: Double, currency: Currency)
    fun onLocationClick(hotel: Hotel, priceNight: Double, currency: Currency)
    fun onRatingClick(hotel: Hotel, priceNight: Double, currency: Currency)
    fun onFacilitiesClick(hotel: Hotel, priceNight: Double, currency: Currency)
    fun onTermsClick(preview: HotelPreview, hotel: Hotel, priceNight: Double, currency: Currency)

    fun onRoomClick(hotel: Hotel)
    /**
     * Unlike the other callbacks, hotel may be null here, so receivers must handle a tap that
     * carries only the preview.
     */
    fun onPhotoClick(preview: HotelPreview, hotel: Hotel?)

    fun loadYoutubeReviews(preview: HotelPreview)
    fun logNotesScroll()
    fun logPhotoScroll(title: String)

    fun onSelectRoomFlagClick(hotel: Hotel, currentPagePosition: Int)

    fun onScrollDemonstrationEnd()
}
