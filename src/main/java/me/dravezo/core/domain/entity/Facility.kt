/*
 * Holds one facility's id, title, icon, type id and availability, and sends them through a Parcel
 * in a fixed order.
 */
package me.dravezo.core.domain.entity

import android.os.Parcel
import android.os.Parcelable

data class Facility(
    val id: Int,
    val title: String,
    val icon: String,
    val facilityTypeId: Int,
    val available: Boolean
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(title)
        parcel.writeString(icon)
        parcel.writeInt(facilityTypeId)
        // A Parcel is written here without a boolean write, so availability goes as 1 or 0.
        parcel.writeInt(if (available) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Facility> {
        /**
         * Fields are read in write order. Any non-zero int reads as available, so 1 gives true and
         * 0 gives false.
         */
        override fun createFromParcel(parcel: Parcel): Facility = Facility(
            id = parcel.readInt(),
            title = parcel.readString()!!,
            icon = parcel.readString()!!,
            facilityTypeId = parcel.readInt(),
            available = parcel.readInt() != 0
        )

        override fun newArray(size: Int): Array<Facility?> = arrayOfNulls(size)
    }
}
