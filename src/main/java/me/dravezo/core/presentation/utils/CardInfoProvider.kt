/*
 * Maps a card provider name to a drawable icon or to a CardValidator.Cards value. Both lookups
 * first lower-case the name with the default locale and then match exact keys, so "VISA" and
 * "Visa" resolve the same way. The two mappings use the same keys, but "carte_blanche" gets the
 * amex icon while keeping its own card type. Names that match no key get a generic card icon from
 * the first lookup and null from the second.
 */
package me.dravezo.core.presentation.utils

import androidx.annotation.DrawableRes

import java.util.Locale

import me.dravezo.core.R
import me.dravezo.core.presentation.global.CardValidator

class CardInfoProvider {

    companion object {

        /**
         * Always returns a valid drawable id. Any name outside the listed keys falls through to
         * the generic ic_core_card icon rather than failing.
         */
        @DrawableRes
        fun getCardIcon(provider: String): Int =
            when (provider.toLowerCase(Locale.getDefault())) {
                "visa" -> R.drawable.ic_card_visa
                "mastercard" -> R.drawable.ic_card_mastercard
                "elo_creditcard" -> R.drawable.ic_card_elo
                "amex" -> R.drawable.ic_card_amex
                "hipercard" -> R.drawable.ic_card_hipercard
                "dinersclub" -> R.drawable.ic_card_diners_club
                "discover" -> R.drawable.ic_card_discover
                "jcb" -> R.drawable.ic_card_jcb
                "unionpay" -> R.drawable.ic_card_unionpay
                "carte_blanche" -> R.drawable.ic_card_amex
                "argencard" -> R.drawable.ic_card_argencard
                else -> R.drawable.ic_core_card
            }

        /**
         * Unknown names give null, so callers must handle the case where no card type is found.
         */
        fun getCardType(provider: String): CardValidator.Cards? =
            when (provider.toLowerCase(Locale.getDefault())) {
                "visa" -> CardValidator.Cards.VISA
                "mastercard" -> CardValidator.Cards.MASTERCARD
                "elo_creditcard" -> CardValidator.Cards.ELOCREDITCARD
                "amex" -> CardValidator.Cards.AMEX
                "hipercard" -> CardValidator.Cards.HIPERCARD
                "dinersclub" -> CardValidator.Cards.DINERSCLUB
                "jcb" -> CardValidator.Cards.JCB
                "discover" -> CardValidator.Cards.DISCOVER
                "unionpay" -> CardValidator.Cards.UNIONPAY
                "carte_blanche" -> CardValidator.Cards.CARTEBLANCHE
                "argencard" -> CardValidator.Cards.ARGENCARD
                else -> null
            }
    }
}
