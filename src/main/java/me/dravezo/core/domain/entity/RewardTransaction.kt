/*
 * One reward ledger entry giving the direction, status, source, amount, payout date and available
 * date, plus booking, staylist and user details that may each be null.
 */
package me.dravezo.core.domain.entity

import java.util.Date

data class RewardTransaction(
        val type: Type,
        val status: Status,
        val sourceType: SourceType,
        val amount: Double,
        val payoutDate: Date,
        val availableDate: Date,
        val bookingInfo: BookingInfo?,
        val staylistInfo: Staylist?,
        val userInfo: User?
) {
    enum class Type {
        In,
        Out
    }

    /**
     * Four states, with no order of transitions between them enforced here.
     */
    enum class Status {
        Pending,
        Confirmed,
        Paid,
        Canceled
    }

    enum class SourceType {
        Booking,
        MyBookingFromStaylist,
        BookingFromMyStaylist,
        BookingFromMyReferral,
        MyBookingFromReferral,
        BloggerFirstBooking
    }
}
