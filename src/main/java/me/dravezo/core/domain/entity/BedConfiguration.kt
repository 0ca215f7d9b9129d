/*
 * Groups beds under a configuration id and flattens them into a parcel as the id, a count, then
 * each Bed's own fields. Reading reverses these steps, so Bed's write and read orders must stay
 * aligned for nested entries to decode.
 */
package me.dravezo.core.domain.entity

import android.os.Parcel
import android.os.Parcelable

data class BedConfiguration(
    val configurationId: Int,
    val bedTypes: List<Bed>
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(configurationId)
        // The size prefix tells the reader how many Bed records follow; two beds give id, 2, then
        // int-string-int twice.
        parcel.writeInt(bedTypes.size)
        bedTypes.forEach {
            it.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BedConfiguration> = object : Parcelable.Creator<BedConfiguration> {
            override fun createFromParcel(parcel: Parcel): BedConfiguration {
                val configurationId = parcel.readInt()
                val bedsSize = parcel.readInt()
                val bedTypes = arrayListOf<Bed>()
                // A size of zero yields an empty list; each iteration consumes exactly one Bed's
                // three fields.
                repeat(bedsSize) {
                    bedTypes.add(Bed.CREATOR.createFromParcel(parcel))
                }
                return BedConfiguration(configurationId, bedTypes)
            }

            override fun newArray(size: Int): Array<BedConfiguration?> = arrayOfNulls(size)
        }
    }
}
