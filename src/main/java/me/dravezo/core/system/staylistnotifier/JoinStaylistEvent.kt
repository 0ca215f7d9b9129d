/*
 * Event identifying a joined staylist only by its integer id.
 */
package me.dravezo.core.system.staylistnotifier

data class JoinStaylistEvent(val staylistId: Int) : StaylistEvent
