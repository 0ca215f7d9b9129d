/*
 * Event with no payload; as a non-data class, two instances never compare equal.
 */
package me.dravezo.core.system.propertynotifier

class ClearCartEvent : PropertyEvent
