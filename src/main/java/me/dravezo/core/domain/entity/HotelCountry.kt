/*
 * Wraps a country's title, code and area as private values exposed through getter methods. It
 * parcels them as three strings in that order, and CREATOR reads them back in that order, using !!
 * so that a null string throws.
 */
package me.dravezo.core.domain.entity

import android.os.Parcel
import android.os.Parcelable

data class HotelCountry(
    private val title: String,
    private val code: String,
    private val area: String
) : Parcelable {

    fun getTitle() = title

    fun getCode() = code

    fun getArea() = area

    /**
     * This write order must match the three readString calls in createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(code)
        parcel.writeString(area)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<HotelCountry> {
        override fun createFromParcel(parcel: Parcel): HotelCountry {
            return HotelCountry(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<HotelCountry?> {
            return arrayOfNulls(size)
        }
    }
}
