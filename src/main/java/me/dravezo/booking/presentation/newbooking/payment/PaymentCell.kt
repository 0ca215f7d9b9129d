/*
 * Defines the kinds of rows in the payment list, each a subclass of one sealed type.
 * PaymentCellsProviderDelegate builds them in order. Rows with var fields hold input values that
 * can be changed in place; object rows carry no data and act as fixed markers.
 */
package me.dravezo.booking.presentation.newbooking.payment

import me.dravezo.core.presentation.global.CardValidator

sealed class PaymentCell {
    data class Title(val title: String) : PaymentCell()
    data class Subtitle(val subtitle: String?) : PaymentCell()
    data class CardNumber(
        var cardNumber: String = "",
        var cardType: CardValidator.Cards? = null
    ) : PaymentCell()

    /**
     * cvcRequired is fixed when the row is created, while the expiry date, CVC and card type stay
     * editable.
     */
    data class ExpirationCvc(
        val cvcRequired: Boolean,
        var expireDate: String = "",
        var cvc: String = "",
        var cardType: CardValidator.Cards? = null
    ) : PaymentCell()

    data class CvcNumber(
        var cvc: String = "",
        val card: me.dravezo.core.domain.entity.UserCard
    ) : PaymentCell()

    data class Cardholder(var cardholderName: String = "") : PaymentCell()
    data class CityAddress(var address: String = "", var city: String = "") : PaymentCell()
    data class SaveCard(val save: Boolean) : PaymentCell()
    /**
     * The delegate marks only the first non-expired saved card as selected. It sets removable to
     * false when the user has exactly one saved card.
     */
    data class UserCard(
        val card: me.dravezo.core.domain.entity.UserCard,
        val selected: Boolean,
        val removable: Boolean = true
    ) : PaymentCell()

    object AddNewCard : PaymentCell()

    object Security : PaymentCell()
    object Divider : PaymentCell()
    object Space : PaymentCell()
}
