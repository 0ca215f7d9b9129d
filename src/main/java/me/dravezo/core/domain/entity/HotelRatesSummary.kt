/*
 * Holds a hotel rate's meal and board flags, cancellation and payment conditions, and the dates
 * until which free cancellation applies, and moves them through a Parcel. writeToParcel and
 * CREATOR must keep the same field order: seven flag ints, a date count, the dates, then two more
 * flag ints. Any change to one side must be mirrored on the other, or every later field is read
 * from the wrong position.
 */
package me.dravezo.core.domain.entity

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

data class HotelRatesSummary(
    val breakfast: Boolean,
    val lunch: Boolean,
    val dinner: Boolean,
    val halfBoard: Boolean,
    val fullBoard: Boolean,
    val allInclusive: Boolean,
    val freeCancellation: Boolean,
    val freeCancellationUntil: List<Date>,
    val prepaymentNeeded: Boolean,
    val ccRequired: Boolean
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<HotelRatesSummary> {
            override fun createFromParcel(parcel: Parcel) = HotelRatesSummary(
                breakfast = parcel.readInt() != 0,
                lunch = parcel.readInt() != 0,
                dinner = parcel.readInt() != 0,
                halfBoard = parcel.readInt() != 0,
                fullBoard = parcel.readInt() != 0,
                allInclusive = parcel.readInt() != 0,
                freeCancellation = parcel.readInt() != 0,
                freeCancellationUntil = (0 until parcel.readInt()).map {
                    // If a stored entry is null or not a Date, this cast throws.
                    parcel.readSerializable() as Date
                },
                prepaymentNeeded = parcel.readInt() != 0,
                ccRequired = parcel.readInt() != 0
            )

            override fun newArray(size: Int) = arrayOfNulls<HotelRatesSummary>(size)
        }
    }

    /**
     * Only breakfast, lunch and dinner are checked; halfBoard, fullBoard and allInclusive do not
     * count here.
     */
    fun hasAnyMeal() = breakfast || lunch || dinner

    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        // Each flag is written as 1 or 0, and the reader treats any nonzero value as true.
        out.writeInt(if (breakfast) 1 else 0)
        out.writeInt(if (lunch) 1 else 0)
        out.writeInt(if (dinner) 1 else 0)
        out.writeInt(if (halfBoard) 1 else 0)
        out.writeInt(if (fullBoard) 1 else 0)
        out.writeInt(if (allInclusive) 1 else 0)
        out.writeInt(if (freeCancellation) 1 else 0)
        // The size goes before the entries so the reader knows how many dates to read before the
        // next flag.
        out.writeInt(freeCancellationUntil.size)
        freeCancellationUntil.forEach {
            out.writeSerializable(it)
        }
        out.writeInt(if (prepaymentNeeded) 1 else 0)
        out.writeInt(if (ccRequired) 1 else 0)
    }
}
