/*
 * Gson-parsed notification that mapToDomain turns into the domain Notification, with its optional
 * hotel and staylist summaries and its acting user. The integer type code is matched against the
 * private constants in the companion to pick a NotificationType, and any code outside that set
 * maps to UNKNOWN.
 */
package me.dravezo.core.data.model.response

import com.google.gson.annotations.SerializedName
import me.dravezo.core.extensions.dtoToDate

data class Notification(
    @SerializedName("id") val id: Int,
    @SerializedName("type") val type: Int,
    @SerializedName("created_at") val createdAt: String?,
    @SerializedName("hotel") val hotel: Hotel?,
    @SerializedName("reward_amount") val rewardAmount: Double?,
    @SerializedName("staylist") val staylist: Staylist?,
    @SerializedName("action_user") val actionUser: User
) {
    /**
     * The reward is truncated by toInt, so 12.9 becomes 12 and -3.7 becomes -3, and a null reward
     * gives 0. A missing hotel or staylist stays null and gets no default.
     */
    fun mapToDomain() = me.dravezo.core.domain.entity.Notification(
        id,
        type(),
        createdAt.dtoToDate(),
        hotel?.mapToDomain(),
        rewardAmount?.toInt()?: 0,
        staylist?.mapToDomain(),
        actionUser.mapToDomain()
    )

    /**
     * Each constant maps to the enum value of the same name. Any other value, for example 105 or
     * 0, yields UNKNOWN and does not throw.
     */
    fun type(): me.dravezo.core.domain.entity.Notification.NotificationType {
        return when (type) {
            TYPE_STAYLIST_VIEW -> me.dravezo.core.domain.entity.Notification.NotificationType.STAYLIST_VIEW
            TYPE_STAYLIST_SAVE -> me.dravezo.core.domain.entity.Notification.NotificationType.STAYLIST_SAVE
            TYPE_STAYLIST_SHARE -> me.dravezo.core.domain.entity.Notification.NotificationType.STAYLIST_SHARE
            TYPE_HOTEL_SAVE -> me.dravezo.core.domain.entity.Notification.NotificationType.HOTEL_SAVE
            TYPE_REWARD_CONFIRMED -> me.dravezo.core.domain.entity.Notification.NotificationType.REWARD_CONFIRMED
            TYPE_REWARD_FOR_STAYLIST_BOOKER_CONFIRMED -> me.dravezo.core.domain.entity.Notification.NotificationType.REWARD_FOR_STAYLIST_BOOKER_CONFIRMED
            TYPE_REWARD_FOR_STAYLIST_OWNER_CREATED -> me.dravezo.core.domain.entity.Notification.NotificationType.REWARD_FOR_STAYLIST_OWNER_CREATED
            else -> me.dravezo.core.domain.entity.Notification.NotificationType.UNKNOWN
        }
    }

    /**
     * Minimal hotel reference: id is required, and a null title becomes an empty string.
     */
    data class Hotel(
        @SerializedName("id") val id: Int,
        @SerializedName("title") val title: String?
    ) {
        fun mapToDomain() = me.dravezo.core.domain.entity.Notification.Hotel(
            id,
            title ?: ""
        )
    }

    /**
     * Same shape and mapping as Hotel, used for the staylist reference.
     */
    data class Staylist(
        @SerializedName("id") val id: Int,
        @SerializedName("title") val title: String?
    ) {
        fun mapToDomain() = me.dravezo.core.domain.entity.Notification.Staylist(
            id,
            title ?: ""
        )
    }

    companion object {
        private const val TYPE_STAYLIST_VIEW = 100
        private const val TYPE_STAYLIST_SAVE = 110
        private const val TYPE_STAYLIST_SHARE = 120
        private const val TYPE_HOTEL_SAVE = 200
        private const val TYPE_REWARD_CONFIRMED = 300
        private const val TYPE_REWARD_FOR_STAYLIST_BOOKER_CONFIRMED = 310
        private const val TYPE_REWARD_FOR_STAYLIST_OWNER_CREATED = 320
    }
}
