/*
 * Models one activity notification: the user who acted, the kind of event, when it was created,
 * and optionally the hotel, staylist and reward amount involved.
 */
package me.dravezo.core.domain.entity

import java.util.Date

data class Notification(
        val id: Int,
        val type: NotificationType,
        val createdAt: Date,
        val hotel: Hotel?,
        val rewardAmount: Int,
        val staylist: Staylist?,
        val actionUser: User
) {
    enum class NotificationType {
        STAYLIST_VIEW,
        STAYLIST_SAVE,
        STAYLIST_SHARE,
        HOTEL_SAVE,
        REWARD_FOR_STAYLIST_OWNER_CREATED,
        REWARD_FOR_STAYLIST_BOOKER_CONFIRMED,
        REWARD_CONFIRMED,
        UNKNOWN
    }
    /**
     * Staylist and Hotel hold only an id and a title.
     */
    data class Staylist(
            val id: Int,
            val title: String
    )
    data class Hotel(
            val id: Int,
            val title: String
    )
}
