/*
 * Builds a one-line, comma-separated summary of a cart item. The summary holds the meal type, with
 * a guest count only when a meal is included, then the refund terms and the bed option. Any crib
 * and extra-bed counts follow, each joined with " + ". Text comes from OptionTitleBuilder and from
 * string and plural resources through ResourceManager.
 */
package me.dravezo.core.presentation.cart

import me.dravezo.core.R
import me.dravezo.core.domain.entity.LocalCartItem
import me.dravezo.core.presentation.global.OptionTitleBuilder
import me.dravezo.core.presentation.global.locale.TimeFormat
import me.dravezo.core.system.ResourceManager

class CartDescriptionBuilder(
    private val optionTitleBuilder: OptionTitleBuilder,
    private val resourceManager: ResourceManager
) {
    fun getDescription(item: LocalCartItem, timeFormat: TimeFormat): String {
        val descriptionText = StringBuilder()
        val rate = item.rate
        val bedOption = item.bedOption
        val guestsData = item.guestsData

        val availableMealType = optionTitleBuilder.getAvailableMealType(rate)

        // With a meal, the meal type and a plural guest count fill one template: totalGuests 3
        // selects the plural form for 3. Without a meal, the meal-type text stands alone.
        if (rate.hasAnyMeal()) {
            val guests = resourceManager.getQuantityString(
                R.plurals.core_guests_count, item.totalGuests, item.totalGuests
            )
            descriptionText.append(
                resourceManager.getString(R.string.core_cart_meals_for, availableMealType, guests)
            )
        } else {
            descriptionText.append(availableMealType)
        }

        descriptionText.append(", ")
        descriptionText.append(optionTitleBuilder.getRefundType(rate, timeFormat))

        // This separator is appended even when bedOption is null. Such items then end with ", " or
        // go straight on to the crib or extra-bed parts.
        descriptionText.append(", ")
        bedOption?.let {
            descriptionText.append(bedOption.title)
        }

        // Counts are list sizes, so two cribs select the plural form for 2. Extra beds below
        // follow the same pattern.
        if (guestsData.cribs.isNotEmpty()) {
            descriptionText.append(" + ")

            descriptionText.append(resourceManager.getQuantityString(
                R.plurals.core_cribs_count, guestsData.cribs.size, guestsData.cribs.size
            ))
        }
        if (guestsData.extraBeds.isNotEmpty()) {
            descriptionText.append(" + ")

            descriptionText.append(resourceManager.getQuantityString(
                R.plurals.core_extra_beds_count, guestsData.extraBeds.size, guestsData.extraBeds.size
            ))
        }

        return descriptionText.toString()
    }
}
