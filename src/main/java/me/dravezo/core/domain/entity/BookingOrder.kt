/*
 * Represents a reservation with its PIN, status, hotel, rooms and stay dates, and makes it
 * Parcelable. The status is written by enum name and the two dates through Java serialization.
 * createFromParcel reads the fields in the same order they are written, with the room list
 * preceded by its count.
 */
package me.dravezo.core.domain.entity

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

data class BookingOrder(
    val reservationId: String,
    val pin: String,
    val status: Status,
    val hotel: OrderHotel,
    val rooms: List<OrderRoom>,
    val checkin: Date,
    val checkout: Date
): Parcelable {

    /**
     * Parceling writes the constant's name, not this code, so the codes play no part in writing or
     * reading a parcel here.
     */
    enum class Status(val code: Int) {
        NEW(1), COMPLETED(10), CANCELLED(20)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(reservationId)
        parcel.writeString(pin)
        parcel.writeString(status.name)
        hotel.writeToParcel(parcel, flags)
        parcel.writeInt(rooms.size)
        for (room in rooms) {
            room.writeToParcel(parcel, flags)
        }
        parcel.writeSerializable(checkin)
        parcel.writeSerializable(checkout)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<BookingOrder> = object : Parcelable.Creator<BookingOrder> {
            override fun newArray(size: Int): Array<BookingOrder?> {
                return arrayOfNulls(size)
            }

            override fun createFromParcel(parcel: Parcel): BookingOrder {
                // readString returns a nullable value, and the !! turns a null string into an
                // exception instead of a BookingOrder.
                val reservationId = parcel.readString()!!
                val pin = parcel.readString()!!
                // valueOf throws if the parcelled name matches none of NEW, COMPLETED or
                // CANCELLED.
                val status = Status.valueOf(parcel.readString()!!)
                val hotel = OrderHotel.CREATOR.createFromParcel(parcel)
                val roomsSize = parcel.readInt()
                val rooms = ArrayList<OrderRoom>(roomsSize)
                for (i in 0 until roomsSize) {
                    val room = OrderRoom.CREATOR.createFromParcel(parcel)
                    rooms.add(room)
                }
                // The dates are deserialized and cast back to Date, checkin first and then
                // checkout, matching the write order.
                val checkin = parcel.readSerializable() as Date
                val checkout = parcel.readSerializable() as Date
                return BookingOrder(
                    reservationId,
                    pin,
                    status,
                    hotel,
                    rooms,
                    checkin,
                    checkout
                )
            }
        }
    }
}
