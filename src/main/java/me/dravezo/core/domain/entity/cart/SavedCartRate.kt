/*
 * Holds a saved room rate and lets it pass across Android Parcel boundaries, such as Intent extras
 * or saved state. writeToParcel flattens the fields into the parcel in one fixed sequence. The
 * CREATOR rebuilds an instance by reading them back in exactly that sequence. Any field that is
 * added, removed or reordered must change on both sides together, or every later value is read
 * from the wrong offset.
 */
package me.dravezo.core.domain.entity.cart

import android.os.Parcel
import android.os.Parcelable
import java.util.Date
import me.dravezo.core.domain.entity.Currency

data class SavedCartRate(
    val id: Int,
    val title: String,
    val allInclusive: Boolean,
    val bedPreference: Int,
    val bookingKey: String,
    val breakfast: Boolean,
    val ccRequired: Boolean,
    val adults: Int,
    val childAges: List<Int>,
    val currency: Currency,
    val dinner: Boolean,
    val fullBoard: Boolean,
    val halfBoard: Boolean,
    val lunch: Boolean,
    val maxAdults: Int,
    val maxChildrenFree: Int,
    val maxChildrenFreeAge: Int,
    val occupancy: Int,
    val price: Double,
    val priceNight: Double,
    val refundable: Boolean,
    val refundableUntil: Date,
    val roomSquareMeters: Int,
    val tax: Double,
    val soldOut: Boolean
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SavedCartRate> {
            override fun createFromParcel(parcel: Parcel): SavedCartRate {
                val id = parcel.readInt()
                val title = parcel.readString()!!
                // Booleans travel as ints, 1 for true and 0 for false, so any nonzero value reads
                // back as true.
                val allInclusive = parcel.readInt() != 0
                val bedPreference = parcel.readInt()
                val bookingKey = parcel.readString()!!
                val breakfast = parcel.readInt() != 0
                val ccRequired = parcel.readInt() != 0
                val adults = parcel.readInt()
                // The list is length-prefixed: ages [4, 9] arrive as 2, 4, 9, and the map then
                // reads exactly that many ints, so a count of 0 gives an empty list.
                val childAgesSize = parcel.readInt()
                val childAges = (0 until childAgesSize).map { parcel.readInt() }
                // Currency is written inline by its own writeToParcel, so its creator reads from
                // the same position and must consume exactly what that method writes.
                val currency = Currency.CREATOR.createFromParcel(parcel)
                val dinner = parcel.readInt() != 0
                val fullBoard = parcel.readInt() != 0
                val halfBoard = parcel.readInt() != 0
                val lunch = parcel.readInt() != 0
                val maxAdults = parcel.readInt()
                val maxChildrenFree = parcel.readInt()
                val maxChildrenFreeAge = parcel.readInt()
                val occupancy = parcel.readInt()
                val price = parcel.readDouble()
                val priceNight = parcel.readDouble()
                val refundable = parcel.readInt() != 0
                // The Date goes through Java serialization, and the cast throws if the stored
                // object is not a Date.
                val refundableUntil = parcel.readSerializable() as Date
                val roomSquareMeters = parcel.readInt()
                val tax = parcel.readDouble()
                val soldOut = parcel.readInt() != 0

                return SavedCartRate(
                    id, title, allInclusive, bedPreference, bookingKey, breakfast,
                    ccRequired, adults, childAges, currency, dinner, fullBoard, halfBoard, lunch,
                    maxAdults, maxChildrenFree, maxChildrenFreeAge, occupancy, price, priceNight,
                    refundable, refundableUntil, roomSquareMeters, tax, soldOut
                )
            }

            // Parcelable.Creator requires this for building typed arrays, and every slot starts as
            // null.
            override fun newArray(size: Int): Array<SavedCartRate?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        out.writeString(title)
        out.writeInt(if (allInclusive) 1 else 0)
        out.writeInt(bedPreference)
        out.writeString(bookingKey)
        out.writeInt(if (breakfast) 1 else 0)
        out.writeInt(if (ccRequired) 1 else 0)
        out.writeInt(adults)
        // The count goes before the elements, as the read side expects.
        out.writeInt(childAges.size)
        childAges.forEach { out.writeInt(it) }
        currency.writeToParcel(out, flags)
        out.writeInt(if (dinner) 1 else 0)
        out.writeInt(if (fullBoard) 1 else 0)
        out.writeInt(if (halfBoard) 1 else 0)
        out.writeInt(if (lunch) 1 else 0)
        out.writeInt(maxAdults)
        out.writeInt(maxChildrenFree)
        out.writeInt(maxChildrenFreeAge)
        out.writeInt(occupancy)
        out.writeDouble(price)
        out.writeDouble(priceNight)
        out.writeInt(if (refundable) 1 else 0)
        out.writeSerializable(refundableUntil)
        out.writeInt(roomSquareMeters)
        out.writeDouble(tax)
        out.writeInt(if (soldOut) 1 else 0)
    }
}
