/*
 * Sealed root of every event the notifier emits; implementers must sit in this module and package.
 */
package me.dravezo.core.system.propertynotifier

sealed interface PropertyEvent
