/*
 * Gson model of an SMS send result, which converts into the domain Sms entity.
 */
package me.dravezo.core.data.model.response

import com.google.gson.annotations.SerializedName

data class Sms(
    @SerializedName("sent")
    val sent: Boolean,
    @SerializedName("timeout")
    val timeout: Int,
    @SerializedName("ttl")
    val ttl: Int
) {

    /**
     * Copies sent, timeout and ttl unchanged, in that order, into the domain entity.
     */
    fun mapToDomain(): me.dravezo.core.domain.entity.Sms {
        return me.dravezo.core.domain.entity.Sms(sent, timeout, ttl)
    }
}
