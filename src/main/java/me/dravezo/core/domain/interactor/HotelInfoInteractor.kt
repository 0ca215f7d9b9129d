/*
 * Passes every hotel-related request straight to the injected HotelInfoRepository with no logic,
 * caching or error handling of its own. The requests cover routes, a hotel's rates summary, place
 * search and the recent-searches list. Every method is suspend, so it must run in a coroutine, and
 * any repository exception reaches the caller unchanged.
 */
package me.dravezo.core.domain.interactor

import me.dravezo.core.data.repository.HotelInfoRepository
import me.dravezo.core.domain.entity.GooglePlaceSearchItem
import me.dravezo.core.domain.entity.HotelRatesSummary
import me.dravezo.core.domain.entity.RouteData

class HotelInfoInteractor(private val repository: HotelInfoRepository) {
    /**
     * Origin and destination are coordinate pairs forwarded in the same order they arrive, so the
     * pair layout must match what the repository expects.
     */
    suspend fun buildRoute(
        travelMode: String,
        origin: Pair<Double, Double>,
        destination: Pair<Double, Double>
    ): RouteData {
        return repository.buildRoute(travelMode, origin, destination)
    }

    /**
     * Overload for an origin known by a string id instead of coordinates; the destination stays a
     * coordinate pair.
     */
    suspend fun buildRoute(
        travelMode: String,
        originId: String,
        destination: Pair<Double, Double>
    ): RouteData {
        return repository.buildRoute(travelMode, originId, destination)
    }

    suspend fun getHotelRatesSummary(hotelId: String): HotelRatesSummary {
        return repository.getHotelRatesSummary(hotelId)
    }

    suspend fun searchPlaces(query: String): List<GooglePlaceSearchItem> {
        return repository.searchPlaces(query)
    }

    suspend fun getRecentSearches(): List<GooglePlaceSearchItem> {
        return repository.getRecentSearches()
    }

    suspend fun addRecentPlaceSearch(item: GooglePlaceSearchItem) {
        repository.addRecentPlaceSearch(item)
    }
}
