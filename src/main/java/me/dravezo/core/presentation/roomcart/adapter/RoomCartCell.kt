/*
 * Defines the closed set of row kinds for a room cart list, each holding only the values one row
 * needs. Because the class is sealed, a when over RoomCartCell can cover all eight kinds without
 * an else branch.
 */
package me.dravezo.core.presentation.roomcart.adapter

import com.bratavan.logic.shared.rates.CancellationOption
import com.bratavan.logic.shared.rates.MealOption
import com.bratavan.logic.shared.rates.Rate
import com.bratavan.logic.shared.rates.RateCurrency
import me.dravezo.core.domain.entity.BedOption
import me.dravezo.core.domain.entity.CostsExtraBeds
import me.dravezo.core.domain.entity.GuestsData
import me.dravezo.core.domain.entity.OccupancyInfo

sealed class RoomCartCell {
    data class Header(
        val label: String,
        val image: String,
        val title: String,
        val roomSize: Double,
        val occupancyInfo: OccupancyInfo,
    ): RoomCartCell()

    data class Guests(
        val occupancyInfo: OccupancyInfo,
        val maxChildrenFreeAge: Int,
        val guestsData: GuestsData,
    ) : RoomCartCell()

    /**
     * costsExtraBeds defaults to null, so a child row can be built from order and age alone.
     */
    data class ChildAge(
        val order: Int,
        val age: Int,
        val costsExtraBeds: CostsExtraBeds? = null,
    ) : RoomCartCell()

    /**
     * Meals and Cancellations pair their options with the rate in use, while Beds marks its choice
     * by id.
     */
    data class Meals(val options: List<MealOption>, val currentRate: Rate) : RoomCartCell()

    data class Cancellations(val options: List<CancellationOption>, val currentRate: Rate) : RoomCartCell()

    data class Beds(val options: List<BedOption>, val currentOptionId: Int) : RoomCartCell()

    /**
     * Every count and price defaults to zero, so only currency must be given.
     */
    data class ExtraBeds(
        val cribsCount: Int = 0,
        val cribsPrice: Double = 0.0,
        val extraBedsCount: Int = 0,
        val extraBedsPrice: Double = 0.0,
        val currency: RateCurrency,
    ) : RoomCartCell()

    /**
     * Space carries no data, so one shared instance serves every use.
     */
    object Space : RoomCartCell()
}
