/*
 * Carries the cart item whose removal is being undone; events compare by that item.
 */
package me.dravezo.core.system.propertynotifier

import me.dravezo.core.domain.entity.LocalCartItem

data class UndoRemoveCartItemEvent(val item: LocalCartItem): PropertyEvent
