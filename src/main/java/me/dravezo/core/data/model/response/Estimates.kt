/*
 * Route estimates for each of car, bus and walk, converted to the domain Estimates.
 */
package me.dravezo.core.data.model.response

import com.google.gson.annotations.SerializedName

data class Estimates(
    @SerializedName("car")
    val car: Estimate?,
    @SerializedName("bus")
    val bus: Estimate?,
    @SerializedName("walk")
    val walk: Estimate?
) {
    /**
     * A missing mode stays null in the domain object rather than becoming an Estimate filled with
     * defaults.
     */
    fun mapToDomain() = me.dravezo.core.domain.entity.Estimates(
        car = car?.mapToDomain(),
        bus = bus?.mapToDomain(),
        walk = walk?.mapToDomain()
    )
}
