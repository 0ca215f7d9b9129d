/*
 * RoomRate holds one bookable rate offer: occupancy limits, meal flags, refund and prepayment
 * terms, currency and price figures, and it can be passed between Android components as a
 * Parcelable. Two helpers compare or test the six meal flags only. writeToParcel and
 * CREATOR.createFromParcel must keep the same field order, because a parcel stores values by
 * position, not by name.
 */
package me.dravezo.booking.domain.entity

import android.os.Parcel
import android.os.Parcelable
import me.dravezo.core.domain.entity.Currency
import java.util.Date

data class RoomRate(
    val title: String,
    val bookingKey: String,
    val maxBookableRooms: Int,
    val maxAdults: Int,
    val guests: Int,
    val breakfast: Boolean,
    val lunch: Boolean,
    val dinner: Boolean,
    val halfBoard: Boolean,
    val fullBoard: Boolean,
    val allInclusive: Boolean,
    val refundable: Boolean,
    val refundableUntil: Date?,
    val prepaymentNeeded: Boolean,
    val currency: Currency,
    val nights: Int,
    val price: Double,
    val priceNight: Double,
    val tax: Double,
    val rewardAmount: Double,
    val rewardPercent: Int
): Parcelable {

    /**
     * True when all six meal flags match, whatever the prices or terms; two rates that differ only
     * in price and refundability count as equal here.
     */
    fun equalsByMeal(rate: RoomRate): Boolean =
        breakfast == rate.breakfast && lunch == rate.lunch && dinner == rate.dinner &&
        halfBoard == rate.halfBoard && fullBoard == rate.fullBoard && allInclusive == rate.allInclusive

    /**
     * False only when all six meal flags are false.
     */
    fun hasAnyMeal(): Boolean =
        breakfast || lunch || dinner || halfBoard || fullBoard || allInclusive

    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(title)
            writeString(bookingKey)
            writeInt(maxBookableRooms)
            writeInt(maxAdults)
            writeInt(guests)
            // Each Boolean is written as 1 or 0, and the reader treats any nonzero int as true.
            writeInt(if (breakfast) 1 else 0)
            writeInt(if (lunch) 1 else 0)
            writeInt(if (dinner) 1 else 0)
            writeInt(if (halfBoard) 1 else 0)
            writeInt(if (fullBoard) 1 else 0)
            writeInt(if (allInclusive) 1 else 0)
            writeInt(if (refundable) 1 else 0)
            // Date is written as a Serializable, so a null refundableUntil comes back as null.
            writeSerializable(refundableUntil)
            writeInt(if (prepaymentNeeded) 1 else 0)
            writeParcelable(currency, flags)
            writeInt(nights)
            writeDouble(price)
            writeDouble(priceNight)
            writeDouble(tax)
            writeDouble(rewardAmount)
            writeInt(rewardPercent)
        }
    }

    companion object CREATOR : Parcelable.Creator<RoomRate> {
        /**
         * Reads values in exactly the order writeToParcel wrote them and passes them positionally
         * to the constructor. Adding a field means changing all three places in step. The !! on
         * both strings and on currency throws if the parcel held null there.
         */
        override fun createFromParcel(parcel: Parcel): RoomRate {
            return with(parcel) {
                RoomRate(
                    readString()!!,
                    readString()!!,
                    readInt(),
                    readInt(),
                    readInt(),
                    readInt() != 0,
                    readInt() != 0,
                    readInt() != 0,
                    readInt() != 0,
                    readInt() != 0,
                    readInt() != 0,
                    readInt() != 0,
                    readSerializable() as Date?,
                    readInt() != 0,
                    readParcelable<Currency>(RoomRate::class.java.classLoader)!!,
                    readInt(),
                    readDouble(),
                    readDouble(),
                    readDouble(),
                    readDouble(),
                    readInt()
                )
            }
        }

        /**
         * Slots start null, matching the nullable element type.
         */
        override fun newArray(size: Int): Array<RoomRate?> {
            return arrayOfNulls(size)
        }
    }
}
