/*
 * Bundles a booking's prices, tax, occupancy, cancellation and payment flags, room rates, reward,
 * payment rules and currency so it can pass between Android components as a Parcelable.
 * writeToParcel writes every field in a fixed order. Booleans go as 1/0 ints, and the rate list
 * goes as a count followed by each rate. CREATOR.createFromParcel reads the fields back in exactly
 * that order, so a change to one side must be matched on the other.
 */
package me.dravezo.core.domain.entity

import android.os.Parcel
import android.os.Parcelable

data class BookingData(
    val minPrice: Double,
    val minPriceNight: Double,
    val tax: Double,
    val maxOccupancy: Int,
    val prepaymentNeeded: Boolean,
    val freeCancellation: Boolean,
    val refundable: Boolean,
    val rates: List<HotelRoomRate>,
    val maxBookableRooms: Int,
    val rewardAmount: Double,
    val rewardPercent: Int,
    val paymentRules: PaymentRules,
    val ccRequired: Boolean,
    val currency: Currency
): Parcelable {

    /**
     * Works from the rates list rather than the minPriceNight field: rates at 80.0 and 65.5 give
     * 65.5, and an empty list gives 0.0.
     */
    fun lowestPriceNight(): Double =
        rates.minByOrNull { it.priceNight }?.priceNight ?: 0.0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(minPrice)
        parcel.writeDouble(minPriceNight)
        parcel.writeDouble(tax)
        parcel.writeInt(maxOccupancy)
        // The reader treats any non-zero int as true.
        parcel.writeInt(if (prepaymentNeeded) 1 else 0)
        parcel.writeInt(if (freeCancellation) 1 else 0)
        parcel.writeInt(if (refundable) 1 else 0)
        // The count goes first so the reader knows how many rates follow, and each rate then
        // writes its own fields inline.
        parcel.writeInt(rates.size)
        for (rate in rates) {
            rate.writeToParcel(parcel, flags)
        }
        parcel.writeInt(maxBookableRooms)
        parcel.writeDouble(rewardAmount)
        parcel.writeInt(rewardPercent)
        paymentRules.writeToParcel(parcel, flags)
        parcel.writeInt(if (ccRequired) 1 else 0)
        currency.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<BookingData> = object : Parcelable.Creator<BookingData> {
            override fun newArray(size: Int): Array<BookingData?> {
                return arrayOfNulls(size)
            }

            override fun createFromParcel(parcel: Parcel): BookingData {
                val minPrice = parcel.readDouble()
                val minPriceNight = parcel.readDouble()
                val tax = parcel.readDouble()
                val maxOccupancy = parcel.readInt()
                val prepaymentNeeded = parcel.readInt() != 0
                val freeCancellation = parcel.readInt() != 0
                val refundable = parcel.readInt() != 0
                // With a count of zero the loop is skipped and rates comes back as an empty list.
                val ratesSize = parcel.readInt()
                val rates = ArrayList<HotelRoomRate>(ratesSize)
                for (i in 0 until ratesSize) {
                    val rate = HotelRoomRate.CREATOR.createFromParcel(parcel)
                    rates.add(rate)
                }
                val maxBookableRooms = parcel.readInt()
                val rewardAmount = parcel.readDouble()
                val rewardPercent = parcel.readInt()
                // Nested objects are rebuilt through their own CREATORs, which must consume
                // exactly what their writeToParcel wrote; otherwise the ccRequired and currency
                // reads after them start at the wrong position.
                val paymentRules = PaymentRules.CREATOR.createFromParcel(parcel)
                val ccRequired = parcel.readInt() != 0
                val currency = Currency.CREATOR.createFromParcel(parcel)
                return BookingData(
                    minPrice,
                    minPriceNight,
                    tax,
                    maxOccupancy,
                    prepaymentNeeded,
                    freeCancellation,
                    refundable,
                    rates,
                    maxBookableRooms,
                    rewardAmount,
                    rewardPercent,
                    paymentRules,
                    ccRequired,
                    currency
                )
            }
        }
    }
}
