/*
 * Announces that a cart was saved, identified by hotel id and cart key.
 */
package me.dravezo.core.system.propertynotifier

data class CartSavedEvent(val hotelId: String, val cartKey: String) : PropertyEvent
