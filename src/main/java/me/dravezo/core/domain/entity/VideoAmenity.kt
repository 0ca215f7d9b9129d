/*
 * Bundles a titled video amenity with its clip list so it can pass through a Parcel. writeToParcel
 * writes the fields in a fixed order, and createFromParcel reads them back in that same order, so
 * a change to one must be mirrored in the other.
 */
package me.dravezo.core.domain.entity

import android.os.Parcel
import android.os.Parcelable

data class VideoAmenity(
    val title: String,
    val duration: String,
    val videoList: List<VideoAmenityBlock>,
    val image: String,
    val highlightStartIndex: Int = -1,
    val highlightEndIndex: Int = -1
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(title)
        writeString(duration)
        // The count goes first so the reader knows how many nested blocks follow.
        writeInt(videoList.size)
        videoList.forEach {
            it.writeToParcel(parcel, flags)
        }
        writeString(image)
        writeInt(highlightStartIndex)
        writeInt(highlightEndIndex)
    }
    override fun describeContents(): Int = 0
    companion object CREATOR: Parcelable.Creator<VideoAmenity> {
        override fun createFromParcel(source: Parcel): VideoAmenity = with(source) {
            VideoAmenity(
                title = readString()!!,
                duration = readString()!!,
                videoList = IntArray(readInt())
                    .map { VideoAmenityBlock.createFromParcel(source) }
                    .toList(),
                image = readString()!!,
                highlightStartIndex = readInt(),
                highlightEndIndex = readInt()
            )
        }
        override fun newArray(size: Int): Array<VideoAmenity?> = arrayOfNulls(size)
    }
}
