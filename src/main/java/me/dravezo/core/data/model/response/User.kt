/*
 * Maps a user record read by Gson into the domain User through mapToDomain, filling each nullable
 * field with a default: empty strings, false flags, and zero for the count and balance. A missing
 * profile becomes a Profile with two empty strings. Language is the only field left nullable.
 */
package me.dravezo.core.data.model.response

import com.google.gson.annotations.SerializedName
import me.dravezo.core.extensions.dtoToDate
import java.util.Date

data class User(
    @SerializedName("id") val id: Int,
    @SerializedName("name") val name: String?,
    @SerializedName("username") val username: String?,
    @SerializedName("phone") val phone: String?,
    @SerializedName("email") val email: String?,
    @SerializedName("pass_until") val passUntil: String?,
    @SerializedName("country_code") val countryCode: String?,
    @SerializedName("profile") val profile: Profile?,
    @SerializedName("register_complete") val registerComplete: Boolean?,
    @SerializedName("official") val official: Boolean?,
    @SerializedName("new_notifications") val hasNewNotifications: Boolean?,
    @SerializedName("lang") val lang: Lang?,
    @SerializedName("videos_count") val videosCount: Int?,
    @SerializedName("rewards_balance") val cashbackBalance: Double?
) {
    fun mapToDomain() = me.dravezo.core.domain.entity.User(
        id = id,
        name = name ?: "",
        username = username ?: "",
        phone = if (phone.isNullOrEmpty() || phone.startsWith("+")) phone ?: "" else "+${phone}",
        email = email ?: "",
        countryCode = countryCode ?: "",
        passUntil = passUntil?.dtoToDate() ?: Date(),
        profile = profile?.mapToDomain() ?: me.dravezo.core.domain.entity.Profile("", ""),
        registerComplete = registerComplete ?: false,
        official = official ?: false,
        hasNewNotifications = hasNewNotifications ?: false,
        language = lang?.mapToDomain(),
        cashbackBalance = cashbackBalance ?: 0.0,
        videosCount = videosCount ?: 0
    )
}
