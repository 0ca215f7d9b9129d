/*
 * Carries the hotel details for an order and flattens them into a Parcel for passing between
 * Android components. CREATOR rebuilds the object by reading values strictly in the order
 * writeToParcel wrote them. The nested check-in and check-out times are written inline by their
 * own writeToParcel rather than as a separate parcelable.
 */
package me.dravezo.core.domain.entity

import android.os.Parcel
import android.os.Parcelable

data class OrderHotel(
    val name: String,
    val reviewScore: Float,
    val stars: Float,
    val address: String,
    val city: String,
    val longitude: Double,
    val latitude: Double,
    val checkinCheckoutTimes: CheckinCheckoutTimes,
    val type: String,
    val photo: String
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeFloat(reviewScore)
        dest.writeFloat(stars)
        dest.writeString(address)
        dest.writeString(city)
        dest.writeDouble(longitude)
        dest.writeDouble(latitude)
        // The nested fields sit between latitude and type, so CheckinCheckoutTimes' own write and
        // read order must also agree.
        checkinCheckoutTimes.writeToParcel(dest, flags)
        dest.writeString(type)
        dest.writeString(photo)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OrderHotel> = object : Parcelable.Creator<OrderHotel> {
            override fun createFromParcel(source: Parcel): OrderHotel = OrderHotel(
                source.readString()!!,
                source.readFloat(),
                source.readFloat(),
                source.readString()!!,
                source.readString()!!,
                source.readDouble(),
                source.readDouble(),
                CheckinCheckoutTimes.CREATOR.createFromParcel(source),
                source.readString()!!,
                source.readString()!!
            )
            override fun newArray(size: Int): Array<OrderHotel?> = arrayOfNulls(size)
        }
    }
}
