/*
 * Holds a map between two place strings, with light and dark map strings and its Estimates, and
 * flattens it into an Android Parcel and back. Writing and reading must follow the same field
 * order.
 */
package me.dravezo.core.domain.entity

import android.os.Parcel
import android.os.Parcelable

data class StaticMap(
        val from: String,
        val to: String,
        val map: String,
        val darkMap: String,
        val estimates: Estimates
) : Parcelable {
    override fun describeContents() = 0

    /**
     * Writes the four strings first and then lets Estimates append its own fields, so
     * createFromParcel must read them in exactly this order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(from)
        out.writeString(to)
        out.writeString(map)
        out.writeString(darkMap)
        estimates.writeToParcel(out, flags)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<StaticMap> {
            // The !! throws if any string reads back as null. Estimates is read last, starting
            // where the darkMap string ended.
            override fun createFromParcel(parcel: Parcel) = StaticMap(
                    from = parcel.readString()!!,
                    to = parcel.readString()!!,
                    map = parcel.readString()!!,
                    darkMap = parcel.readString()!!,
                    estimates = Estimates.CREATOR.createFromParcel(parcel)
            )

            override fun newArray(size: Int) = arrayOfNulls<StaticMap>(size)
        }
    }
}
