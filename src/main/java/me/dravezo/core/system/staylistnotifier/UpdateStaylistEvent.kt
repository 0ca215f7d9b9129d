/*
 * Alias so that UpdateStaylistInfo can be passed to the UpdateStaylistEvent send overload.
 */
package me.dravezo.core.system.staylistnotifier

typealias UpdateStaylistEvent = StaylistEvent.UpdateStaylistInfo
