/*
 * Describes one nearby place: its location, rating, review count, price level, category, photo,
 * and whole-number distances to the map center and to the hotel.
 */
package me.dravezo.core.domain.entity

data class NearbyPlace(
        val title: String,
        val address: String,
        val latitude: Double,
        val longitude: Double,
        val distanceToMapCenter: Int,
        val rating: Double,
        val reviews: Int,
        val priceLevel: Int,
        val googlePlaceId: String,
        val type: PlaceType,
        val photo: String,
        val distanceFromHotel: Int
) {
    /**
     * Each category carries an uppercase string code next to its constant name.
     */
    enum class PlaceType(val type: String) {
        Cafe("CAFE"),
        Restaurant("RESTAURANT"),
        Pharmacy("PHARMACY")
    }
}
