/*
 * Holds one Instagram post's key, image and location name, and makes it Parcelable by writing the
 * three strings in a fixed order and reading them back in that order through CREATOR.
 */
package me.dravezo.core.domain.entity

import android.os.Parcel
import android.os.Parcelable

data class InstagramPost(
    val key: String,
    val image: String,
    val locationName: String
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(key)
        parcel.writeString(image)
        parcel.writeString(locationName)
    }

    companion object CREATOR : Parcelable.Creator<InstagramPost> {
        override fun createFromParcel(parcel: Parcel): InstagramPost {
            // Reads the strings in the order they were written, and the non-null assertion throws
            // if any of them is null.
            return InstagramPost(
                key = parcel.readString()!!,
                image = parcel.readString()!!,
                locationName = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<InstagramPost?> {
            return arrayOfNulls(size)
        }
    }
}
