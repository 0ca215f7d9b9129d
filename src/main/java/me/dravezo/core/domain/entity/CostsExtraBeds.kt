/*
 * Describes one extra-bed price for an age band, with a bed type and a price mode. It can test
 * whether a given age falls in the band, and it round-trips through a Parcel.
 */
package me.dravezo.core.domain.entity

import android.os.Parcel
import android.os.Parcelable

data class CostsExtraBeds(
    val rateType: Type,
    val toAge: Int,
    val fromAge: Int,
    val price: Double,
    val priceMode: String
) : Parcelable {

    enum class Type { ExtraBed, Crib, ExistingBed }

    /**
     * Both ends are inclusive. With fromAge 2 and toAge 12, ages 2 and 12 fit but 13 does not; if
     * fromAge is above toAge, no age fits.
     */
    fun fitsThisOption(age: Int): Boolean = age in fromAge..toAge

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The enum is stored by ordinal, so reordering Type entries changes how stored values are
        // read back.
        parcel.writeInt(rateType.ordinal)
        parcel.writeInt(toAge)
        parcel.writeInt(fromAge)
        parcel.writeDouble(price)
        parcel.writeString(priceMode)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<CostsExtraBeds> {
        /**
         * Reads toAge before fromAge, matching the write order. The stored ordinal indexes
         * Type.values().
         */
        override fun createFromParcel(parcel: Parcel): CostsExtraBeds = CostsExtraBeds(
            rateType = Type.values()[parcel.readInt()],
            toAge = parcel.readInt(),
            fromAge = parcel.readInt(),
            price = parcel.readDouble(),
            priceMode = parcel.readString()!!
        )

        override fun newArray(size: Int): Array<CostsExtraBeds?> = arrayOfNulls(size)
    }
}
