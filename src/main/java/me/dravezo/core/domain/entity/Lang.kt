/*
 * Describes a language by numeric id, title, native title and code, and makes it Parcelable:
 * writeToParcel writes the fields in a fixed order and CREATOR reads them back in that same order.
 */
package me.dravezo.core.domain.entity

import android.os.Parcel
import android.os.Parcelable

data class Lang(
    val id: Int,
    val title: String,
    val titleNative: String,
    val code: String
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(title)
        parcel.writeString(titleNative)
        parcel.writeString(code)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Lang> {
        override fun createFromParcel(parcel: Parcel): Lang {
            // The reads must match the write order, one int followed by three strings, and a null
            // string fails the non-null assertion.
            return Lang(
                id = parcel.readInt(),
                title = parcel.readString()!!,
                titleNative = parcel.readString()!!,
                code = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<Lang?> {
            return arrayOfNulls(size)
        }
    }
}
