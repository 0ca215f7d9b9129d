/*
 * Holds a titled group of Facility items with a light and a dark icon. It writes the scalars first
 * and the list last, and reads them back in that order.
 */
package me.dravezo.core.domain.entity

import android.os.Parcel
import android.os.Parcelable

data class FacilityGroup(
    val id: Int,
    val title: String,
    val icon: String,
    val darkIcon: String,
    val facilities: List<Facility>
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(title)
        parcel.writeString(icon)
        parcel.writeString(darkIcon)
        // Writes the list size followed by each Facility's own writeToParcel output.
        parcel.writeTypedList(facilities)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<FacilityGroup> {
        /**
         * Fields are read in write order. Passing Facility uses its companion CREATOR to rebuild
         * each list item.
         */
        override fun createFromParcel(parcel: Parcel): FacilityGroup = FacilityGroup(
            id = parcel.readInt(),
            title = parcel.readString()!!,
            icon = parcel.readString()!!,
            darkIcon = parcel.readString()!!,
            facilities = parcel.createTypedArrayList(Facility)!!
        )

        override fun newArray(size: Int): Array<FacilityGroup?> = arrayOfNulls(size)
    }
}
