/*
 * Reorders fetched prices or hotel details to follow a requested id order by keying the results by
 * id, then walking the id list.
 */
package me.dravezo.core.data.util

import me.dravezo.core.domain.entity.Hotel
import me.dravezo.core.domain.entity.HotelPrice

class ResponseSortingUtil {

    fun sortPrices(prices: List<HotelPrice>, hotelIds: List<String>): List<HotelPrice> {
        val sortedPrices = mutableListOf<HotelPrice>()

        // reorder the results to follow the order of hotelIds
        val priceMap = mutableMapOf<String, HotelPrice>()
        // A later price with the same hotelId replaces an earlier one.
        prices.forEach { priceMap[it.hotelId] = it }

        // Ids with no result are skipped, and results whose id is not listed are dropped. A
        // repeated id yields the same item twice.
        hotelIds.forEach {
            priceMap[it]?.let { price -> sortedPrices.add(price) }
        }

        return sortedPrices
    }

    fun sortHotelDetails(hotels: List<Hotel>, hotelIds: List<String>): List<Hotel> {
        val sortedGalleries = mutableListOf<Hotel>()

        // reorder the results to follow the order of hotelIds
        val galleryMap = mutableMapOf<String, Hotel>()
        hotels.forEach { galleryMap[it.id] = it }

        hotelIds.forEach {
            galleryMap[it]?.let { gallery -> sortedGalleries.add(gallery) }
        }

        return sortedGalleries
    }
}
