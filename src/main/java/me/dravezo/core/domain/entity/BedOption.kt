/*
 * Represents a selectable bed choice with an id, a CharSequence title and a selected flag that
 * defaults to false, all written to and rebuilt from a Parcel.
 */
package me.dravezo.core.domain.entity

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils

data class BedOption(
    val id: Int,
    val title: CharSequence,
    val selected: Boolean = false
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        // TextUtils writes the CharSequence so it can keep supported styling; it is paired with
        // CHAR_SEQUENCE_CREATOR on read.
        TextUtils.writeToParcel(title, parcel, flags)
        // The Boolean is stored as 1 or 0; on read, any nonzero int becomes true.
        parcel.writeInt(if (selected) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR : Parcelable.Creator<BedOption> = object : Parcelable.Creator<BedOption> {
            override fun createFromParcel(source: Parcel): BedOption = BedOption(
                source.readInt(),
                TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(source),
                source.readInt() != 0
            )
            override fun newArray(size: Int): Array<BedOption?> = arrayOfNulls(size)
        }
    }
}
