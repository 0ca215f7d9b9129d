/*
 * Groups rates that share one cancellation term, the refundable flag plus deadline, and keeps the
 * full rate list for lookups. Equality and hashing use only those two fields, so the builder's
 * hash set keeps one option per term.
 */
package com.bratavan.logic.shared.rates

data class CancellationOption(
    val refundable: Boolean,
    val until: String?,
    val optionRates: List<Rate>,
    val allRates: List<Rate>,
) {

    /**
     * True when this option holds a rate with the current rate's four meal flags; it runs the same
     * search as getOptionRate, reduced to a Boolean.
     */
    fun isAvailableForCurrentRate(currentRate: Rate): Boolean =
        optionRates.firstOrNull {
            it.breakfast == currentRate.breakfast
                    && it.lunch == currentRate.lunch
                    && it.dinner == currentRate.dinner
                    && it.allInclusive == currentRate.allInclusive
        } != null

    fun isThisCurrentRate(currentRate: Rate): Boolean = optionRates.any { it == currentRate }

    fun getOptionRate(currentRate: Rate): Rate? =
        optionRates.firstOrNull {
            it.breakfast == currentRate.breakfast
                    && it.lunch == currentRate.lunch
                    && it.dinner == currentRate.dinner
                    && it.allInclusive == currentRate.allInclusive
        }

    /**
     * Rates from the whole list with this option's terms, whatever their meals.
     */
    fun findAltMealRates(): List<Rate> {
        return allRates.filter { it.refundable == refundable && it.refundableUntil == until }
    }

    // Options are identified by the cancellation terms only, not by their rates
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || this::class != other::class) return false

        other as CancellationOption

        if (refundable != other.refundable) return false
        if (until != other.until) return false

        return true
    }

    /**
     * Uses only the fields equals compares; a null deadline hashes as 0.
     */
    override fun hashCode(): Int {
        var result = refundable.hashCode()
        result = 31 * result + (until?.hashCode() ?: 0)
        return result
    }
}
