/*
 * Holds one room rate as parsed from a JSON response, with each field bound to its snake_case key
 * through Gson's SerializedName. The mapToDomain method turns this nullable transport shape into a
 * HotelRoomRate domain entity. It replaces each missing value with a fixed default, so callers of
 * the domain entity never handle nulls. Callers deserialize first and then call mapToDomain.
 */
package me.dravezo.core.data.model.response

import com.google.gson.annotations.SerializedName
import me.dravezo.core.domain.entity.HotelRoomRate

/**
 * Every property is nullable because Gson leaves any key that is absent from the JSON as null. The
 * mapper must then supply a value for each one that the domain entity needs.
 */
data class Rate(
    @SerializedName("title")                    val title: String?,
    @SerializedName("booking_key")              val bookingKey: String?,
    @SerializedName("max_bookable_rooms")       val maxBookableRooms: Int?,
    @SerializedName("occupancy")                val occupancy: Int?,
    @SerializedName("max_adults")               val maxAdults: Int?,
    @SerializedName("rooms_left")               val roomsLeft: Int?,
    @SerializedName("breakfast")                val breakfast: Boolean?,
    @SerializedName("lunch")                    val lunch: Boolean?,
    @SerializedName("dinner")                   val dinner: Boolean?,
    @SerializedName("half_board")               val halfBoard: Boolean?,
    @SerializedName("full_board")               val fullBoard: Boolean?,
    @SerializedName("all_inclusive")            val allInclusive: Boolean?,
    @SerializedName("cancellation")             val cancellation: Boolean?,
    @SerializedName("cancellation_info")        val cancellationInfo: List<CancellationInfo>?,
    @SerializedName("refundable")               val refundable: Boolean?,
    @SerializedName("refundable_until")         val refundableUntil: String?,
    @SerializedName("prepayment_needed")        val prepaymentNeeded: Boolean?,
    @SerializedName("currency")                 val currency: Currency?,
    @SerializedName("nights")                   val nights: Int?,
    @SerializedName("payment_terms")              val paymentTerms: PaymentTerms?,
    @SerializedName("cc_required")               val ccRequired: Boolean?,
    @SerializedName("discount")                 val discount: Discount?,
    @SerializedName("price")                    val price: Double?,
    @SerializedName("booking_price")            val bookingPrice: Double?,
    @SerializedName("price_night")              val priceNight: Double?,
    @SerializedName("tax")                      val tax: Double?,
    @SerializedName("max_children_free")        val maxChildrenFree: Int?,
    @SerializedName("max_children_free_age")    val maxChildrenFreeAge: Int?,
    @SerializedName("reward_amount")            val rewardAmount: Double?,
    @SerializedName("booker_reward_percent")    val bookerRewardPercent: Int?
) {
    // Defaults depend on the type: strings become empty, numbers become zero and flags become
    // false. There are two exceptions: maxBookableRooms falls back to 1 and prepaymentNeeded falls
    // back to true. refundableUntil is passed through and may stay null. For example, JSON holding
    // only "price": 120.5 maps to price 120.5, priceNight 0.0, maxBookableRooms 1 and
    // prepaymentNeeded true.
    fun mapToDomain(): HotelRoomRate {
        // A missing currency object is replaced by a domain Currency built from three empty
        // strings. This lets HotelRoomRate always receive a non-null currency.
        val currencyMapped = currency?.mapToDomain() ?: me.dravezo.core.domain.entity.Currency("", "", "")
        // guests is filled from maxAdults, not from occupancy, so a rate with no max_adults
        // reports zero guests.
        return HotelRoomRate(
            title = title.orEmpty(),
            bookingKey = bookingKey.orEmpty(),
            maxBookableRooms = maxBookableRooms ?: 1,
            occupancy = occupancy ?:0,
            maxAdults = maxAdults ?: 0,
            maxChildrenFree =  maxChildrenFree ?: 0,
            maxChildrenFreeAge = maxChildrenFreeAge ?: 0,
            guests = maxAdults ?: 0,
            breakfast = breakfast ?: false,
            lunch = lunch ?: false,
            dinner = dinner ?: false,
            halfBoard = halfBoard ?: false,
            fullBoard = fullBoard ?: false,
            allInclusive = allInclusive ?: false,
            refundable = refundable ?: false,
            refundableUntil = refundableUntil,
            prepaymentNeeded = prepaymentNeeded ?: true,
            currency = currencyMapped,
            nights = nights ?: 0,
            price = price ?: 0.0,
            priceNight = priceNight ?: 0.0,
            tax = tax ?: 0.0,
            rewardAmount = rewardAmount ?: 0.0,
            bookerRewardPercent = bookerRewardPercent ?: 0
        )
    }
}
