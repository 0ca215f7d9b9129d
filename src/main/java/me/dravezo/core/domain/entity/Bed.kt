/*
 * Describes a bed by count, name and owning configuration id, parcelable so BedConfiguration can
 * write each bed inline within its own parcel.
 */
package me.dravezo.core.domain.entity

import android.os.Parcel
import android.os.Parcelable

data class Bed(
    val count: Int,
    val name: String,
    val configurationId: Int
) : Parcelable {

    /**
     * Layout is int, string, int; createFromParcel must read in exactly this order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(count)
        parcel.writeString(name)
        parcel.writeInt(configurationId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Bed> = object : Parcelable.Creator<Bed> {
            // BedConfiguration calls this directly, so it reads from the parcel's current position
            // with no type header.
            override fun createFromParcel(source: Parcel): Bed = Bed(
                source.readInt(),
                source.readString()!!,
                source.readInt()
            )
            override fun newArray(size: Int): Array<Bed?> = arrayOfNulls(size)
        }
    }
}
