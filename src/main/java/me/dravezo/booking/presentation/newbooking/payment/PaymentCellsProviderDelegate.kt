/*
 * Builds the ordered payment rows for a booking from the payment timing, the payment rules, the
 * login state and the saved cards. getCells picks a title and decides whether card rows are
 * needed. It then delegates to getCardCells, which shows either saved cards or blank entry fields.
 */
package me.dravezo.booking.presentation.newbooking.payment

import me.dravezo.booking.R
import me.dravezo.core.domain.entity.PaymentRules
import me.dravezo.core.domain.entity.UserCard
import me.dravezo.core.system.ResourceManager

class PaymentCellsProviderDelegate(private val rm: ResourceManager) {

    fun getCells(
        isAuthorized: Boolean,
        userCards: List<UserCard>,
        paymentRules: PaymentRules,
        payNow: Boolean,
        hotelCountryCode: String,
        userCountryCode: String
    ): List<PaymentCell> {
        val result = arrayListOf<PaymentCell>()
        // When paying now, card rows are always added, whatever the country or the rules.
        if (payNow) {
            result.add(PaymentCell.Title(rm.getString(R.string.booking_payment_details)))
            result.addAll(getCardCells(paymentRules, isAuthorized, userCards))
        } else {
            result.add(
                PaymentCell.Title(rm.getString(R.string.booking_payment_at_property))
            )
            // A card can be skipped only for domestic bookings whose rules allow it
            val needCard = paymentRules.ccRequired ||
                    !hotelCountryCode.equals(userCountryCode, true) ||
                    !paymentRules.domesticNoCc
            if (!needCard) {
                result.add(
                    PaymentCell.Subtitle(rm.getString(R.string.booking_payment_during_stay))
                )
            } else {
                result.add(
                    PaymentCell.Subtitle(rm.getString(R.string.booking_payment_card_needed))
                )
                result.addAll(getCardCells(paymentRules, isAuthorized, userCards))
            }
        }
        // The Security row closes the list in every branch.
        result.add(PaymentCell.Security)
        return result
    }

    fun getCardCells(
        paymentRules: PaymentRules,
        isAuthorized: Boolean,
        userCards: List<UserCard>
    ): List<PaymentCell> = if (isAuthorized && userCards.isNotEmpty()) {
        getUserCards(userCards, paymentRules)
    } else {
        getPaymentInputFields(paymentRules)
    }

    private fun getUserCards(
        userCards: List<UserCard>,
        paymentRules: PaymentRules
    ): List<PaymentCell> {
        val result = arrayListOf<PaymentCell>()
        // Makes sure only the first non-expired card gets the selected state, the CVC row and the
        // address row. If every card is expired, none is selected and the list has no CVC row.
        var firstNotExpiredAdded = false
        val multipleCards = userCards.size > 1
        userCards.forEach { card ->
            if (!firstNotExpiredAdded && !card.isExpired) {
                firstNotExpiredAdded = true
                result.add(PaymentCell.UserCard(card, true, multipleCards))
                result.add(PaymentCell.CvcNumber(card = card))
                // The address row appears only when the rules require an address and the saved
                // card lacks either its address or its city. It is prefilled with whatever the
                // card already has.
                if (paymentRules.addressRequired && (card.address.isEmpty() || card.city.isEmpty())) {
                    result.add(PaymentCell.CityAddress(card.address, card.city))
                }
                result.add(PaymentCell.Space)
            } else {
                result.add(PaymentCell.UserCard(card, false, multipleCards))
            }
            // Every card row, selected or not, is followed by a divider.
            result.add(PaymentCell.Divider)
        }
        result.add(PaymentCell.AddNewCard)
        return result
    }

    private fun getPaymentInputFields(paymentRules: PaymentRules): List<PaymentCell> =
        arrayListOf<PaymentCell>().apply {
            add(PaymentCell.CardNumber())
            add(PaymentCell.ExpirationCvc(paymentRules.cvcRequired))
            add(PaymentCell.Cardholder())
            if (paymentRules.addressRequired) {
                add(PaymentCell.CityAddress())
            }
            // The save-card option starts switched on.
            add(PaymentCell.SaveCard(true))
        }
}
