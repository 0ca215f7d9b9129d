/*
 * Builds the PaymentData for a booking from the payment section's cells, either for a saved card
 * or for card details typed in. Both paths find cells by their type in paymentCell.cells and copy
 * the card, CVC and address requirement flags unchanged. For a saved card, only the CVC and any
 * missing address or city come from the cells. For typed input, every field comes from them.
 */
package me.dravezo.booking.presentation.newbooking

import me.dravezo.booking.domain.entity.PaymentData
import me.dravezo.booking.presentation.newbooking.adapter.BookingCell
import me.dravezo.booking.presentation.newbooking.payment.PaymentCell
import me.dravezo.core.domain.entity.UserCard

class PaymentDataBuilder {
    fun getPaymentDataForCard(paymentCell: BookingCell.Payment, card: UserCard): PaymentData {
        val cvcNumber = paymentCell.cells.find { it is PaymentCell.CvcNumber } as? PaymentCell.CvcNumber
        // If there is no CVC cell, the CVC is empty and the build goes on.
        val cvc = cvcNumber?.cvc.orEmpty()

        var address = card.address
        var city = card.city

        // Cell values only fill gaps, so a non-empty address or city stored on the card is kept.
        // Without addressRequired, the card's values pass through even when they are empty.
        if (paymentCell.addressRequired && (address.isNullOrEmpty() || city.isNullOrEmpty())) {
            val addressCell = paymentCell.cells.find { it is PaymentCell.CityAddress } as? PaymentCell.CityAddress
            if (address.isNullOrEmpty()) {
                address = addressCell?.address.orEmpty()
            }
            if (city.isNullOrEmpty()) {
                city = addressCell?.city.orEmpty()
            }
        }
        // Reverses the dash-separated parts, so "A-B" becomes "B / A".
        val cardExpire = card.cardExpireDate.split("-").reversed().joinToString(" / ")
        return PaymentData(
            cardRequired = paymentCell.cardRequired,
            cvcRequired = paymentCell.cvcRequired,
            addressRequired = paymentCell.addressRequired,
            cardNumber = "",
            cardAlias = card.cardAlias,
            cardMasked = card.cardMasked,
            cardExpire = cardExpire,
            cardCvc = cvc,
            cardholderName = card.cardCardholder,
            address = address,
            city = city,
            cardTypeName = card.cardProvider
        )
    }

    /**
     * The CardNumber, ExpirationCvc and Cardholder cells must all be present, and so must
     * CityAddress when addressRequired is set, because a missing cell makes its cast throw.
     * cardType must also be non-null.
     */
    fun getPaymentDataFromInput(paymentCell: BookingCell.Payment): PaymentData {
        val cardNumberCell = paymentCell.cells.find { it is PaymentCell.CardNumber } as PaymentCell.CardNumber
        val cardNumber = cardNumberCell.cardNumber
        val cardType = cardNumberCell.cardType
        val expirationCell = paymentCell.cells.find { it is PaymentCell.ExpirationCvc } as PaymentCell.ExpirationCvc
        val cardExpire = expirationCell.expireDate
        val cvc = expirationCell.cvc
        val cardholderCell = paymentCell.cells.find { it is PaymentCell.Cardholder } as PaymentCell.Cardholder
        val cardholderName = cardholderCell.cardholderName
        // Address and city stay empty when no address is required.
        var address = ""
        var city = ""
        if (paymentCell.addressRequired) {
            val addressCell = paymentCell.cells.find { it is PaymentCell.CityAddress } as PaymentCell.CityAddress
            address = addressCell.address
            city = addressCell.city
        }
        return PaymentData(
            cardRequired = paymentCell.cardRequired,
            cvcRequired = paymentCell.cvcRequired,
            addressRequired = paymentCell.addressRequired,
            cardNumber = cardNumber,
            cardAlias = null,
            cardMasked = null,
            cardTypeName = cardType!!.name,
            cardExpire = cardExpire,
            cardCvc = cvc,
            cardholderName = cardholderName,
            address = address,
            city = city
        )
    }
}
