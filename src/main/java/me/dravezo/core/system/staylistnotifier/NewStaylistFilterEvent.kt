/*
 * Event carrying a new Filter to apply to staylist views.
 */
package me.dravezo.core.system.staylistnotifier

import me.dravezo.core.presentation.global.Filter

data class NewStaylistFilterEvent(val filter: Filter) : StaylistEvent
