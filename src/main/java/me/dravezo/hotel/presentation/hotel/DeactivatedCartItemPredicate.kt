/*
 * Singleton function object that returns true for a LocalCartItem whose active flag is false.
 */
package me.dravezo.hotel.presentation.hotel

import me.dravezo.core.domain.entity.LocalCartItem

internal object DeactivatedCartItemPredicate : (LocalCartItem) -> Boolean {
    override fun invoke(item: LocalCartItem) = item.active.not()
}
