/*
 * Converts saved-cart response objects, whose fields may all be null, into non-null domain
 * SavedCartItem values. The list overload maps each element with ready set to false, so every cart
 * in a list comes out Pending. The single-cart overload lets callers choose Ready, which also
 * reads the destination and new-price fields. Room rates are converted inline in the same pass, so
 * one malformed rate fails the whole cart.
 */
package me.dravezo.profile.data.util

import java.util.Date
import kotlin.math.roundToInt

import me.dravezo.core.data.model.response.cart.SavedCart
import me.dravezo.core.domain.entity.Currency
import me.dravezo.core.domain.entity.DestinationData
import me.dravezo.core.domain.entity.cart.CartState
import me.dravezo.core.domain.entity.cart.SavedCartItem
import me.dravezo.core.domain.entity.cart.SavedCartRate
import me.dravezo.core.extensions.cartDtoToDate
import me.dravezo.core.extensions.dtoToDate

class SavedCartResponseMapper {

    /**
     * Keeps the input order and size, and an empty input gives an empty list.
     */
    fun mapToDomain(responseData: List<SavedCart>) = responseData
        .map { mapToDomain(it, false) }

    /**
     * Each missing field becomes a neutral default: an empty string, zero, false, -1 for ids, or
     * the current time for dates. When ready is set, state is Ready and carries destination and
     * price-change data; otherwise it is Pending.
     */
    fun mapToDomain(data: SavedCart, ready: Boolean): SavedCartItem {
        return SavedCartItem(
            key = data.key ?: "",
            reservationId = data.reservationId ?: "",
            hotelId = data.hotelId ?: -1,
            hotelTitle = data.hotelTitle ?: "",
            dateStart = data.dateStart?.cartDtoToDate() ?: Date(),
            dateEnd = data.dateEnd?.cartDtoToDate() ?: Date(),
            nights = data.nights ?: 0,
            totalPrice = data.totalPrice ?: 0.0,
            totalTax = data.totalTax ?: 0.0,
            items = data.items?.map {
                SavedCartRate(
                    id = it.id ?: -1,
                    title = it.title ?: "",
                    allInclusive = it.allInclusive ?: false,
                    bedPreference = it.bedPreference ?: 0,
                    bookingKey = it.bookingKey ?: "",
                    breakfast = it.breakfast ?: false,
                    ccRequired = it.ccRequired ?: false,
                    adults = it.adults ?: 0,
                    childAges = it.childs?.split(",")?.map { child ->
                        child.trim().toInt()
                    } ?: emptyList(),
                    currency = it.currency?.mapToDomain() ?: Currency("", "", ""),
                    dinner = it.dinner ?: false,
                    fullBoard = it.fullBoard ?: false,
                    halfBoard = it.halfBoard ?: false,
                    lunch = it.lunch ?: false,
                    maxAdults = it.maxAdults ?: 0,
                    maxChildrenFree = it.maxChildrenFree ?: 0,
                    maxChildrenFreeAge = it.maxChildrenFreeAge ?: 0,
                    occupancy = it.occupancy ?: 0,
                    price = it.price ?: 0.0,
                    priceNight = it.priceNight ?: 0.0,
                    refundable = it.refundable ?: false,
                    refundableUntil = it.refundableUntil?.dtoToDate() ?: Date(),
                    roomSquareMeters = it.roomSquareMeters?.roundToInt() ?: 0,
                    tax = it.tax ?: 0.0,
                    soldOut = it.soldOut ?: false
                )
            } ?: emptyList(),
            state = if (ready) CartState.Ready(
                destinationData = DestinationData(
                    id = data.destinationId ?: "",
                    title = data.destinationTitle ?: "",
                    type = data.destinationType ?: "",
                    latitude = data.destinationLatitude ?: 0.0,
                    longitude = data.destinationLongitude ?: 0.0
                ),
                newBookingPrice = data.newBookingPrice ?: 0.0,
                newPrice = data.newPrice ?: 0.0,
                newPriceNight = data.newPriceNight ?: 0.0,
                newTax = data.newTax ?: 0.0,
                priceChangePercent = data.priceChangePercent ?: 0
            ) else CartState.Pending
        )
    }
}
