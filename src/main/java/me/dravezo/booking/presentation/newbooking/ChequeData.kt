/*
 * Holds price figures and currency and derives payable amounts that add taxes on top.
 */
package me.dravezo.booking.presentation.newbooking

import me.dravezo.core.domain.entity.Currency

data class ChequeData(
    val rooms: Double,
    val taxes: Double,
    val total: Double,
    val dueNow: Int,
    val currency: Currency
) {

    // A negative dueNow is counted as 1
    val dueNowValue: Int
        get() = (if (dueNow < 0) 1.0 else dueNow.toDouble()).plus(taxes).toInt()

    /**
     * For example, taxes 5.0 plus total 100.0 gives 105.0, and a negative total counts as 1.0.
     */
    fun getDiscountedTotal(): Double {
        return taxes.plus(if (total < 0) 1.0 else total)
    }
}
