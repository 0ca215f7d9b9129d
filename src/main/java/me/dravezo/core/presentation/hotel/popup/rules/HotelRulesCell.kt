/*
 * Models each row of a hotel rules list as one of a closed set of cells: a data-less header,
 * check-in/check-out times, a domain policy, or an info string.
 */
package me.dravezo.core.presentation.hotel.popup.rules

import me.dravezo.core.domain.entity.CheckinCheckoutTimes

sealed class HotelRulesCell {

    object Header : HotelRulesCell()

    data class CheckInCheckout(
        val checkinCheckoutTimes: CheckinCheckoutTimes
    ) : HotelRulesCell()

    data class Policy(
        val policy: me.dravezo.core.domain.entity.Policy
    ) : HotelRulesCell()

    data class ImportantInfo(
        val info: String
    ) : HotelRulesCell()

}
