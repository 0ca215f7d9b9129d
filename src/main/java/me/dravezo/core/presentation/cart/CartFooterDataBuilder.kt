/*
 * Combines only the active cart items into footer totals: summed price and tax, and the room
 * count. It also sets flags that hold only when every active item qualifies, plus the currency of
 * the first active item.
 */
package me.dravezo.core.presentation.cart

import me.dravezo.core.domain.entity.Currency
import me.dravezo.core.domain.entity.LocalCartItem
import me.dravezo.core.presentation.global.hotel.FooterData

object CartFooterDataBuilder {
    fun buildFooterData(cart: ArrayList<LocalCartItem>, nightsAmount: Int): FooterData {
        // If no item is active, or the first active one has no booking data, a fixed USD currency
        // is used.
        val currency =
            cart.firstOrNull { cartItem -> cartItem.active }?.room?.bookingData?.currency
                ?: Currency("$", "USD", "USD")

        val activeCartItems: List<LocalCartItem> = cart.filter { it.active }

        return FooterData(
            show = activeCartItems.isNotEmpty(),
            price = activeCartItems.sumOf { it.rate.price },
            taxes = activeCartItems.sumOf { it.rate.tax },
            roomsAmount = activeCartItems.size,
            nightsAmount = nightsAmount,
            prepaymentNeeded = activeCartItems.all { it.rate.prepaymentNeeded },
            freeCancellation = activeCartItems.all { it.room.bookingData?.freeCancellation == true },
            currency = currency
        )
    }
}
