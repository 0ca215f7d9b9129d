/*
 * Builds the CartRoom request model from one of two sources. The first is a live cart item whose
 * room, rate, guest and bed choices are combined. The second is a saved cart rate whose fields
 * already match the request. Both overloads rebuild the currency as the response Currency type and
 * join child ages into a comma-separated string.
 */
package me.dravezo.core.data.mapper

import me.dravezo.core.data.model.request.CartRoom
import me.dravezo.core.data.model.response.Currency
import me.dravezo.core.domain.entity.LocalCartItem
import me.dravezo.core.domain.entity.cart.SavedCartRate
import me.dravezo.core.extensions.formatForRateApiRequests

class CartRoomMapper {

    /**
     * Room size, occupancy limits, the children policy and the card requirement come from
     * item.room. Title, meal flags, refund terms and prices come from the rate.
     */
    fun mapToCartRoom(item: LocalCartItem): CartRoom {
        val room = item.room
        val rate = item.rate
        val occupy = room.occupancyInfo
        val currency = rate.currency
        val guestsData = item.guestsData
        // Inside with(rate), unqualified names such as title, price and tax refer to the rate,
        // while room values are named explicitly.
        return with(rate) {
            // ccRequired falls back to false when room.bookingData is null, and bedPreference
            // falls back to -1 when no bed option was chosen. childs keeps only the second element
            // of each childrenAges pair, so pairs ending in 5 and 9 give "5,9", and no children
            // give an empty string.
            CartRoom(
                id = room.roomId,
                roomSquareMeters = room.roomSize.toInt(),
                title = title,
                bookingKey = bookingKey,
                occupancy = occupy.maxOccupancy,
                maxAdults = occupy.maxAdults,
                maxChildrenFree = occupy.maxChildren,
                maxChildrenFreeAge = room.childrenPolicy.maxAge,
                breakfast = breakfast,
                lunch = lunch,
                dinner = dinner,
                halfBoard = halfBoard,
                fullBoard = fullBoard,
                allInclusive = allInclusive,
                refundable = refundable,
                refundableUntil = refundableUntil,
                currency = Currency(
                    currency.symbol,
                    currency.name,
                    currency.code
                ),
                ccRequired = room.bookingData?.ccRequired ?: false,
                price = price,
                priceNight = priceNight,
                tax = tax,
                adults = guestsData.adultsCount,
                childs = guestsData.childrenAges.map { it.second }.joinToString(","),
                bedPreference = item.bedOption?.id ?: -1
            )
        }
    }

    /**
     * Saved values are copied as stored. Only refundableUntil is reformatted with
     * formatForRateApiRequests, and childAges is joined, so [3, 7] becomes "3,7".
     */
    fun mapToCartRoom(rate: SavedCartRate): CartRoom {
        val currency = rate.currency
        return with(rate) {
            CartRoom(
                id = id,
                roomSquareMeters = roomSquareMeters,
                title = title,
                bookingKey = bookingKey,
                occupancy = occupancy,
                maxAdults = maxAdults,
                maxChildrenFree = maxChildrenFree,
                maxChildrenFreeAge = maxChildrenFreeAge,
                breakfast = breakfast,
                lunch = lunch,
                dinner = dinner,
                halfBoard = halfBoard,
                fullBoard = fullBoard,
                allInclusive = allInclusive,
                refundable = refundable,
                refundableUntil = refundableUntil.formatForRateApiRequests(),
                currency = Currency(
                    currency.symbol,
                    currency.name,
                    currency.code
                ),
                ccRequired = ccRequired,
                price = price,
                priceNight = priceNight,
                tax = tax,
                adults = adults,
                childs = childAges.joinToString(","),
                bedPreference = bedPreference,
            )
        }
    }
}
