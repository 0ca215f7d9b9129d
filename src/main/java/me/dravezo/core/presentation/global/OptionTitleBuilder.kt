/*
 * Turns rate and option data into short localized labels for meal plans and cancellation terms,
 * taking every string from the ResourceManager. Meal labels put all-inclusive first and otherwise
 * join breakfast, lunch and dinner in that fixed order with commas. Refund labels either embed a
 * formatted deadline or fall back to a non-refundable text. The MealOption/Rate and
 * CancellationOption/Rate versions repeat the same logic, so a wording change in one has to be
 * made in its twin as well.
 */
package me.dravezo.core.presentation.global

import com.bratavan.logic.shared.rates.CancellationOption
import com.bratavan.logic.shared.rates.MealOption
import com.bratavan.logic.shared.rates.Rate
import java.util.Date
import me.dravezo.core.R
import me.dravezo.core.extensions.formatForCartDescription
import me.dravezo.core.extensions.refundableUntilDate
import me.dravezo.core.extensions.untilDate
import me.dravezo.core.presentation.global.locale.TimeFormat
import me.dravezo.core.system.ResourceManager

class OptionTitleBuilder(
        private val resourceManager: ResourceManager
) {

    /**
     * When hasAnyMeal() is false the no-meal string wins whatever the single flags say. Example:
     * breakfast and dinner set, allInclusive false, gives the breakfast string, then ", ", then
     * the dinner string. If hasAnyMeal() is true but none of the three flags is set, the result is
     * an empty string.
     */
    fun getMealType(option: MealOption): String {
        return when {
            option.hasAnyMeal() -> {
                if (option.allInclusive) {
                    resourceManager.getString(R.string.hotel_meal_all_inclusive)
                } else {
                    var mealType = ""
                    if (option.breakfast) {
                        mealType += resourceManager.getString(R.string.hotel_meal_breakfast)
                    }
                    if (option.lunch) {
                        // The separator goes in only once something comes before it, so a lone
                        // lunch or dinner never starts with a comma.
                        if (mealType.isNotEmpty()) {
                            mealType += ", "
                        }
                        mealType += resourceManager.getString(R.string.hotel_meal_lunch)
                    }
                    if (option.dinner) {
                        if (mealType.isNotEmpty()) {
                            mealType += ", "
                        }
                        mealType += resourceManager.getString(R.string.hotel_meal_dinner)
                    }
                    mealType
                }
            }
            else -> resourceManager.getString(R.string.hotel_meal_no_meal)
        }
    }

    /**
     * Uses the same branches and ordering as getMealType, but reads the flags from a Rate instead
     * of a MealOption.
     */
    fun getAvailableMealType(altMealRate: Rate): String {
        return when {
            altMealRate.hasAnyMeal() -> {
                when {
                    altMealRate.allInclusive -> resourceManager.getString(R.string.hotel_meal_all_inclusive)
                    else -> {
                        var text = ""
                        if (altMealRate.breakfast)
                            text += resourceManager.getString(R.string.hotel_meal_breakfast)
                        if (altMealRate.lunch) {
                            if (text.isNotEmpty()) text += ", "
                            text += resourceManager.getString(R.string.hotel_meal_lunch)
                        }
                        if (altMealRate.dinner) {
                            if (text.isNotEmpty()) text += ", "
                            text += resourceManager.getString(R.string.hotel_meal_dinner)
                        }
                        text
                    }
                }
            }
            else -> resourceManager.getString(R.string.hotel_meal_no_meal)
        }
    }

    fun getRefundType(option: CancellationOption, timeFormat: TimeFormat): String {
        return when {
            option.refundable -> {
                // A null untilDate falls back to the current moment, so a refundable option with
                // no deadline is labelled as refundable until now, in the same TimeFormat.
                val time = option.untilDate?.formatForCartDescription(timeFormat)
                        ?: Date().formatForCartDescription(timeFormat)
                resourceManager.getString(R.string.hotel_until_date, time)
            }
            else -> resourceManager.getString(R.string.hotel_non_refundable)
        }
    }

    /**
     * This Rate version takes its deadline from the refundableUntilDate extension and has the same
     * fallback to the current time when that is null.
     */
    fun getRefundType(rate: Rate, timeFormat: TimeFormat): String {
        return when {
            rate.refundable -> {
                val time = rate.refundableUntilDate?.formatForCartDescription(timeFormat)
                        ?: Date().formatForCartDescription(timeFormat)
                resourceManager.getString(R.string.hotel_until_date, time)
            }
            else -> resourceManager.getString(R.string.hotel_non_refundable)
        }
    }

    /**
     * Unlike getRefundType, no deadline appears here: a refundable rate gets the free-cancellation
     * text, so no TimeFormat is needed.
     */
    fun getAvailableRefundType(altCancellationRate: Rate): String {
        return if (altCancellationRate.refundable) {
            resourceManager.getString(R.string.hotel_free_cancellation)
        } else {
            resourceManager.getString(R.string.hotel_non_refundable)
        }
    }
}
