/*
 * Carries one hotel's computed total, per-night price, tax and rates summary, and flattens them
 * into a Parcel in field order so CREATOR can rebuild them positionally.
 */
package me.dravezo.core.domain.entity

import android.os.Parcel
import android.os.Parcelable

data class HotelPrice(
    val hotelId: String,
    val price: Double,
    val priceNight: Double,
    val tax: Double,
    val ratesSummary: HotelRatesSummary,
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // hotelId goes first and is read back with !!, so the reader expects a non-null string in
        // that slot.
        parcel.writeString(hotelId)
        parcel.writeDouble(price)
        parcel.writeDouble(priceNight)
        parcel.writeDouble(tax)
        // The rates summary is written inline with no null marker, matching the direct
        // HotelRatesSummary.CREATOR call on read.
        ratesSummary.writeToParcel(parcel, flags)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<HotelPrice> =
            object : Parcelable.Creator<HotelPrice> {

                override fun createFromParcel(parcel: Parcel): HotelPrice =
                    HotelPrice(
                        parcel.readString()!!,
                        parcel.readDouble(),
                        parcel.readDouble(),
                        parcel.readDouble(),
                        HotelRatesSummary.CREATOR.createFromParcel(parcel)
                    )

                override fun newArray(size: Int): Array<HotelPrice?> = arrayOfNulls(size)
            }
    }
}
