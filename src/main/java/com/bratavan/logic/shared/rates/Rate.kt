package com.bratavan.logic.shared.rates

/**
 * A room rate as the shared rate-option logic sees it. Platform subclasses (HotelRoomRate) add
 * parcelling and their own equality.
 */
open class Rate(
    open val title: String,
    open val bookingKey: String,
    open val maxBookableRooms: Int,
    open val occupancy: Int,
    open val maxAdults: Int,
    open val maxChildrenFree: Int,
    open val maxChildrenFreeAge: Int,
    open val guests: Int,
    open val breakfast: Boolean,
    open val lunch: Boolean,
    open val dinner: Boolean,
    open val halfBoard: Boolean,
    open val fullBoard: Boolean,
    open val allInclusive: Boolean,
    open val refundable: Boolean,
    open val refundableUntil: String?,
    open val prepaymentNeeded: Boolean,
    open val currency: RateCurrency,
    open val nights: Int,
    open val price: Double,
    open val priceNight: Double,
    open val tax: Double,
    open val rewardAmount: Double,
    open val bookerRewardPercent: Int
) {

    /**
     * Has any of the meals that tell meal options apart (see [MealOption.id])
     */
    fun hasAnyMeal(): Boolean = breakfast || lunch || dinner || allInclusive

    /**
     * Compares the same four meal flags; price and cancellation terms are ignored.
     */
    fun equalsByMeal(other: Rate): Boolean =
        breakfast == other.breakfast && lunch == other.lunch && dinner == other.dinner &&
                allInclusive == other.allInclusive
}
