/*
 * Event asking for a staylist reload, where the staylist may be null.
 */
package me.dravezo.core.system.staylistnotifier

import me.dravezo.core.domain.entity.Staylist

data class ReloadStaylistEvent(val staylist: Staylist?) : StaylistEvent
