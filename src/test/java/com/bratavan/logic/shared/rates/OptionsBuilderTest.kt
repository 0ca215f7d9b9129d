/*
 * Unit tests for OptionsBuilder that cover grouping rates into meal and cancellation options,
 * choosing a default rate, picking a rate by occupancy in room options, and the force-enable check
 * on meal options. Every test builds its rates with the rate helper and the shared Usd currency.
 * They use assertSame where the exact rate object matters.
 */
package com.bratavan.logic.shared.rates

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

/** Job 22: the rules that decide which rate a guest books when picking a room's options. */
class OptionsBuilderTest {

    private object Usd : RateCurrency {
        override val symbol = "$"
    }

    /**
     * Only price, maxAdults, meals and cancellation terms vary; every other argument is fixed. The
     * id and key come from price, so rate(100.0) gets "r100.0" and "key100.0".
     */
    private fun rate(
        price: Double, maxAdults: Int = 2, breakfast: Boolean = false, dinner: Boolean = false,
        refundable: Boolean = false, until: String? = null,
    ) = Rate(
        "r$price", "key$price", 3, maxAdults, maxAdults, 0, 0, maxAdults, breakfast, false, dinner,
        false, false, false, refundable, until, !refundable, Usd, 2, price, price / 2, 0.0, 0.0, 0
    )

    @Test
    fun mealOptionsGroupRatesByMeals() {
        val plain = rate(100.0)
        val plainFlex = rate(120.0, refundable = true, until = "2030-01-01")
        val breakfast = rate(130.0, breakfast = true)
        val options = OptionsBuilder.buildMealOptions(listOf(plain, plainFlex, breakfast))

        // plain and plainFlex have no meals and share one option, and breakfast gets the other, so
        // 2; the expected list also shows that input order is kept within a group.
        assertEquals(2, options.size)
        val none = options.single { !it.hasAnyMeal() }
        assertEquals(listOf(plain, plainFlex), none.optionRates)
        assertEquals(listOf(breakfast), options.single { it.breakfast }.optionRates)
        // the meal option offers the other cancellation of the same meals
        assertEquals(listOf(plainFlex), none.getAlternativesCancellations(plain))
        assertTrue(none.isAvailableForCurrentRate(plainFlex))
    }

    @Test
    fun cancellationOptionsGroupRatesByTerms() {
        val nonRef = rate(100.0)
        val nonRefBreakfast = rate(130.0, breakfast = true)
        val flexA = rate(120.0, refundable = true, until = "2030-01-01")
        val flexB = rate(125.0, refundable = true, until = "2030-01-05")
        val options = OptionsBuilder.buildCancellationOptions(listOf(nonRef, nonRefBreakfast, flexA, flexB))

        // One non-refundable option plus one per distinct until date, so flexA and flexB stay
        // apart: 3.
        assertEquals(3, options.size)
        val nonRefundable = options.single { !it.refundable }
        assertEquals(listOf(nonRef, nonRefBreakfast), nonRefundable.optionRates)
        // The probe is a new 1.0 rate, yet nonRefBreakfast comes back, so the lookup matches by
        // meals rather than by identity or price.
        assertSame(nonRefBreakfast, nonRefundable.getOptionRate(rate(1.0, breakfast = true)))
        // That option holds only flexB, which has no breakfast, and it is expected to be
        // unavailable for the breakfast rate.
        assertFalse(options.single { it.until == "2030-01-05" }.isAvailableForCurrentRate(nonRefBreakfast))
    }

    @Test
    fun defaultRateIsCheapestNonRefundableWithoutMealsElseCheapest() {
        val cheapBreakfast = rate(80.0, breakfast = true)
        val plain = rate(100.0)
        val flex = rate(90.0, refundable = true, until = "2030-01-01")
        // plain wins over the cheaper cheapBreakfast (80) and flex (90) because it is the only
        // non-refundable rate without meals; with no such rate, the second call takes the
        // cheapest, 80 over 90.
        assertSame(plain, OptionsBuilder.findDefaultRate(listOf(cheapBreakfast, plain, flex)))
        assertSame(cheapBreakfast, OptionsBuilder.findDefaultRate(listOf(flex, cheapBreakfast)))
    }

    @Test
    fun roomOptionsUseExactOccupancyElseNextLargerAndClampToRoom() {
        val one = rate(50.0, maxAdults = 1)
        val three = rate(150.0, maxAdults = 3)
        val four = rate(200.0, maxAdults = 4)
        val rates = listOf(one, three, four)

        // One adult matches the rate one exactly.
        assertSame(one, OptionsBuilder.buildRoomOptions(rates, 4, 1).defaultRate)
        // 2 adults: no exact rate, the smallest larger occupancy wins
        assertSame(three, OptionsBuilder.buildRoomOptions(rates, 4, 2).defaultRate)
        // 6 adults in a room for 4 look up occupancy 4
        assertSame(four, OptionsBuilder.buildRoomOptions(rates, 4, 6).defaultRate)
    }

    @Test
    fun forcingAMealNeedsFewAlternativesNoneKeepingCurrentMeals() {
        val plain = rate(100.0)
        val breakfast = rate(130.0, breakfast = true)
        val breakfastFlex = rate(150.0, breakfast = true, refundable = true, until = "2030-01-01")
        // breakfast exists only as a flexible rate: picking it on the plain rate may switch terms
        val onlyFlex = OptionsBuilder.buildMealOptions(listOf(plain, breakfastFlex)).single { it.breakfast }
        // The breakfast option holds only breakfastFlex, whose cancellation differs from plain, so
        // forcing it is offered.
        assertTrue(OptionsBuilder.isForceEnableAvailable(onlyFlex, plain))
        // the current meals already have another cancellation: no forcing
        val both = OptionsBuilder.buildMealOptions(listOf(plain, breakfast, breakfastFlex)).single { it.breakfast }
        assertFalse(OptionsBuilder.isForceEnableAvailable(both, breakfast))
    }
}
