/*
 * Represents a note on a hotel: its id, text, edit and delete permissions, creation time and
 * author. It is parcelled field by field. The nested User is written inline by its own
 * writeToParcel and rebuilt by User.createFromParcel at the same position.
 */
package me.dravezo.core.domain.entity

import android.os.Parcel
import android.os.Parcelable

import java.util.Date

data class HotelNote(
    val id: Int,
    val text: String,
    val canEdit: Boolean,
    val canDelete: Boolean,
    val createdAt: Date,
    val user: User
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(text)
        // Booleans are written as the ints 1 or 0, and the reader treats any non-zero value as
        // true.
        parcel.writeInt(if (canEdit) 1 else 0)
        parcel.writeInt(if (canDelete) 1 else 0)
        parcel.writeSerializable(createdAt)
        user.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<HotelNote> {
        override fun createFromParcel(parcel: Parcel): HotelNote {
            return HotelNote(
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readSerializable() as Date,
                    User.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<HotelNote?> {
            return arrayOfNulls(size)
        }
    }
}
