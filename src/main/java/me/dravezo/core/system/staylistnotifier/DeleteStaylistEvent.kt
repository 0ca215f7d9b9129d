/*
 * Event identifying a deleted staylist only by its integer id.
 */
package me.dravezo.core.system.staylistnotifier

data class DeleteStaylistEvent(val staylistId: Int) : StaylistEvent
