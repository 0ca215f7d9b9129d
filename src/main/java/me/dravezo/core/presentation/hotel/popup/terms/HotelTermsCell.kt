/*
 * Defines a closed set of row kinds for a hotel terms list: a header and a spacer, plus rows that
 * each carry one condition flag.
 */
package me.dravezo.core.presentation.hotel.popup.terms

import java.util.Date

sealed class HotelTermsCell {
    object Header : HotelTermsCell()
    /**
     * until is nullable, so a row can show free cancellation without any end date.
     */
    data class Cancellation(val freeCancellation: Boolean,
                            val until: Date?) : HotelTermsCell()

    data class Breakfast(val breakfast: Boolean) : HotelTermsCell()
    data class Lunch(val lunch: Boolean) : HotelTermsCell()
    data class Dinner(val dinner: Boolean) : HotelTermsCell()
    data class PrepaymentNeeded(val prepaymentNeeded: Boolean) : HotelTermsCell()
    data class CardRequired(val ccRequired: Boolean) : HotelTermsCell()
    object Space : HotelTermsCell()

}
