/*
 * Forwards card calls to CardRepository. tokenizeCard turns card input into TokenizedCardData, and
 * addPaymentMethod sends tokenized and masked values and returns the resulting UserCard.
 */
package me.dravezo.core.domain.interactor.card

import me.dravezo.core.data.repository.card.CardRepository
import me.dravezo.core.domain.entity.TokenizedCardData
import me.dravezo.core.domain.entity.UserCard

class CardInteractor(private val repository: CardRepository) {
    /**
     * All seven strings are passed positionally in declared order, so they must line up with the
     * repository's parameter order.
     */
    suspend fun addPaymentMethod(
        tokenizedCard: String,
        maskedCard: String,
        expireDate: String,
        cardholderName: String,
        provider: String,
        city: String,
        address: String
    ): UserCard {
        return repository.addPaymentMethod(
            tokenizedCard,
            maskedCard,
            expireDate,
            cardholderName,
            provider,
            city,
            address
        )
    }

    suspend fun tokenizeCard(
        card: String
    ): TokenizedCardData {
        return repository.tokenizeCard(card)
    }

    /**
     * Overload that also forwards a cvc.
     */
    suspend fun tokenizeCard(
        card: String,
        cvc: String,
    ): TokenizedCardData {
        return repository.tokenizeCard(card, cvc)
    }
}
