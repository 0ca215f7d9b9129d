/*
 * Event identifying a saved staylist only by its integer id.
 */
package me.dravezo.core.system.staylistnotifier

data class SaveStaylistEvent(val staylistId: Int) : StaylistEvent
