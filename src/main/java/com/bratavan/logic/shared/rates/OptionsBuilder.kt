package com.bratavan.logic.shared.rates

import kotlin.math.min

object OptionsBuilder {

    /**
     * Builds:
     * - Meal options
     * - Cancellation options
     *
     * For rates with count of adults equals to [adults].
     * If there are no rates for this count of adults, then
     * [adults] is increased by one until rates found
     */
    fun buildRoomOptions(rates: List<Rate>, roomMaxOccupancy: Int, adults: Int): RoomOptions {
        // Adults are clamped to room capacity. For example, capacity 3 and 5 adults looks up
        // occupancy 3.
        val ratesForOccupancy = getRatesForOccupancy(rates, min(roomMaxOccupancy, adults))
        return RoomOptions(
            mealOptions = buildMealOptions(ratesForOccupancy),
            cancellationOptions = buildCancellationOptions(ratesForOccupancy),
            defaultRate = findDefaultRate(ratesForOccupancy),
        )
    }

    /**
     * If will force enabling the meal option look good or no?
     */
    fun isForceEnableAvailable(option: MealOption, currentRate: Rate): Boolean {
        val hasAlternativesCancellations = option.hasAlternativesCancellations(currentRate)
        val isAlternativeCancellationSuitableForCurrentMeal =
            option.isAlternativeCancellationSuitableForCurrentMeal(currentRate)
        val allAlternativesCancellationsCount = option.allAlternativesCancellationsCount(currentRate)

        // Forcing is allowed only when there are alternatives, at most two rates across all meals
        // differ in cancellation, and none of those alternatives keeps the current meals.
        return hasAlternativesCancellations
                && allAlternativesCancellationsCount <= 2
                && !isAlternativeCancellationSuitableForCurrentMeal
    }

    fun findDefaultRate(rates: List<Rate>): Rate {
        // Ties in price keep their input order. An empty list makes first() throw
        // NoSuchElementException.
        val cheapestRates = rates.sortedBy { it.price }
        // Prefers the cheapest non-refundable rate without meals, else the cheapest overall.
        return cheapestRates.firstOrNull { !it.refundable && !it.hasAnyMeal() }
            ?: cheapestRates.first()
    }

    fun buildCancellationOptions(rates: List<Rate>): List<CancellationOption> {
        // The set collapses rates with equal cancellation terms into one option. Duplicates carry
        // identical optionRates, so which one survives does not matter. Output order follows set
        // iteration, not input order.
        val options = hashSetOf<CancellationOption>()
        rates.forEach { rate ->
            val optionRates = rates.filter {
                it.refundable == rate.refundable
                        && it.refundableUntil == rate.refundableUntil
            }
            options.add(
                CancellationOption(
                    rate.refundable,
                    rate.refundableUntil,
                    optionRates,
                    rates
                )
            )
        }
        return options.toList()
    }

    fun buildMealOptions(rates: List<Rate>): List<MealOption> {
        // The set deduplicates by meal id, leaving one option per meal combination.
        val mealOptions = hashSetOf<MealOption>()
        rates.forEach { rate ->
            val optionRates = rates.filter { it.equalsByMeal(rate) }
            mealOptions.add(
                MealOption(
                    rate.breakfast,
                    rate.lunch,
                    rate.dinner,
                    rate.allInclusive,
                    optionRates,
                    rates
                )
            )
        }
        return mealOptions.toList()
    }

    /**
     * Returns rates filtered by [occupancy].
     *
     * Selection:
     * 1) With [occupancy] equals by [Rate.maxAdults] OR
     * 2) With the lowest [Rate.maxAdults] that is not less than [occupancy]
     */
    fun getRatesForOccupancy(rates: List<Rate>, occupancy: Int): List<Rate> {
        // An exact match wins. Otherwise the smallest maxAdults above occupancy is used. For
        // example, occupancy 2 with maxAdults {1, 3, 4} gives the rates with 3. If no rate reaches
        // occupancy, including an empty list, !! throws NullPointerException.
        return rates.filter { it.maxAdults == occupancy }.ifEmpty {
            val maxesAdultRates = rates.filter { it.maxAdults >= occupancy }
            val minMaxRates = maxesAdultRates.map { it.maxAdults }.minOrNull()!!
            maxesAdultRates.filter { it.maxAdults == minMaxRates }
        }
    }
}
