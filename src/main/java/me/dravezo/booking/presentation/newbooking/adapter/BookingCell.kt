/*
 * Defines a closed set of row models: two data-free singletons, plus data classes carrying the
 * values each row shows. Because BookingCell is sealed, a when over it can be exhaustive without
 * an else branch. Data-class equality compares constructor properties, so two cells holding the
 * same values compare equal.
 */
package me.dravezo.booking.presentation.newbooking.adapter

import me.dravezo.booking.domain.entity.ExtraRewardRule
import me.dravezo.booking.presentation.newbooking.payment.PaymentCell
import me.dravezo.core.domain.entity.CheckinCheckoutTimes
import me.dravezo.core.domain.entity.CountryInfo
import me.dravezo.core.domain.entity.Currency
import me.dravezo.core.domain.entity.LocalCartItem

sealed class BookingCell {

    /**
     * Objects hold no data, so every Divider reference is one shared instance.
     */
    object Divider : BookingCell()

    object Partnership : BookingCell()

    data class Dates(
        val checkInDate: CharSequence,
        val checkOutDate: CharSequence,
        val checkinCheckoutTimes: CheckinCheckoutTimes,
        val nights: Int
    ) : BookingCell()

    data class Subtotal(
        val details: String,
        val cost: Double,
        val currency: Currency
    ) : BookingCell()

    /**
     * Names, phone and email are var with empty-string defaults, so the cell can be filled in
     * after creation, and changing them changes its equals and hashCode.
     */
    data class GuestsInfo(
        var firstName: String = "",
        var lastName: String = "",
        val country: CountryInfo? = null,
        var phone: String = "",
        var email: String = ""
    ) : BookingCell()

    /**
     * payNow is mutable, so toggling it in place alters this cell's equality too.
     */
    data class PaymentType(
        var payNow: Boolean
    ) : BookingCell()

    /**
     * Nests its own list of PaymentCell rows, and equality compares that list element by element
     * along with the flags and country codes.
     */
    data class Payment(
        val cells: List<PaymentCell>,
        val payNow: Boolean,
        val cardRequired: Boolean,
        val cvcRequired: Boolean,
        val addressRequired: Boolean,
        val hotelCountryCode: String,
        val selectedCountryCode: String
    ) : BookingCell()

    data class Summary(
        val checkInDate: CharSequence,
        val checkOutDate: CharSequence,
        val checkinCheckoutTimes: CheckinCheckoutTimes,
        val nights: Int,
        val cart: List<LocalCartItem>
    ) : BookingCell()

    data class Room(
        val item: LocalCartItem,
        val deleted: Boolean,
        val deletable: Boolean
    ) : BookingCell()

    data class Rewards(
        val totalReward: Double,
        val reward: Int,
        val username: String,
        val rule : ExtraRewardRule
    ) : BookingCell()

    data class SaveShare(
        val saved: Boolean
    ) : BookingCell()
}
