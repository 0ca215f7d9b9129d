/*
 * Event holding the hotel, its list membership and the AuthMode for use after authentication.
 */
package me.dravezo.core.system.staylistnotifier

import me.dravezo.core.presentation.auth.AuthMode

data class StaylistAfterAuthEvent(
    val isAddedToAnyList: Boolean,
    val hotelId: String,
    val hotelName: String,
    val mode: AuthMode
) : StaylistEvent
