/*
 * Reports that the cart named by cartKey changed, and carries only the key.
 */
package me.dravezo.core.system.usernotifier

data class CartUpdatedEvent(val cartKey: String) : UserEvent
