/*
 * Data event that holds a refund amount as a Double; two events with equal amounts compare equal.
 */
package me.dravezo.core.system.appnotifier

data class ShowBookingCancelEvent(val refundAmount: Double) : AppEvent
