package me.dravezo.core.presentation.hotel.popup.map.search

import me.dravezo.core.domain.entity.GooglePlaceSearchItem

/**
 * Rows of the place-search list: the "recent searches" title and a found or recent place.
 */
sealed class SearchPlaceCell {
    object RecentSearchesTitle : SearchPlaceCell()
    data class PlaceItem(val searchPlace: GooglePlaceSearchItem) : SearchPlaceCell()
}
