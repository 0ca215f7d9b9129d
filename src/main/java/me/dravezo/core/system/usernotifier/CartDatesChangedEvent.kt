/*
 * Carries new start and finish dates for the cart named by cartKey.
 */
package me.dravezo.core.system.usernotifier

import java.util.Date

data class CartDatesChangedEvent(
    val startDate: Date,
    val finishDate: Date,
    val cartKey: String
) : UserEvent
