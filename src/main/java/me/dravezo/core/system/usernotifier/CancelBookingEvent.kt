/*
 * Wraps a booking order. As a plain class, its equality compares references.
 */
package me.dravezo.core.system.usernotifier

import me.dravezo.core.domain.entity.BookingOrder

class CancelBookingEvent(val order: BookingOrder) : UserEvent
