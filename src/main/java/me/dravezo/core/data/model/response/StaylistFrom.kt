/*
 * Decodes a user paired with an is_original flag and maps both to the domain StaylistFrom,
 * building the user through User.mapToDomain.
 */
package me.dravezo.core.data.model.response

import com.google.gson.annotations.SerializedName
import java.util.Date

data class StaylistFrom(
        @SerializedName("user")
        val user: User?,
        @SerializedName("is_original")
        val isOriginal: Boolean?
) {
    fun mapToDomain(): me.dravezo.core.domain.entity.StaylistFrom {
        // A null user yields a placeholder with id 0 and the current Date, and a null isOriginal
        // reads as false.
        return me.dravezo.core.domain.entity.StaylistFrom(
                user = user?.mapToDomain() ?: me.dravezo.core.domain.entity.User(
                        0, "", "", "", "", "", Date(),
                        me.dravezo.core.domain.entity.Profile("", ""), false, false, false, null, 0.0, 0
                ),
                isOriginal = isOriginal ?: false
        )
    }
}
