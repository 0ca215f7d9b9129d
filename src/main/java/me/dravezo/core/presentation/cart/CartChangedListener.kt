/*
 * Callbacks for cart interactions; CartRoomViewHolder raises the three item callbacks with its
 * current adapter position and item.
 */
package me.dravezo.core.presentation.cart

import me.dravezo.core.domain.entity.LocalCartItem

interface CartChangedListener {
    fun onCartItemClick(position: Int, item: LocalCartItem)
    fun onRemoveClick(position: Int, item: LocalCartItem)
    fun onUndoClick(position: Int, item: LocalCartItem)
    fun onSaveCartClick(saved: Boolean)
    fun onShareCartClick()
}
