/*
 * Chooses up to five pending, unexpired carts near a list position so they can be loaded. Each
 * chosen entry is switched to Loading in the caller's list, so repeated calls never pick it again.
 */
package me.dravezo.profile.presentation.profile.carts

import java.util.ArrayList
import me.dravezo.core.domain.entity.cart.CartState
import me.dravezo.core.domain.entity.cart.SavedCartItem

class PendingCartsCollector {
    companion object {
        private const val SINGLE_SLICE_SIZE = 5
    }

    /**
     * Picks keys of pending carts around [cartPosition] and marks those carts as loading.
     * One pending cart is taken against the scroll direction first, then up to a slice in the scroll direction.
     */
    fun collectPendingCartKeys(
        carts: ArrayList<SavedCartItem>,
        cartPosition: Int,
        scrollDown: Boolean,
    ): List<String> {
        val result = ArrayList<String>()
        // An empty list returns at once, so the index loops below always have at least one
        // element.
        if (carts.isEmpty()) {
            return emptyList()
        }

        // The first pass may take exactly one cart. position then moves to that pick, so the
        // second pass starts there and skips it because it is now Loading.
        var remainingCharge = 1
        var position = cartPosition
        if (scrollDown) {
            if (position >= 0) {
                for (i in position downTo 0) {
                    val cart = carts[i]
                    if (cart.state is CartState.Pending && !cart.isExpired) {
                        result.add(cart.key)
                        // Overwrites the caller's entry, so a key returned here is no longer
                        // Pending on the next call.
                        carts[i] = cart.copy(state = CartState.Loading)
                        remainingCharge--
                        position = i
                    }
                    // With nothing found, the first pass gives up after six carts, from
                    // cartPosition down to cartPosition - 5.
                    if ((result.isEmpty() && cartPosition - i >= SINGLE_SLICE_SIZE) || remainingCharge == 0) break
                }
            }
            if (position <= carts.lastIndex) {
                // For example, cartPosition 3 with ten Pending carts: the first pass takes 3, then
                // this pass skips 3 and takes 4 to 7, giving 3,4,5,6,7.
                for (i in position..carts.lastIndex) {
                    val cart = carts[i]
                    if (cart.state is CartState.Pending && !cart.isExpired) {
                        result.add(cart.key)
                        carts[i] = cart.copy(state = CartState.Loading)
                        if (result.size == SINGLE_SLICE_SIZE) break
                    }
                    // The six-cart limit applies only while result is empty. After a first-pass
                    // pick, the scan runs until five keys are collected or the list ends.
                    if ((result.isEmpty() && i - cartPosition >= SINGLE_SLICE_SIZE) || i == carts.lastIndex) break
                }
            }
        } else {
            // Scrolling up mirrors the branch above, with one pick forward and then collection
            // backward. For example, cartPosition 6 with ten Pending carts gives 6,5,4,3,2.
            if (position <= carts.lastIndex) {
                for (i in position..carts.lastIndex) {
                    val cart = carts[i]
                    if (cart.state is CartState.Pending && !cart.isExpired) {
                        result.add(cart.key)
                        carts[i] = cart.copy(state = CartState.Loading)
                        remainingCharge--
                        position = i
                    }
                    if ((result.isEmpty() && i - cartPosition >= SINGLE_SLICE_SIZE) || remainingCharge == 0 || i == carts.lastIndex) break
                }
            }
            if (position >= 0) {
                for (i in position downTo 0) {
                    val cart = carts[i]
                    if (cart.state is CartState.Pending && !cart.isExpired) {
                        result.add(cart.key)
                        carts[i] = cart.copy(state = CartState.Loading)
                        if (result.size == SINGLE_SLICE_SIZE) break
                    }
                    if ((result.isEmpty() && cartPosition - i >= SINGLE_SLICE_SIZE) || i == 0) break
                }
            }
        }
        return result
    }
}
