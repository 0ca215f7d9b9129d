/*
 * Gson model holding a room's floor area in square metres.
 */
package me.dravezo.core.data.model.response

import com.google.gson.annotations.SerializedName

data class RoomSize(
    @SerializedName("metre_square")
    val metreSquare: Double
)
