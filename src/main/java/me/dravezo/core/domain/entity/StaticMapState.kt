/*
 * Models the stages of a static map: pending, loading, or ready with its StaticMap. Each subtype
 * writes to a Parcel on its own and no subtype tag is written, so a reader must choose the
 * matching subtype's CREATOR.
 */
package me.dravezo.core.domain.entity

import android.os.Parcel
import android.os.Parcelable

sealed class StaticMapState : Parcelable {
    object Pending : StaticMapState() {
        override fun describeContents() = 0

        /**
         * The written 1 is only filler. Pending's CREATOR reads it back and discards it so the
         * parcel position stays aligned.
         */
        override fun writeToParcel(out: Parcel, flags: Int) = out.writeInt(1)

        @JvmField
        val CREATOR = object : Parcelable.Creator<Pending> {
            override fun createFromParcel(parcel: Parcel): Pending {
                parcel.readInt()
                return Pending
            }

            override fun newArray(size: Int) = arrayOfNulls<Pending>(size)
        }
    }

    object Loading : StaticMapState() {
        override fun describeContents() = 0

        override fun writeToParcel(out: Parcel, flags: Int) = out.writeInt(1)

        @JvmField
        val CREATOR = object : Parcelable.Creator<Loading> {
            override fun createFromParcel(parcel: Parcel): Loading {
                parcel.readInt()
                return Loading
            }

            override fun newArray(size: Int) = arrayOfNulls<Loading>(size)
        }
    }

    data class Ready(val map: StaticMap): StaticMapState() {
        override fun describeContents() = 0

        /**
         * Adds nothing beyond the StaticMap fields, so Ready's parcel layout is exactly
         * StaticMap's.
         */
        override fun writeToParcel(out: Parcel, flags: Int) = map.writeToParcel(out, flags)

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Ready> {
                override fun createFromParcel(parcel: Parcel) = Ready(StaticMap.CREATOR.createFromParcel(parcel))

                override fun newArray(size: Int) = arrayOfNulls<Ready>(size)
            }
        }
    }
}
