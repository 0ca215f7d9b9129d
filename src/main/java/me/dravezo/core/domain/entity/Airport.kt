/*
 * Carries an airport's id, code, country, coordinates and place details across an Android Parcel.
 * writeToParcel and createFromParcel must visit the nine fields in the same order, since a Parcel
 * holds no field names.
 */
package me.dravezo.core.domain.entity

import android.os.Parcel
import android.os.Parcelable

data class Airport(
    val id: Int,
    val googlePlaceId: String,
    val title: String,
    val code: String,
    val countryCode: String,
    val latitude: Double,
    val longitude: Double,
    val googlePlaceTitle: String,
    val googlePlaceAddress: String
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        // Each writeString here takes a non-null property, so the matching readString()!! calls in
        // createFromParcel expect a value at each of these positions.
        parcel.writeString(googlePlaceId)
        parcel.writeString(title)
        parcel.writeString(code)
        parcel.writeString(countryCode)
        // Latitude comes before longitude on both sides, and nothing in the parcel would catch a
        // swap.
        parcel.writeDouble(latitude)
        parcel.writeDouble(longitude)
        parcel.writeString(googlePlaceTitle)
        parcel.writeString(googlePlaceAddress)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Airport> {
        override fun createFromParcel(parcel: Parcel): Airport {
            return Airport(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<Airport?> {
            return arrayOfNulls(size)
        }
    }
}
