/*
 * Holds a story category with its videos and an optional mutable list of upload candidates, and
 * copies it to and from a Parcel in a fixed order. The order is id, title, icon, the video count
 * and videos, then a 0/1 presence marker and, when present, the candidate count and candidates.
 * StoryVideo and VideoCandidate records are read and written through their own CREATOR and
 * writeToParcel, so their formats must match. equals and hashCode are written out by hand over all
 * five constructor properties.
 */
package me.dravezo.core.domain.entity

import android.os.Parcel
import android.os.Parcelable
import me.dravezo.core.presentation.global.upload.VideoCandidate

data class StoryCategory(val id: Int, val title: String, val icon: String, val videos: List<StoryVideo>, val candidates: MutableList<VideoCandidate>?) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<StoryCategory> {
            override fun createFromParcel(parcel: Parcel): StoryCategory {
                val id = parcel.readInt()
                val title = parcel.readString()!!
                val icon = parcel.readString()!!
                val videosSize = parcel.readInt()
                val videos = ArrayList<StoryVideo>(videosSize)
                repeat(videosSize) {
                    videos.add(StoryVideo.CREATOR.createFromParcel(parcel))
                }
                // A marker of 0 restores null. Otherwise a count and that many candidates follow,
                // so an empty list comes back as empty and not as null.
                val candidates: ArrayList<VideoCandidate>?
                if (parcel.readInt() == 0) {
                    candidates = null
                } else {
                    val candidatesSize = parcel.readInt()
                    // The list is pre-sized to the count read just before.
                    candidates = ArrayList(candidatesSize)
                    repeat(candidatesSize) {
                        candidates.add(VideoCandidate.CREATOR.createFromParcel(parcel))
                    }
                }
                return StoryCategory(id, title, icon, videos, candidates)
            }

            override fun newArray(size: Int): Array<StoryCategory?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as StoryCategory

        if (id != other.id) return false
        if (title != other.title) return false
        if (icon != other.icon) return false
        if (videos != other.videos) return false
        // Lists compare element by element; null equals only null.
        if (candidates != other.candidates) return false

        return true
    }

    override fun hashCode(): Int {
        // Each step multiplies by 31 and adds the next hash. For example, id 3 gives 93 plus the
        // title's hash after the first step.
        var result = id
        result = 31 * result + title.hashCode()
        result = 31 * result + icon.hashCode()
        result = 31 * result + videos.hashCode()
        // Null candidates contribute 0. Because candidates is mutable, changing it changes the
        // hash of an object already stored in a hash-based collection.
        result = 31 * result + (candidates?.hashCode() ?: 0)
        return result
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(title)
        parcel.writeString(icon)
        // The video count is written before the videos so the reader can size its loop.
        parcel.writeInt((videos).size)
        for (video in videos) {
            video.writeToParcel(parcel, flags)
        }
        if (candidates == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt((candidates).size)
            for (candidate in candidates) {
                candidate.writeToParcel(parcel, flags)
            }
        }
    }

}
