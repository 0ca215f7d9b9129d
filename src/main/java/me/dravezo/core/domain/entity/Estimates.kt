/*
 * Holds three optional Estimate values, for car, bus and walk. Each is written with
 * writeParcelable, so a null slot round-trips as null.
 */
package me.dravezo.core.domain.entity

import android.os.Parcel
import android.os.Parcelable

data class Estimates(
    val car: Estimate?,
    val bus: Estimate?,
    val walk: Estimate?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(car, flags)
        parcel.writeParcelable(bus, flags)
        parcel.writeParcelable(walk, flags)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Estimates> {
        override fun createFromParcel(parcel: Parcel): Estimates {
            // Estimate's class loader lets readParcelable find its creator. Each read returns null
            // where null was written.
            val loader = Estimate::class.java.classLoader
            // The three reads follow the write order: car, bus, walk.
            return Estimates(parcel.readParcelable(loader), parcel.readParcelable(loader), parcel.readParcelable(loader))
        }

        override fun newArray(size: Int): Array<Estimates?> = arrayOfNulls(size)
    }
}
