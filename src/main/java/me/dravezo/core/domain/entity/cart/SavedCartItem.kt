/*
 * Holds one saved hotel reservation with its dates, totals, rates and a CartState, and flattens it
 * into a Parcel. writeToParcel and createFromParcel must agree field by field. Strings, ids and
 * totals go in sequence and dates go as Serializable. Rates go as a count followed by each rate's
 * bytes, and the state goes last with its class name.
 */
package me.dravezo.core.domain.entity.cart

import android.os.Parcel
import android.os.Parcelable
import me.dravezo.core.extensions.isBeforeDay
import java.util.Date

data class SavedCartItem(
        val key: String,
        val reservationId: String,
        val hotelId: Int,
        val hotelTitle: String,
        val dateStart: Date,
        val dateEnd: Date,
        val nights: Int,
        val totalPrice: Double,
        val totalTax: Double,
        val items: List<SavedCartRate>,
        val state: CartState = CartState.Pending
) : Parcelable {

    /**
     * Recomputed against the current time on every access, so the same item can turn expired
     * without any field changing.
     */
    val isExpired: Boolean
        get() {
            return dateStart.isBeforeDay(Date())
        }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(key)
            writeString(reservationId)
            writeInt(hotelId)
            writeString(hotelTitle)
            writeSerializable(dateStart)
            writeSerializable(dateEnd)
            writeInt(nights)
            writeDouble(totalPrice)
            writeDouble(totalTax)

            // The count prefix tells the reader how many rates follow; an empty list writes just 0
            // and reads back as an empty list.
            writeInt(items.size)
            items.forEach { it.writeToParcel(this, flags) }

            // writeParcelable records the state's class name, so the reader can rebuild Loading,
            // Pending or Ready without knowing which one was stored.
            writeParcelable(state, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<SavedCartItem> {
        override fun createFromParcel(parcel: Parcel) = SavedCartItem(
                key = parcel.readString()!!,
                reservationId = parcel.readString()!!,
                hotelId = parcel.readInt(),
                hotelTitle = parcel.readString()!!,
                dateStart = parcel.readSerializable() as Date,
                dateEnd = parcel.readSerializable() as Date,
                nights = parcel.readInt(),
                totalPrice = parcel.readDouble(),
                totalTax = parcel.readDouble(),
                items = run {
                    val size = parcel.readInt()
                    // Presizing from the stored count avoids regrowing the list while the rates
                    // are read.
                    val list = ArrayList<SavedCartRate>(size)
                    (0 until size).forEach {
                        list.add(SavedCartRate.CREATOR.createFromParcel(parcel))
                    }
                    list
                },
                state = parcel.readParcelable(SavedCartItem::class.java.classLoader)!!
        )

        override fun newArray(size: Int) = arrayOfNulls<SavedCartItem>(size)
    }
}
