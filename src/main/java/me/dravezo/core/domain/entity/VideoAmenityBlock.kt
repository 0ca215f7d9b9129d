/*
 * Describes one video clip, with its source strings, uploader and length, and writes it to a
 * Parcel field by field.
 */
package me.dravezo.core.domain.entity

import android.os.Parcel
import android.os.Parcelable

data class VideoAmenityBlock(
    val id: Int,
    val mp4: String,
    val hls: String,
    val thumbs: String,
    val userId: Int,
    val username: String,
    val durationMs: Long
) : Parcelable {
    /**
     * This order must match createFromParcel exactly. VideoAmenity also calls this method for each
     * nested block, writing the blocks inline in its own parcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeInt(id)
        writeString(mp4)
        writeString(hls)
        writeString(thumbs)
        writeInt(userId)
        writeString(username)
        writeLong(durationMs)
    }
    override fun describeContents(): Int = 0
    companion object CREATOR: Parcelable.Creator<VideoAmenityBlock> {
        override fun createFromParcel(source: Parcel): VideoAmenityBlock = with(source) {
            VideoAmenityBlock(
                id = readInt(),
                mp4 = readString()!!,
                hls = readString()!!,
                thumbs = readString()!!,
                userId = readInt(),
                username = readString()!!,
                durationMs = readLong()
            )
        }
        override fun newArray(size: Int): Array<VideoAmenityBlock?> = arrayOfNulls(size)
    }
}
