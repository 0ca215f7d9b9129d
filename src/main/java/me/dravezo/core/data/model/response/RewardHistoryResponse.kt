/*
 * Maps the server's reward history JSON, read through Gson field names, into domain objects.
 * Data.mapToDomain turns the balance block into RewardData and maps every history Item. Each Item
 * in turn maps its booking, staylist and user parts only when they are present. Missing numbers
 * become zero, missing flags false and a missing history an empty list, so the domain side gets no
 * nulls for these values.
 */
package me.dravezo.core.data.model.response

import com.google.gson.annotations.SerializedName

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import me.dravezo.core.domain.entity.BookingInfo
import me.dravezo.core.domain.entity.RewardData
import me.dravezo.core.domain.entity.RewardTransaction
import me.dravezo.core.extensions.dtoToDate

class RewardHistoryResponse(data: Data, errorCode: Int) :
    BaseResponse<RewardHistoryResponse.Data>(data, errorCode) {

    data class Data(
        @SerializedName("can_withdraw")
        val canWithdraw: Boolean?,
        @SerializedName("balance")
        val balance: Double?,
        @SerializedName("pending")
        val pending: Double?,
        @SerializedName("history")
        val history: List<Item>?
    ) {
        /**
         * A null history yields an empty transaction list; for example, balance null and pending
         * 5.0 give RewardData with balance 0.0 and pending 5.0.
         */
        fun mapToDomain(): RewardData =
            RewardData(
                balance = balance ?: 0.0,
                pending = pending ?: 0.0,
                canWithdraw = canWithdraw ?: false,
                transactions = history?.map { it.mapToDomain() } ?: emptyList()
            )
    }

    data class Item(
        @SerializedName("type")
        val type: String?,
        @SerializedName("amount")
        val amount: Double?,
        @SerializedName("source_type")
        val sourceType: String?,
        @SerializedName("status")
        val status: String?,
        @SerializedName("available_at")
        val availableAt: String?,
        @SerializedName("booking")
        val booking: Booking?,
        @SerializedName("staylist")
        val staylist: Staylist?,
        @SerializedName("user")
        val user: User?,
        @SerializedName("payout_date")
        val payoutDate: String?,
    ) {
        /**
         * Type matching is case-sensitive: only exactly "IN" gives In, so "in" or null give Out.
         * Status is uppercased first, so "payed" maps to Paid, while null becomes an empty string
         * and, like any unknown value, maps to Canceled.
         */
        fun mapToDomain(): RewardTransaction {
            // Unknown or null source types fall back to Booking, and a null date string, or a null
            // result from dtoToDate, becomes the current time.
            return RewardTransaction(
                type = if (type == "IN") RewardTransaction.Type.In else RewardTransaction.Type.Out,
                status = when ((status ?: "").uppercase()) {
                    "PENDING" -> RewardTransaction.Status.Pending
                    "PAYED" -> RewardTransaction.Status.Paid
                    "CONFIRMED" -> RewardTransaction.Status.Confirmed
                    else -> RewardTransaction.Status.Canceled
                },
                sourceType = when (sourceType) {
                    "invite" -> RewardTransaction.SourceType.MyBookingFromReferral
                    "blogger_list_first_booking" -> RewardTransaction.SourceType.BloggerFirstBooking
                    "booking" -> RewardTransaction.SourceType.Booking
                    "my_staylist" -> RewardTransaction.SourceType.BookingFromMyStaylist
                    "staylist" -> RewardTransaction.SourceType.MyBookingFromStaylist
                    "invited" -> RewardTransaction.SourceType.BookingFromMyReferral
                    else -> RewardTransaction.SourceType.Booking
                },
                amount = amount ?: 0.0,
                payoutDate = payoutDate?.dtoToDate() ?: Date(),
                availableDate = availableAt?.dtoToDate() ?: Date(),
                bookingInfo = booking?.mapToDomain(),
                staylistInfo = staylist?.mapToDomain(),
                userInfo = user?.mapToDomain()
            )
        }
    }

    data class Booking(
        @SerializedName("hotel")
        val hotel: String,
        @SerializedName("date_start")
        val dateStart: String,
        @SerializedName("date_end")
        val dateEnd: String
    ) {
        /**
         * Each date gets its own SimpleDateFormat for the yyyy-MM-dd pattern, so no formatter
         * instance is shared between calls. The ?: Date() fallback covers only a null result; text
         * that cannot be parsed makes parse throw ParseException.
         */
        fun mapToDomain(): BookingInfo =
            BookingInfo(
                hotel = hotel,
                dateStart = SimpleDateFormat(
                    "yyyy-MM-dd",
                    Locale.ENGLISH
                ).parse(dateStart) ?: Date(),
                dateEnd = SimpleDateFormat(
                    "yyyy-MM-dd",
                    Locale.ENGLISH
                ).parse(dateEnd) ?: Date(),
            )
    }
}
