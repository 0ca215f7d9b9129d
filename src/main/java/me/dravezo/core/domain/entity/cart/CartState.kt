/*
 * Models a cart item's pricing status as one of three Parcelable states: Loading, Pending, or
 * Ready with recalculated prices. Each state has its own static CREATOR. A parent that writes a
 * CartState with writeParcelable therefore records the concrete class name, and the matching
 * CREATOR is chosen on read.
 */
package me.dravezo.core.domain.entity.cart

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator
import me.dravezo.core.domain.entity.DestinationData

sealed class CartState : Parcelable {

    object Loading : CartState() {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Loading> {
            override fun newArray(size: Int): Array<Loading?> = arrayOfNulls(size)
            override fun createFromParcel(parcel: Parcel): Loading {
                // Consumes the marker written by writeToParcel
                parcel.readInt()
                return Loading
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // The value is never checked on read; it only keeps the bytes written and read equal,
            // so both sides must change together.
            parcel.writeInt(1)
        }
    }

    object Pending : CartState() {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Pending> {
            override fun newArray(size: Int): Array<Pending?> = arrayOfNulls(size)
            override fun createFromParcel(parcel: Parcel): Pending {
                // Consumes the marker written by writeToParcel
                parcel.readInt()
                return Pending
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }
    }

    data class Ready(
        val destinationData: DestinationData,
        val newBookingPrice: Double,
        val newPrice: Double,
        val newPriceNight: Double,
        val newTax: Double,
        val priceChangePercent: Int
    ) : CartState() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // The destination is written first and with no class-name header, so createFromParcel
            // must also read it first, through DestinationData's own creator, before the five
            // numbers.
            destinationData.writeToParcel(parcel, flags)
            parcel.writeDouble(newBookingPrice)
            parcel.writeDouble(newPrice)
            parcel.writeDouble(newPriceNight)
            parcel.writeDouble(newTax)
            // The reader takes four doubles and then one int in exactly this order; reordering
            // either side silently shifts every later value.
            parcel.writeInt(priceChangePercent)
        }

        /**
         * Naming the companion CREATOR exposes it as the static field that the Parcelable lookup
         * expects.
         */
        companion object CREATOR : Parcelable.Creator<Ready> {
            override fun createFromParcel(parcel: Parcel): Ready = Ready(
                destinationData = parcelableCreator<DestinationData>().createFromParcel(parcel),
                newBookingPrice = parcel.readDouble(),
                newPrice = parcel.readDouble(),
                newPriceNight = parcel.readDouble(),
                newTax = parcel.readDouble(),
                priceChangePercent = parcel.readInt()
            )

            override fun newArray(size: Int): Array<Ready?> = arrayOfNulls(size)
        }
    }

}
