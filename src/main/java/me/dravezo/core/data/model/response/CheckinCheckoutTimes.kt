/*
 * Holds nullable check-in and check-out time bounds read from JSON and maps them to the domain
 * CheckinCheckoutTimes.
 */
package me.dravezo.core.data.model.response

import com.google.gson.annotations.SerializedName

data class CheckinCheckoutTimes(
    @SerializedName("checkin_from")
    val checkinFrom: String?,
    @SerializedName("checkin_to")
    val checkinTo: String?,
    @SerializedName("checkout_from")
    val checkoutFrom: String?,
    @SerializedName("checkout_to")
    val checkoutTo: String?
) {
    fun mapToDomain(): me.dravezo.core.domain.entity.CheckinCheckoutTimes {
        // Each absent bound becomes an empty string, so the domain object never holds null.
        return me.dravezo.core.domain.entity.CheckinCheckoutTimes(
            checkinFrom ?: "",
            checkinTo ?: "",
            checkoutFrom ?: "",
            checkoutTo ?: ""
        )
    }
}
