/*
 * Holds one booked room as read from an order response, with fields filled by Gson through their
 * serialized names, and mapToDomain converts it into the domain OrderRoom. Price, nights,
 * occupancy and title pass through unchanged, while nullable fields get defaults so the domain
 * object carries no nulls apart from refundableUntil.
 */
package me.dravezo.core.data.model.response

import com.google.gson.annotations.SerializedName
import me.dravezo.core.extensions.dtoToDate

data class OrderRoom(
    @SerializedName("title") val title: String,
    @SerializedName("price") val price: Double,
    @SerializedName("price_night") val priceNight: Double,
    @SerializedName("tax") val tax: Double,
    @SerializedName("nights") val nights: Int,
    @SerializedName("occupancy") val occupancy: Int,
    @SerializedName("max_adults") val maxAdults: Int,
    @SerializedName("childs") val childs: String?,
    @SerializedName("refundable") val refundable: Boolean?,
    @SerializedName("refundable_until") val refundableUntil: String?,
    @SerializedName("photo") val photo: String?,
    @SerializedName("currency") val currency: Currency?,
    @SerializedName("breakfast") val breakfast: Boolean?,
    @SerializedName("lunch") val lunch: Boolean?,
    @SerializedName("dinner") val dinner: Boolean?,
    @SerializedName("all_inclusive") val allInclusive: Boolean?
) {
    fun mapToDomain(): me.dravezo.core.domain.entity.OrderRoom {
        // The child ages arrive as one comma-separated string, so "5,12" becomes [5, 12], while
        // null or "" gives an empty list; a piece that is not a bare integer, such as " 12", makes
        // toInt throw NumberFormatException.
        val childsList = if (childs.isNullOrEmpty()) listOf() else childs.split(",").map { it.toInt() }
        // Missing meal and refundable flags become false, a missing photo becomes "", and a
        // missing currency falls back to a dollar USD currency.
        return me.dravezo.core.domain.entity.OrderRoom(
            title = title,
            price = price,
            priceNight = priceNight,
            tax = tax,
            nights = nights,
            occupancy = occupancy,
            maxAdults = maxAdults,
            childAges = childsList,
            refundable = refundable ?: false,
            refundableUntil = refundableUntil?.dtoToDate(),
            photo = photo.orEmpty(),
            currency = currency?.mapToDomain() ?: me.dravezo.core.domain.entity.Currency("\$", "USD", "USD"),
            breakfast = breakfast ?: false,
            lunch = lunch ?: false,
            dinner = dinner ?: false,
            allInclusive = allInclusive ?: false
        )
    }
}
