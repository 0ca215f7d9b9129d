/*
 * Wraps route data in BaseResponse; its RouteData parses the comma-separated coordinate strings
 * from the JSON into numeric latitude and longitude values for the domain RouteData, using 0.0 for
 * anything missing or unparsable.
 */
package me.dravezo.core.data.model.response

import com.google.gson.annotations.SerializedName

class GetRouteResponse(
    data: RouteData,
    errorCode: Int
) : BaseResponse<GetRouteResponse.RouteData>(data, errorCode) {

    data class RouteData(

        @SerializedName("route_available")
        val routeAvailable: Boolean,

        @SerializedName("duration_seconds")
        val durationSeconds: Int?,

        @SerializedName("distance_meters")
        val distanceMeters: Int?,

        @SerializedName("start_location")
        val startLocation: String?,

        @SerializedName("end_location")
        val endLocation: String?,

        @SerializedName("path")
        val path: List<String>?
    ) {
        fun mapToDomain(): me.dravezo.core.domain.entity.RouteData {
            // Locations arrive as "lat,lng" text, so "52.5,13.4" splits into 52.5 and 13.4; a null
            // string, a missing part or non-numeric text gives 0.0 for that coordinate.
            val startLoc = startLocation?.split(",") ?: listOf("0.0", "0.0")
            val startLat = startLoc.getOrNull(0)?.toDoubleOrNull() ?: 0.0
            val startLng = startLoc.getOrNull(1)?.toDoubleOrNull() ?: 0.0

            val endLoc = endLocation?.split(",") ?: listOf("0.0", "0.0")
            val endLat = endLoc.getOrNull(0)?.toDoubleOrNull() ?: 0.0
            val endLng = endLoc.getOrNull(1)?.toDoubleOrNull() ?: 0.0

            // Each path entry is parsed the same way into a Pair of latitude then longitude, and a
            // null path becomes an empty list.
            val pathList = path?.map {
                val loc = it.split(",")
                val lat = loc.getOrNull(0)?.toDoubleOrNull() ?: 0.0
                val lng = loc.getOrNull(1)?.toDoubleOrNull() ?: 0.0
                Pair(lat, lng)
            } ?: emptyList()

            // A missing duration or distance becomes 0.
            return me.dravezo.core.domain.entity.RouteData(
                routeAvailable = routeAvailable,
                durationSeconds = durationSeconds ?: 0,
                distanceMeters = distanceMeters ?: 0,
                startLocationLat = startLat,
                startLocationLng = startLng,
                endLocationLat = endLat,
                endLocationLng = endLng,
                path = pathList
            )
        }
    }

}
