/*
 * Models a hotel price as one of three parcelable states: Pending, Loading, or Ready carrying a
 * HotelPrice. Pending and Loading are singletons that each write a single int marker, and their
 * creators read that int back and return the same object. Ready writes no marker of its own and
 * delegates entirely to HotelPrice's parcel methods. Because every subtype has its own CREATOR and
 * the markers are identical, the reader must already know which subtype was written.
 */
package me.dravezo.core.domain.entity

import android.os.Parcel
import android.os.Parcelable

sealed class HotelPriceState : Parcelable {

    object Pending : HotelPriceState() {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Pending> {
            // Reads the marker written below so the parcel position moves past it, then returns
            // the singleton; the value read is not checked.
            override fun createFromParcel(parcel: Parcel) = Pending.also { parcel.readInt() }
            override fun newArray(size: Int) = arrayOfNulls<Pending>(size)
        }

        override fun describeContents() = 0
        override fun writeToParcel(out: Parcel, flags: Int) = out.writeInt(1)
    }

    object Loading : HotelPriceState() {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Loading> {
            // Same as Pending: consumes the one int written by writeToParcel and ignores its
            // value.
            override fun createFromParcel(parcel: Parcel) = Loading.also { parcel.readInt() }
            override fun newArray(size: Int) = arrayOfNulls<Loading>(size)
        }

        override fun describeContents() = 0
        override fun writeToParcel(out: Parcel, flags: Int) = out.writeInt(1)
    }

    data class Ready(val price: HotelPrice) : HotelPriceState() {
        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Ready> {
                // The parcel holds exactly HotelPrice's layout with nothing before it, so reading
                // starts directly at the price.
                override fun createFromParcel(parcel: Parcel) = Ready(
                    HotelPrice.CREATOR.createFromParcel(parcel)
                )

                override fun newArray(size: Int) = arrayOfNulls<Ready>(size)
            }
        }

        override fun describeContents() = 0
        override fun writeToParcel(out: Parcel, flags: Int) = price.writeToParcel(out, flags)
    }
}
