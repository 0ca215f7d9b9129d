/*
 * Turns a rate's meal flags into one display string. The same logic is written twice, once for
 * RoomRate and once for HotelRoomRate, so both entity types describe meals the same way.
 */
package me.dravezo.booking.extentions

import me.dravezo.booking.R
import me.dravezo.booking.domain.entity.RoomRate
import me.dravezo.core.domain.entity.HotelRoomRate
import me.dravezo.core.system.ResourceManager

/**
 * A rate with no meal gives the no-meal text, and all-inclusive overrides the individual flags.
 * Otherwise breakfast, lunch and dinner are joined in that fixed order with " + ". For example, a
 * rate with breakfast and dinner set but not lunch gives the breakfast text + the dinner text.
 */
fun RoomRate.buildMealType(resourceManager: ResourceManager): String =
    if (hasAnyMeal()) {
        if (allInclusive) {
            resourceManager.getString(R.string.booking_meal_all_inclusive)
        } else {
            var string = ""
            if (breakfast) {
                string += resourceManager.getString(R.string.booking_meal_breakfast)
            }
            if (lunch) {
                // The separator is added only when text already comes before it, so a lunch-only
                // rate gets no leading " + ".
                string += if (string.isNotEmpty()) {
                    " + "
                } else {
                    ""
                }
                string += resourceManager.getString(R.string.booking_meal_lunch)
            }
            if (dinner) {
                string += if (string.isNotEmpty()) {
                    " + "
                } else {
                    ""
                }
                string += resourceManager.getString(R.string.booking_meal_dinner)
            }
            string
        }
    } else {
        resourceManager.getString(R.string.booking_meal_no_meal)
    }

/**
 * Must stay in step with RoomRate.buildMealType above, or the two rate types will describe the
 * same meals differently.
 */
fun HotelRoomRate.buildMealType(resourceManager: ResourceManager): String =
    if (hasAnyMeal()) {
        if (allInclusive) {
            resourceManager.getString(R.string.booking_meal_all_inclusive)
        } else {
            var string = ""
            if (breakfast) {
                string += resourceManager.getString(R.string.booking_meal_breakfast)
            }
            if (lunch) {
                string += if (string.isNotEmpty()) {
                    " + "
                } else {
                    ""
                }
                string += resourceManager.getString(R.string.booking_meal_lunch)
            }
            if (dinner) {
                string += if (string.isNotEmpty()) {
                    " + "
                } else {
                    ""
                }
                string += resourceManager.getString(R.string.booking_meal_dinner)
            }
            string
        }
    } else {
        resourceManager.getString(R.string.booking_meal_no_meal)
    }
