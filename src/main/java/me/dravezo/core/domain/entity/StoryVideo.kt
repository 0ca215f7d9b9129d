/*
 * Holds one video's id, media and image strings, owner id and name, thumbs and duration. It writes
 * these eight values to a Parcel and reads them back in the same order.
 */
package me.dravezo.core.domain.entity

import android.os.Parcel
import android.os.Parcelable

data class StoryVideo(
    val id: Int,
    val mp4: String,
    val image: String,
    val hls: String,
    val userId: Int,
    val username: String,
    val thumbs: String,
    val duration: Int
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(mp4)
        parcel.writeString(image)
        parcel.writeString(hls)
        parcel.writeInt(userId)
        parcel.writeString(username)
        parcel.writeString(thumbs)
        parcel.writeInt(duration)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<StoryVideo> {
        /**
         * The read order must match writeToParcel exactly, since a Parcel has no field names: id,
         * mp4, image, hls, userId, username, thumbs, duration. The strings were written non-null,
         * so !! holds.
         */
        override fun createFromParcel(parcel: Parcel): StoryVideo = StoryVideo(
            id = parcel.readInt(),
            mp4 = parcel.readString()!!,
            image = parcel.readString()!!,
            hls = parcel.readString()!!,
            userId = parcel.readInt(),
            username = parcel.readString()!!,
            thumbs = parcel.readString()!!,
            duration = parcel.readInt()
        )

        override fun newArray(size: Int): Array<StoryVideo?> = arrayOfNulls(size)
    }
}
