/*
 * Converts the Gson-parsed booking section of a response into the domain BookingData for a stay of
 * a given length. Every field is nullable, and mapToDomain replaces each null with a default. It
 * hands rates, payment rules and currency to their own mappers. The night count passed in only
 * affects the per-night price.
 */
package me.dravezo.core.data.model.response

import com.google.gson.annotations.SerializedName
import me.dravezo.core.domain.entity.BookingData as DomainBookingData
import me.dravezo.core.domain.entity.Currency as DomainCurrency
import me.dravezo.core.domain.entity.PaymentRules as DomainPaymentRules

/**
 * The currency comes from the first rate only. If rates is null or empty, or that rate has no
 * currency, it falls back to US dollars with a dollar symbol, even when later rates carry one.
 * Missing payment rules become a domain object with every flag false. The top-level ccRequired is
 * read on its own, not from paymentRules.
 */
data class BookingData(
    @SerializedName("min_price") val minPrice: Double?,
    @SerializedName("tax") val tax: Double?,
    @SerializedName("max_occupancy") val maxOccupancy: Int?,
    @SerializedName("prepayment_needed") val prepaymentNeeded: Boolean?,
    @SerializedName("free_cancellation") val freeCancellation: Boolean?,
    @SerializedName("refundable") val refundable: Boolean?,
    @SerializedName("rates") val rates: List<Rate>?,
    @SerializedName("max_bookable_rooms") val maxBookableRooms: Int?,
    @SerializedName("reward_amount") val rewardAmount: Double?,
    @SerializedName("reward_percent") val rewardPercent: Int?,
    @SerializedName("payment_rules") val paymentRules: PaymentRules?,
    @SerializedName("cc_required") val ccRequired: Boolean?,
) {
    /**
     * Missing fields fall back to zero, false or empty. minPriceNight divides the total minimum
     * price by nights: 300.0 over 3 nights gives 100.0; with 0 nights the Double division yields
     * Infinity, or NaN for a 0.0 price.
     */
    fun mapToDomain(nights: Int) = DomainBookingData(
        minPrice = minPrice ?: 0.0,
        minPriceNight = minPrice?.div(nights) ?: 0.0,
        tax = tax ?: 0.0,
        maxOccupancy = maxOccupancy ?: 0,
        prepaymentNeeded = prepaymentNeeded ?: false,
        freeCancellation = freeCancellation ?: false,
        refundable = refundable ?: false,
        rates = rates?.map { it.mapToDomain() } ?: emptyList(),
        maxBookableRooms = maxBookableRooms ?: 0,
        rewardAmount = rewardAmount ?: 0.0,
        rewardPercent = rewardPercent ?: 0,
        paymentRules = paymentRules?.mapToDomain() ?: DomainPaymentRules(
            ccRequired = false,
            cvcRequired = false,
            addressRequired = false,
            domesticNoCc = false,
            canPayNow = false,
        ),
        ccRequired = ccRequired ?: false,
        currency = rates?.firstOrNull()?.currency?.mapToDomain() ?: DomainCurrency(
            symbol = "$",
            name = "USD",
            code = "USD",
        ),
    )
}
