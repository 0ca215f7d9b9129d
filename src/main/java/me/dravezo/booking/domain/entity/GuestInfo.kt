/*
 * Moves a guest's name, phone and email details across Android Parcels as five strings, written by
 * writeToParcel and read back by CREATOR in the same fixed order.
 */
package me.dravezo.booking.domain.entity

import android.os.Parcel
import android.os.Parcelable

data class GuestInfo(
    val firstName: String,
    val secondName: String,
    val countryCode: String,
    val phoneNumber: String,
    val email: String
) : Parcelable {
    //region Parcelable
    override fun describeContents(): Int {
        return 0
    }

    /**
     * This write order is the wire format; reordering it without changing createFromParcel swaps
     * values between fields.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(firstName)
        dest.writeString(secondName)
        dest.writeString(countryCode)
        dest.writeString(phoneNumber)
        dest.writeString(email)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GuestInfo> =
            object : Parcelable.Creator<GuestInfo> {
                override fun createFromParcel(parcel: Parcel): GuestInfo {
                    // Each readString is asserted non-null, so a null in any slot throws instead
                    // of producing a GuestInfo.
                    return GuestInfo(
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!
                    )
                }

                override fun newArray(size: Int): Array<GuestInfo?> {
                    return arrayOfNulls(size)
                }
            }
    }
    //endregion
}
