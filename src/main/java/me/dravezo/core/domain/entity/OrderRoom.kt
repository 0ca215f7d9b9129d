/*
 * Holds one booked room's pricing, stay length, guests, refund terms, photo, currency and meal
 * flags, and lets Android pass it between components as a Parcel. writeToParcel flattens each
 * field in a fixed order. The Parcel constructor, reached through CREATOR, reads them back in that
 * same order, so any field added or moved must change in both places.
 */
package me.dravezo.core.domain.entity

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

data class OrderRoom(
    val title: String,
    val price: Double,
    val priceNight: Double,
    val tax: Double,
    val nights: Int,
    val occupancy: Int,
    val maxAdults: Int,
    val childAges: List<Int>,
    val refundable: Boolean,
    val refundableUntil: Date?,
    val photo: String,
    val currency: Currency,
    val breakfast: Boolean,
    val lunch: Boolean,
    val dinner: Boolean,
    val allInclusive: Boolean,
    ) : Parcelable {
        /**
         * True when at least one of the four meal flags is set; all four false gives false.
         */
        fun hasAnyMeal(): Boolean {
            return breakfast || lunch || dinner ||allInclusive
        }
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        ArrayList<Int>().apply {
                // The list is stored as its size followed by each element, so a count of 0 yields
                // an empty list and [5, 9] arrives as 2, 5, 9.
                repeat(parcel.readInt()) {
                    add(parcel.readInt())
                }
        },
        parcel.readInt() != 0,
        parcel.readSerializable() as Date?,
        parcel.readString()!!,
        Currency.createFromParcel(parcel),
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeDouble(price)
        parcel.writeDouble(priceNight)
        parcel.writeDouble(tax)
        parcel.writeInt(nights)
        parcel.writeInt(occupancy)
        parcel.writeInt(maxAdults)
        parcel.writeInt(childAges.size)
        childAges.forEach { parcel.writeInt(it) }
        // Booleans travel as 1 or 0, and the reader treats any non-zero int as true.
        parcel.writeInt(if (refundable) 1 else 0)
        parcel.writeSerializable(refundableUntil)
        parcel.writeString(photo)
        currency.writeToParcel(parcel, flags)
        parcel.writeInt(if (breakfast) 1 else 0)
        parcel.writeInt(if (lunch) 1 else 0)
        parcel.writeInt(if (dinner) 1 else 0)
        parcel.writeInt(if (allInclusive) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OrderRoom> {
        override fun createFromParcel(parcel: Parcel): OrderRoom {
            return OrderRoom(parcel)
        }

        override fun newArray(size: Int): Array<OrderRoom?> {
            return arrayOfNulls(size)
        }
    }
}
