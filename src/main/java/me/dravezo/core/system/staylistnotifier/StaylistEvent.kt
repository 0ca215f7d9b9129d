package me.dravezo.core.system.staylistnotifier

/**
 * Marker interface with no members, used as the element type of the notifier stream.
 */
interface StaylistEvent
