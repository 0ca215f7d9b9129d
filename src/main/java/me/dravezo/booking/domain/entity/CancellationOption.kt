/*
 * Pairs a refund flag and deadline with the rates under it; helpers match a chosen rate by meal
 * flags, and equality rests on flag and deadline only.
 */
package me.dravezo.booking.domain.entity

import java.util.Date

data class CancellationOption(
    val refundable: Boolean,
    val until: Date?,
    val optionRates: List<RoomRate>,
    val allRates: List<RoomRate>
) {
    /**
     * True when an option rate shares the given rate's breakfast, lunch, dinner and all-inclusive
     * flags, whatever its other fields.
     */
    fun isAvailableForCurrentRate(currentRate: RoomRate): Boolean {
        return optionRates
            .firstOrNull {
                (currentRate.breakfast == it.breakfast && currentRate.lunch == it.lunch && currentRate.dinner == it.dinner && currentRate.allInclusive == it.allInclusive)
            } != null
    }

    /**
     * Uses RoomRate's own equals, unlike the meal-only match above.
     */
    fun isThisCurrentRate(currentRate: RoomRate): Boolean {
        return optionRates.firstOrNull { it == currentRate } != null
    }

    /**
     * Returns the first option rate with the same four meal flags, or null if none.
     */
    fun getOptionRate(currentRate: RoomRate): RoomRate? {
        return optionRates.filter { roomRate ->
            (currentRate.breakfast == roomRate.breakfast && currentRate.lunch == roomRate.lunch && currentRate.dinner == roomRate.dinner && currentRate.allInclusive == roomRate.allInclusive)
        }.firstOrNull()
    }

    /**
     * Scans allRates, not optionRates; a null until matches only a null refundableUntil.
     */
    fun findAltMealRates(): List<RoomRate> {
        return allRates.filter { roomRate ->
            (this.refundable == roomRate.refundable && this.until == roomRate.refundableUntil)
        }
    }

    /**
     * Options with equal refundable and until are equal even when their rate lists differ.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) {
            return false
        }

        other as CancellationOption

        if (refundable != other.refundable) return false
        if (until != other.until) return false

        return true
    }

    /**
     * Uses only the fields equals compares, keeping hashing consistent with it.
     */
    override fun hashCode(): Int {
        var result = refundable.hashCode()
        result = 31 * result + (until?.hashCode() ?: 0)
        return result
    }
}
