/*
 * Groups the rates that share one combination of breakfast, lunch, dinner and all-inclusive flags,
 * keeping every rate alongside for comparison. Identity comes from id, a sum of per-flag weights,
 * and equals and hashCode use it alone. The query methods match rates by meal flags, by
 * cancellation terms (the pair refundable and refundableUntil), or by both. Together they pick
 * this option's rate for a chosen cancellation policy or list rates with other cancellation terms
 * for the same meals.
 */
package me.dravezo.booking.domain.entity

/**
 * Represents meal information in a structured way
 */
data class MealOption(
    val breakfast: Boolean,
    val lunch: Boolean,
    val dinner: Boolean,
    val allInclusive: Boolean,
    val optionRates: List<RoomRate>, // all rates within this meal option
    val allRates: List<RoomRate>
) {
    companion object {
        private const val BREAKFAST_VALUE = 100
        private const val LUNCH_VALUE = 2000
        private const val DINNER_VALUE = 30_000
        private const val HALF_BOARD_VALUE = 400_000
        private const val FULL_BOARD_VALUE = 5_000_000
        private const val ALL_INCLUSIVE_VALUE = 60_000_000
    }

    /**
     * Each flag adds a weight in its own decimal position, so each of the 16 combinations gets a
     * distinct id; breakfast and dinner give 100 + 30,000 = 30,100, and no flags give 0.
     */
    val id: Int
        get() {
            var id = 0

            if (breakfast) {
                id += BREAKFAST_VALUE
            }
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

    fun hasAnyMeal(): Boolean {
        return breakfast || lunch || dinner || allInclusive
    }

    /**
     * Compares only cancellation terms, ignoring meal flags; getOptionRate uses the same test but
     * returns the first match or null.
     */
    fun isAvailableForCurrentRate(currentRate: RoomRate): Boolean {
        return optionRates.any {
            it.refundable == currentRate.refundable && it.refundableUntil == currentRate.refundableUntil
        }
    }

    /**
     * Relies on RoomRate's own equality rather than the cancellation-term test above.
     */
    fun isThisCurrentRate(currentRate: RoomRate): Boolean {
        return optionRates.any {
            it == currentRate
        }
    }

    fun getOptionRate(currentRate: RoomRate): RoomRate? {
        return optionRates.firstOrNull {
            it.refundable == currentRate.refundable &&
                    it.refundableUntil == currentRate.refundableUntil
        }
    }

    fun findAltCancellationRates(): List<RoomRate> {
        return allRates.filter {
            it.breakfast == breakfast &&
                    it.lunch == lunch &&
                    it.dinner == dinner &&
                    it.allInclusive == allInclusive
        }
    }

    fun hasAlternativesCancellations(currentRate: RoomRate): Boolean {
        return allRates.any { rate ->
            rate.breakfast == breakfast &&
                    rate.lunch == lunch &&
                    rate.dinner == dinner &&
                    rate.allInclusive == allInclusive &&
                    (rate.refundable != currentRate.refundable || rate.refundableUntil != currentRate.refundableUntil)
        }
    }

    /**
     * Unlike its neighbours, this counts over all of allRates without checking meal flags, so
     * rates of other meal combinations with different cancellation terms are included.
     */
    fun allAlternativesCancellationsCount(currentRate: RoomRate): Int {
        return allRates.count { rate ->
            !(rate.refundable == currentRate.refundable &&
                    rate.refundableUntil == currentRate.refundableUntil)
        }
    }

    /**
     * Every filtered rate already has this option's meal flags, so the second step passes only
     * when currentRate has them too; a breakfast-only option asked about a breakfast-and-dinner
     * currentRate returns false even if alternatives exist.
     */
    fun isAlternativeCancellationSuitableForCurrentMeal(currentRate: RoomRate): Boolean {
        return allRates
            .filter { rate ->
                rate.breakfast == breakfast &&
                        rate.lunch == lunch &&
                        rate.dinner == dinner &&
                        rate.allInclusive == allInclusive &&
                        !(rate.refundable == currentRate.refundable &&
                                rate.refundableUntil == currentRate.refundableUntil)
            }
            .any { rate ->
                rate.breakfast == currentRate.breakfast &&
                        rate.lunch == currentRate.lunch &&
                        rate.dinner == currentRate.dinner &&
                        rate.allInclusive == currentRate.allInclusive
            }
    }

    /**
     * Returns the rates hasAlternativesCancellations tests for; an empty list corresponds to that
     * method returning false.
     */
    fun getAlternativesCancellations(currentRate: RoomRate): List<RoomRate> {
        return allRates.filter {
            it.breakfast == breakfast &&
                    it.lunch == lunch &&
                    it.dinner == dinner &&
                    it.allInclusive == allInclusive &&
                    (it.refundable != currentRate.refundable ||
                            it.refundableUntil != currentRate.refundableUntil)
        }
    }

    /**
     * Only id is compared, so options with the same flags but different rate lists count as equal,
     * consistent with hashCode.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        other as MealOption

        return id == other.id
    }

    override fun hashCode(): Int {
        return id
    }

    override fun toString(): String {
        return "MealOption(breakfast=$breakfast, lunch=$lunch, dinner=$dinner, allInclusive=$allInclusive, optionRates=$optionRates, allRates=$allRates)"
    }
}
