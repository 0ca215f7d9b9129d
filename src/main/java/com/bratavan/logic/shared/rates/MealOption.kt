/*
 * Groups rates that share one set of breakfast, lunch, dinner and all-inclusive flags, and keeps
 * the full rate list for finding alternatives. Most queries take the selected rate and compare its
 * cancellation terms or its meal flags against this option's rates or all rates. The meal flags
 * fold into a numeric id that alone drives equality and hashing, so the builder's hash set keeps
 * one option per meal combination.
 */
package com.bratavan.logic.shared.rates

data class MealOption(
    val breakfast: Boolean,
    val lunch: Boolean,
    val dinner: Boolean,
    val allInclusive: Boolean,
    val optionRates: List<Rate>,
    val allRates: List<Rate>,
) {

    /**
     * Sums one constant per included meal; the constants sit in different decimal places, so every
     * combination gets a distinct id. For example, breakfast plus dinner gives 100 + 30,000 =
     * 30,100, and no meals give 0.
     */
    val id: Int
        get() {
            var id: Int = if (breakfast) BREAKFAST_VALUE else 0
            if (lunch) {
                id += LUNCH_VALUE
            }
            if (dinner) {
                id += DINNER_VALUE
            }
            if (allInclusive) {
                id += ALL_INCLUSIVE_VALUE
            }

            return id
        }

    /**
     * Has any meal included
     */
    fun hasAnyMeal(): Boolean = breakfast || lunch || dinner || allInclusive

    /**
     * True when this option holds a rate with the current rate's refundable flag and deadline,
     * regardless of meals or price.
     */
    fun isAvailableForCurrentRate(currentRate: Rate): Boolean =
        optionRates.firstOrNull {
            it.refundable == currentRate.refundable
                    && it.refundableUntil == currentRate.refundableUntil
        } != null

    fun isThisCurrentRate(currentRate: Rate): Boolean = optionRates.any { it == currentRate }

    fun getOptionRate(currentRate: Rate): Rate? =
        optionRates.firstOrNull {
            it.refundable == currentRate.refundable
                    && it.refundableUntil == currentRate.refundableUntil
        }

    /**
     * Every rate in the whole list with this option's meals, across all cancellation terms.
     */
    fun findAltCancellationRates(): List<Rate> {
        return allRates.filter {
            it.breakfast == breakfast
                    && it.lunch == lunch
                    && it.dinner == dinner
                    && it.allInclusive == allInclusive
        }
    }

    /**
     * Are there any alternatives to the current rate (which already selected as the target rate)
     */
    fun hasAlternativesCancellations(currentRate: Rate): Boolean = allRates.firstOrNull {
        // Same meals as this option but a different refundable flag or deadline than the current
        // rate, so the current rate itself never matches.
        it.breakfast == breakfast
                && it.lunch == lunch
                && it.dinner == dinner
                && it.allInclusive == allInclusive
                && (it.refundable != currentRate.refundable || it.refundableUntil != currentRate.refundableUntil)
    } != null

    /**
     * Returns number of all rates whose cancellation options
     * differ from the ones of the current rate
     */
    fun allAlternativesCancellationsCount(currentRate: Rate): Int =
        allRates.count { it.refundable != currentRate.refundable || it.refundableUntil != currentRate.refundableUntil }

    fun isAlternativeCancellationSuitableForCurrentMeal(currentRate: Rate): Boolean {
        val altCancellations = allRates.filter {
            it.breakfast == breakfast
                    && it.lunch == lunch
                    && it.dinner == dinner
                    && it.allInclusive == allInclusive
                    && (it.refundable != currentRate.refundable || it.refundableUntil != currentRate.refundableUntil)
        }
        // Every candidate already has this option's meals, so this is true only when the current
        // rate has this option's meal set and at least one candidate exists.
        return altCancellations.any {
            it.breakfast == currentRate.breakfast
                    && it.lunch == currentRate.lunch
                    && it.dinner == currentRate.dinner
                    && it.allInclusive == currentRate.allInclusive
        }
    }

    fun getAlternativesCancellations(currentRate: Rate): List<Rate> = allRates.filter {
        it.breakfast == breakfast
                && it.lunch == lunch
                && it.dinner == dinner
                && it.allInclusive == allInclusive
                && (it.refundable != currentRate.refundable || it.refundableUntil != currentRate.refundableUntil)
    }

    // Options are identified by their meal combination only
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || this::class != other::class) return false

        other as MealOption

        // Ids are unique per meal combination, so this compares the four meal flags and ignores
        // the rate lists.
        return id == other.id
    }

    /**
     * Returns the id, which matches equals, so options with equal meals hash alike.
     */
    override fun hashCode(): Int = id

    companion object {
        private const val BREAKFAST_VALUE = 100
        private const val LUNCH_VALUE = 2_000
        private const val DINNER_VALUE = 30_000
        private const val ALL_INCLUSIVE_VALUE = 60_000_000

        private const val HALF_BOARD_VALUE = 400_000
        private const val FULL_BOARD_VALUE = 5_000_000
    }
}
