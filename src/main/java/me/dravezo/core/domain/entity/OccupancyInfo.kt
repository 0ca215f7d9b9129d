/*
 * Carries a room's occupancy limits and lets Android pass them between components as a Parcel.
 * writeToParcel writes six ints in declaration order, and createFromParcel reads them back by
 * position in that same order. Adding, removing or reordering a property means changing both
 * places together.
 */
package me.dravezo.core.domain.entity

import android.os.Parcel
import android.os.Parcelable

data class OccupancyInfo(
    val maxAdults: Int,
    val maxChildren: Int,
    val maxCribs: Int,
    val maxOccupancy: Int,
    val allowCribsAndExtraBeds: Boolean,
    val maxExtraBeds: Int
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(maxAdults)
        dest.writeInt(maxChildren)
        dest.writeInt(maxCribs)
        dest.writeInt(maxOccupancy)
        // Parcel holds the flag as an int, 1 for true and 0 for false. The reader maps any nonzero
        // value back to true.
        dest.writeInt((if (allowCribsAndExtraBeds) 1 else 0))
        dest.writeInt(maxExtraBeds)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OccupancyInfo> = object : Parcelable.Creator<OccupancyInfo> {
            override fun createFromParcel(source: Parcel): OccupancyInfo = OccupancyInfo(
                source.readInt(),
                source.readInt(),
                source.readInt(),
                source.readInt(),
                source.readInt() != 0,
                source.readInt()
            )
            override fun newArray(size: Int): Array<OccupancyInfo?> = arrayOfNulls(size)
        }
    }
}
