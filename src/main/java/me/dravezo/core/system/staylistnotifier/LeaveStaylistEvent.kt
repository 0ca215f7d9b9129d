/*
 * Event carrying the whole Staylist object that was left.
 */
package me.dravezo.core.system.staylistnotifier

import me.dravezo.core.domain.entity.Staylist

data class LeaveStaylistEvent(val staylist: Staylist) : StaylistEvent
