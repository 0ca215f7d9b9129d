/*
 * Mutable form state read by AddNewCardViewModel.saveCard; cardType stays null until a type is
 * detected.
 */
package me.dravezo.core.presentation.global.createcard

import me.dravezo.core.presentation.global.CardValidator

data class CardCandidate(
    var cardNumber: String = "",
    var expireDate: String = "",
    var cardholderName: String = "",
    var address: String = "",
    var city: String = "",
    var cardType: CardValidator.Cards? = null
)
