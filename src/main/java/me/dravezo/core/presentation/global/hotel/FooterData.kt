/*
 * Holds the price summary for a hotel footer and makes it Parcelable by hand. writeToParcel writes
 * the fields in a fixed order, and CREATOR reads them back in exactly that order, so the two must
 * always be changed together.
 */
package me.dravezo.core.presentation.global.hotel

import android.os.Parcel
import android.os.Parcelable
import me.dravezo.core.domain.entity.Currency

data class FooterData(
    val show: Boolean,
    val price: Double,
    val taxes: Double,
    val roomsAmount: Int,
    val nightsAmount: Int,
    val prepaymentNeeded: Boolean,
    val freeCancellation: Boolean,
    val currency: Currency
): Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int)  {
        // Booleans are stored as the ints 1 or 0 and read back as true for any nonzero value.
        parcel.writeInt(if (show) 1 else 0)
        parcel.writeDouble(price)
        parcel.writeDouble(taxes)
        parcel.writeInt(roomsAmount)
        parcel.writeInt(nightsAmount)
        parcel.writeInt(if (prepaymentNeeded) 1 else 0)
        parcel.writeInt(if (freeCancellation) 1 else 0)
        // Currency is written inline, not through writeParcelable, so createFromParcel must read
        // it last with Currency.CREATOR from the same parcel.
        currency.writeToParcel(parcel, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FooterData> = object : Parcelable.Creator<FooterData> {
            override fun createFromParcel(parcel: Parcel): FooterData {
                return FooterData(
                    show = parcel.readInt() != 0,
                    price = parcel.readDouble(),
                    taxes = parcel.readDouble(),
                    roomsAmount = parcel.readInt(),
                    nightsAmount = parcel.readInt(),
                    prepaymentNeeded = parcel.readInt() != 0,
                    freeCancellation = parcel.readInt() != 0,
                    currency = Currency.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<FooterData?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents() = 0
}
