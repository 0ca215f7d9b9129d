package com.bratavan.logic.shared.rates

/**
 * The currency of a [Rate], as far as the shared logic needs it.
 */
interface RateCurrency {
    val symbol: String
}
