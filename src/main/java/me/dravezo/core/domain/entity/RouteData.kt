/*
 * Route summary: an availability flag, duration in seconds, distance in meters, start and end
 * coordinates, and a path of coordinate pairs.
 */
package me.dravezo.core.domain.entity

data class RouteData(
    val routeAvailable: Boolean,
    val durationSeconds: Int,
    val distanceMeters: Int,
    val startLocationLat: Double,
    val startLocationLng: Double,
    val endLocationLat: Double,
    val endLocationLng: Double,
    val path: List<Pair<Double, Double>>
)
