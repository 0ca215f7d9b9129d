/*
 * Route estimate from the API whose fields may all be null, converted to a domain Estimate.
 */
package me.dravezo.core.data.model.response

import com.google.gson.annotations.SerializedName

data class Estimate(
    @SerializedName("route_available")
    val routeAvailable: Boolean?,
    @SerializedName("duration_seconds")
    val durationSeconds: Int?,
    @SerializedName("distance_meters")
    val distanceMeters: Int?
) {
    /**
     * Absent values become false or 0, so a missing field reads as no route with zero duration and
     * distance.
     */
    fun mapToDomain() = me.dravezo.core.domain.entity.Estimate(
        routeAvailable = routeAvailable ?: false,
        durationSeconds = durationSeconds ?: 0,
        distanceMeters = distanceMeters ?: 0
    )
}
