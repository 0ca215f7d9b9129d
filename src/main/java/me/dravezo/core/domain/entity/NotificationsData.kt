/*
 * Splits notifications into three lists: today, yesterday and earlier.
 */
package me.dravezo.core.domain.entity

data class NotificationsData (
    val today : List<Notification>,
    val yesterday : List<Notification>,
    val earlier : List<Notification>
)
