/*
 * Holds a user's account, contact and status data, and round-trips it through a Parcel. Strings
 * and numbers are written directly, the Date as a long, and booleans as 1 or 0. The nested Profile
 * and the optional Lang go through their own Parcelable code. createFromParcel must read the
 * fourteen values in exactly the order writeToParcel writes them.
 */
package me.dravezo.core.domain.entity

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

data class User(
    val id: Int,
    val name: String,
    val username: String,
    val phone: String,
    val email: String,
    val countryCode: String,
    val passUntil: Date,
    val profile: Profile,
    val registerComplete: Boolean,
    val official: Boolean,
    val hasNewNotifications: Boolean,
    val language: Lang?,
    val cashbackBalance: Double,
    val videosCount: Int
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeString(username)
        parcel.writeString(phone)
        parcel.writeString(email)
        parcel.writeString(countryCode)
        // Stored as epoch milliseconds and rebuilt with Date(long), so only the instant survives.
        parcel.writeLong(passUntil.time)
        // Profile is required; the matching read uses !! and fails if null was written.
        parcel.writeParcelable(profile, flags)
        parcel.writeInt(if (registerComplete) 1 else 0)
        parcel.writeInt(if (official) 1 else 0)
        parcel.writeInt(if (hasNewNotifications) 1 else 0)
        // language may be null; readParcelable returns null for it on the way back.
        parcel.writeParcelable(language, flags)
        parcel.writeDouble(cashbackBalance)
        parcel.writeInt(videosCount)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<User> {
        /**
         * Reads follow the write order. Each boolean is true for any non-zero int.
         */
        override fun createFromParcel(parcel: Parcel): User = User(
            id = parcel.readInt(),
            name = parcel.readString()!!,
            username = parcel.readString()!!,
            phone = parcel.readString()!!,
            email = parcel.readString()!!,
            countryCode = parcel.readString()!!,
            passUntil = Date(parcel.readLong()),
            profile = parcel.readParcelable(Profile::class.java.classLoader)!!,
            registerComplete = parcel.readInt() != 0,
            official = parcel.readInt() != 0,
            hasNewNotifications = parcel.readInt() != 0,
            language = parcel.readParcelable(Lang::class.java.classLoader),
            cashbackBalance = parcel.readDouble(),
            videosCount = parcel.readInt()
        )

        override fun newArray(size: Int): Array<User?> = arrayOfNulls(size)
    }
}
