/*
 * Carries the cart item being removed; the event's equality follows that item's equality.
 */
package me.dravezo.core.system.propertynotifier

import me.dravezo.core.domain.entity.LocalCartItem

data class RemoveCartItemEvent(val item: LocalCartItem): PropertyEvent
