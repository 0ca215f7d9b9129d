/*
 * Sealed row model for the notification list, either a heading or a notification with its earlier
 * flag.
 */
package me.dravezo.main.presentation.notifications

import me.dravezo.core.domain.entity.Notification

sealed class NotificationCell {
    data class Title(val title: String) : NotificationCell()
    data class Item(
        val notification: Notification,
        val itIsEarlier: Boolean
    ) : NotificationCell()
}
