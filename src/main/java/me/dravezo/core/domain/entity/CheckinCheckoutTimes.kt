/*
 * Holds four check-in and check-out time strings, each defaulting to empty. The strings are
 * written to and read from a Parcel in the same order.
 */
package me.dravezo.core.domain.entity

import android.os.Parcel
import android.os.Parcelable

data class CheckinCheckoutTimes(
    val checkinFrom: String = "",
    val checkinTo: String = "",
    val checkoutFrom: String = "",
    val checkoutTo: String = ""
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(checkinFrom)
        parcel.writeString(checkinTo)
        parcel.writeString(checkoutFrom)
        parcel.writeString(checkoutTo)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<CheckinCheckoutTimes> {
        /**
         * The fields are read back in write order: checkinFrom, checkinTo, checkoutFrom,
         * checkoutTo. The !! holds because writeToParcel writes only non-null strings.
         */
        override fun createFromParcel(parcel: Parcel): CheckinCheckoutTimes = CheckinCheckoutTimes(
            parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readString()!!
        )

        override fun newArray(size: Int): Array<CheckinCheckoutTimes?> = arrayOfNulls(size)
    }
}
