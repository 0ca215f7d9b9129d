/*
 * Carries the booking keys of sold-out rooms; as a non-data class, it has no structural equality.
 */
package me.dravezo.core.system.propertynotifier

class SoldOutRoomsEvent(val bookingKeys: List<String>) : PropertyEvent
