/*
 * Holds three integer limits for children and writes them to a Parcel as ints.
 */
package me.dravezo.core.domain.entity

import android.os.Parcel
import android.os.Parcelable

data class ChildrenPolicy(
    val maxAge: Int,
    val maxAllowed: Int,
    val minAge: Int
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(maxAge)
        parcel.writeInt(maxAllowed)
        parcel.writeInt(minAge)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ChildrenPolicy> {
        /**
         * Reads maxAge, maxAllowed and minAge in the same order writeToParcel wrote them.
         */
        override fun createFromParcel(parcel: Parcel): ChildrenPolicy =
            ChildrenPolicy(parcel.readInt(), parcel.readInt(), parcel.readInt())

        override fun newArray(size: Int): Array<ChildrenPolicy?> = arrayOfNulls(size)
    }
}
