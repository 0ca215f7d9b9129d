package me.dravezo.core.presentation.global

import java.util.Calendar
import java.util.regex.Pattern

import androidx.annotation.DrawableRes

import me.dravezo.core.R

/**
 *
 * Validate passed credit card number
 *
 */
class CardValidator {

    /**
     * The first entry whose pattern matches wins in getCardType, so declaration order settles
     * overlaps. For example, a 14-digit number starting 389 also fits DINERSCLUB but resolves to
     * CARTEBLANCHE, and a 16-digit number starting 501 resolves to ARGENCARD, not MASTERCARD.
     * ELOCREDITCARD comes first, as its prefixes (401178, 504175, 627780, 655000, ...) also fit
     * VISA, MASTERCARD, UNIONPAY or DISCOVER.
     */
    enum class Cards(
        val cardName: String,
        val pattern: String,
        val format: String,
        val cardLength: IntArray,
        val cvvLength: IntArray,
        val luhn: Boolean,
        @DrawableRes val imageRes: Int,
        val bookingPaymentId: IntArray
    ) {
        ELOCREDITCARD(
            "elo_creditcard",
            "^(?:401178|401179|431274|438935|451416|457393|457631|457632|504175|627780|636297|636368|655000|655001|651652|651653|651654|650485|650486|650487|650488|506699|5067[0-6][0-9]|50677[0-8]|509\\d{3})\\d{10}$",
            DEFAULT_CARD_FORMAT,
            intArrayOf(16),
            intArrayOf(3),
            false,
            R.drawable.ic_card_elo,
            intArrayOf(54)
        ),
        AMEX(
            "amex", "^3[47][0-9]{13}$", "^(\\d{1,4})(\\d{1,6})?(\\d{1,5})?$",
            intArrayOf(15),
            intArrayOf(4),
            true,
            R.drawable.ic_card_amex,
            intArrayOf(1)
        ),
        VISA(
            "visa", "^4[0-9]{12}(?:[0-9]{3})?$", DEFAULT_CARD_FORMAT,
            intArrayOf(13, 16),
            intArrayOf(3),
            true,
            R.drawable.ic_card_visa,
            intArrayOf(2)
        ),
        ARGENCARD(
            "argencard", "^501.{13}$", DEFAULT_CARD_FORMAT,
            intArrayOf(16),
            intArrayOf(3),
            false,
            R.drawable.ic_card_argencard,
            intArrayOf(22)
        ),
        MASTERCARD(
            "mastercard", "^5[0-5][0-9]{14}$", DEFAULT_CARD_FORMAT,
            intArrayOf(16, 17),
            intArrayOf(3),
            true,
            R.drawable.ic_card_mastercard,
            intArrayOf(3)
        ),
        CARTEBLANCHE(
            "carte_blanche", "^389[0-9]{11}$", "(\\d{1,4})(\\d{1,6})?(\\d{1,4})?",
            intArrayOf(14),
            intArrayOf(3),
            true,
            R.drawable.ic_card_carte_blanche,
            intArrayOf(15)
        ),
        DINERSCLUB(
            "dinersclub", "^3(?:0[0-5]|[68][0-9])[0-9]{11}$", "(\\d{1,4})(\\d{1,6})?(\\d{1,4})?",
            intArrayOf(14),
            intArrayOf(3),
            true,
            R.drawable.ic_card_diners_club,
            intArrayOf(5)
        ),
        JCB(
            "jcb", "^(?:2131|1800|35[0-9]{3})[0-9]{11}$", DEFAULT_CARD_FORMAT,
            intArrayOf(16),
            intArrayOf(3),
            true,
            R.drawable.ic_card_jcb,
            intArrayOf(7)
        ),
        DISCOVER(
            "discover", "^6(?:011|5[0-9]{2})[0-9]{12}$", DEFAULT_CARD_FORMAT,
            intArrayOf(16),
            intArrayOf(3),
            true,
            R.drawable.ic_card_discover,
            intArrayOf(11)
        ),
        HIPERCARD(
            "hipercard", "^(606282\\d{10}(\\d{3})?)|(3841\\d{15})$", DEFAULT_CARD_FORMAT,
            intArrayOf(13, 16, 19),
            intArrayOf(3),
            false,
            R.drawable.ic_card_hipercard,
            intArrayOf(34)
        ),
        UNIONPAY(
            "unionpay", "^(62[0-9]{14,17})$", DEFAULT_CARD_FORMAT,
            intArrayOf(16, 17, 18, 19),
            intArrayOf(3),
            false,
            R.drawable.ic_card_unionpay,
            intArrayOf(36, 44)
        )
    }

    /**
     * DEFAULT_CARD_FORMAT is a compile-time const, so the enum entries above can use it even
     * though it is declared here.
     */
    companion object {

        private const val CARD_NAME_REPLACE_PATTERN = "[^A-Z\\s]"
        private const val DEFAULT_CARD_FORMAT = "(\\d{1,4})"

        /**
         * sanitized card number or cvv for long or string
         */
        fun sanitizeEntry(entry: String, isNumber: Boolean): String = if (isNumber) {
            // Every non-digit is removed. For example, "4111-1111 1111 1111" becomes
            // "4111111111111111".
            entry.replace("\\D".toRegex(), "")
        } else {
            // Only whitespace and hyphens are removed; any other characters stay.
            entry.replace("\\s+|-".toRegex(), "")
        }

        /**
         * return card type if valid else null
         */
        fun getCardType(num: String): Cards? {
            // Sanitizing first lets formatted input match. An empty or unmatched number returns
            // null.
            val sanitizedNum = sanitizeEntry(num, true)
            for (card in Cards.values()) {
                if (Pattern.matches(card.pattern, sanitizedNum)) {
                    return card
                }
            }
            return null
        }

        /**
         * Returns true if card number matched false if not
         */
        private fun validateLuhnNumber(num: String): Boolean {
            if (num == "")
                return false
            var sum = 0
            var i = num.length - 1
            while (i >= 0) {
                sum += num[i] - '0'
                i -= 2
            }

            for (i in num.length - 2 downTo 0 step 2) {
                val n = 2 * (num[i] - '0')
                if (n > 9) {
                    sum += (n - 9)
                } else {
                    sum += n
                }
            }

            return sum % 10 == 0
        }

        /**
         * Return true if card number is valid or false
         */
        fun validateCardNumber(num: String) : Boolean {
            if (num == "")
                return false
            val sanitizedNum = sanitizeEntry(num, true)
            // Sanitizing leaves only digits, so this check fails only when nothing remains, as
            // with "--".
            if (Pattern.matches("^\\d+$", sanitizedNum)) {
                val card = getCardType(sanitizedNum)
                    ?: return false
                // The pattern and the length list must both agree with the sanitized length.
                if (!card.cardLength.any { it == sanitizedNum.length }) {
                    // card length mismatch
                    return false
                }

                // if card name is valid and need to check luhn algorithm
                return if (card.luhn) {

                    // need to check luhn algorithm
                    CardValidator.validateLuhnNumber(sanitizedNum)
                } else {
                    // card name is valid
                    true
                }
            } else {
                return false
            }
        }

        /**
         * Check date format is valid or not
         */
        fun validateExpiryDate(month: String, year: String): Boolean {
            // Only the year length is checked here. Non-numeric input makes parseInt throw, and
            // the catch turns that into false.
            if (year.length != 4 && year.length != 2) return false
            return try {
                val expMonth = Integer.parseInt(month)
                val expYear = Integer.parseInt(year)
                validateExpiryDate(expMonth, expYear)
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
        }

        /**
         * Validate expiry date with valid format 4 or 2 digit year
         */
        fun validateExpiryDate(expMonth: Int, expYearRaw: Int): Boolean {
            if (expMonth < 1 || expMonth > 12 || expYearRaw < 1) {
                return false
            }

            val calendar = Calendar.getInstance()
            // Calendar.MONTH is zero-based. This uses the default time zone.
            var currMonth = calendar.get(Calendar.MONTH) + 1
            var currYear = calendar.get(Calendar.YEAR)

            var expYear = expYearRaw

            // a two-digit year is compared against the current year without its century
            if (expYear < 100) {
                // For example, 2025 becomes 25, so a two-digit year is compared within the current
                // century.
                currYear -= 2000
            }

            if (expYear == currYear) {
                // A card is still valid during its expiry month.
                return currMonth <= expMonth
            }

            return if (expYear > currYear) {
                true
            } else
                false
        }

        /**
         * Check cvv digits valid or not
         */
        fun validateCVC(cvc: String, card: Cards?): Boolean = if (cvc == "" || card == null) {
            false
        } else {
            card.cvvLength.any { it == cvc.length }
        }
    }
}
