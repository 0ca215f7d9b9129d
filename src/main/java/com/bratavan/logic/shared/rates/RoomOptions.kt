package com.bratavan.logic.shared.rates

/**
 * The meal and cancellation choices for one room, and the rate picked first.
 */
data class RoomOptions(
    val mealOptions: List<MealOption>,
    val cancellationOptions: List<CancellationOption>,
    val defaultRate: Rate,
)
