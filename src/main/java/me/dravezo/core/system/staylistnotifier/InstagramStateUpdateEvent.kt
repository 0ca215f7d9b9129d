/*
 * Alias that lets InstagramLoadingEvent be sent through the notifier under this name.
 */
package me.dravezo.core.system.staylistnotifier

typealias InstagramStateUpdateEvent = StaylistEvent.InstagramLoadingEvent
