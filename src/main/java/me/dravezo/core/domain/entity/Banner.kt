/*
 * Carries a banner's id and eight string fields, and lets Android pass the banner between
 * components through a Parcel. writeToParcel and CREATOR form a matched pair: whatever order one
 * uses for the fields, the other must use the same order.
 */
package me.dravezo.core.domain.entity

import android.os.Parcel
import android.os.Parcelable

data class Banner(
    val id: Int,
    val action: String,
    val target: String,
    val sort: String,
    val image: String,
    val bigImage: String,
    val video: String,
    val title: String,
    val text: String
) : Parcelable {

    /**
     * Writes fields in constructor order; createFromParcel reads them back in that same sequence,
     * so reordering either side alone silently shifts values into the wrong fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(action)
        parcel.writeString(target)
        parcel.writeString(sort)
        parcel.writeString(image)
        parcel.writeString(bigImage)
        parcel.writeString(video)
        parcel.writeString(title)
        parcel.writeString(text)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR : Parcelable.Creator<Banner> = object : Parcelable.Creator<Banner> {
            override fun createFromParcel(source: Parcel): Banner = Banner(
                source.readInt(),
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readString()!!
            )
            override fun newArray(size: Int): Array<Banner?> = arrayOfNulls(size)
        }
    }
}
