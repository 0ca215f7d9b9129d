/*
 * Pairs a User with an isOriginal flag and parcels them as the User's own record followed by one
 * int, 1 for true and 0 for false.
 */
package me.dravezo.core.domain.entity

import android.os.Parcel
import android.os.Parcelable

data class StaylistFrom(val user: User, val isOriginal: Boolean) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<StaylistFrom> {
            override fun createFromParcel(parcel: Parcel): StaylistFrom {
                // Kotlin evaluates arguments left to right, so the User record is read before the
                // flag, matching writeToParcel.
                return StaylistFrom(User.CREATOR.createFromParcel(parcel), parcel.readInt() != 0)
            }

            override fun newArray(size: Int): Array<StaylistFrom?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        user.writeToParcel(parcel, flags)
        parcel.writeInt(if (isOriginal) 1 else 0)
    }

}
