/*
 * Models each carts-list row: a cart with a deleted flag, a per-key update skeleton, or a
 * data-free placeholder.
 */
package me.dravezo.profile.presentation.profile.carts

import me.dravezo.core.domain.entity.cart.SavedCartItem

sealed class MyCartsCell {

    data class Cart(val cartItem: SavedCartItem, val deleted: Boolean = false) : MyCartsCell()

    data class UpdateSkeleton(val cartKey: String) : MyCartsCell()

    object Skeleton : MyCartsCell()

    object Empty : MyCartsCell()

    object Space : MyCartsCell()
}
