/*
 * Holds a map's center, image URL and dark image, and makes it Parcelable as three strings written
 * and read back in the same order.
 */
package me.dravezo.core.domain.entity

import android.os.Parcel
import android.os.Parcelable

data class Map(
    val center: String,
    val imageUrl: String,
    val darkImage: String
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(center)
        parcel.writeString(imageUrl)
        parcel.writeString(darkImage)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Map> {
        override fun createFromParcel(parcel: Parcel): Map {
            // The positional arguments follow the write order center, imageUrl, darkImage, and a
            // null string throws at the non-null assertion.
            return Map(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<Map?> {
            return arrayOfNulls(size)
        }
    }
}
