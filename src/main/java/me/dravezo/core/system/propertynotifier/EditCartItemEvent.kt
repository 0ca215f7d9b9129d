/*
 * Wraps one local cart item; as a data class, its equality compares that item.
 */
package me.dravezo.core.system.propertynotifier

import me.dravezo.core.domain.entity.LocalCartItem

data class EditCartItemEvent(val item: LocalCartItem): PropertyEvent
