/*
 * Holds one staylist's data and copies it to and from an Android Parcel. writeToParcel writes the
 * fields in a fixed order, and CREATOR.createFromParcel reads them back in exactly that order.
 * Booleans are stored as 1 or 0 ints, the nullable originalAuthor gets a presence marker first,
 * and collaborators get a count first. Nested User records use User's own writeToParcel and
 * CREATOR, so its format must stay in step. selected is never written, so a restored copy starts
 * with selected equal to saved.
 */
package me.dravezo.core.domain.entity

import android.os.Parcel
import android.os.Parcelable

data class Staylist(val id: Int, val code: String, val author: User, val originalAuthor: User?, val title: String, val emoji: String, val public: Boolean, val saved: Boolean, val placesCount: Int, val timesSaved: Int, val timesViewed: Int, val canSave: Boolean, val canShare: Boolean, val canEdit: Boolean, val collaborationHost: Boolean, val collaborators: List<User>, val shareImage: String, val instagramFeedImage: String, val instagramStoryImage: String, val shareLink: String) : Parcelable {

    // Selection state, initially [saved]; left out of equality and parcelling
    var selected = saved

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Staylist> {
            override fun createFromParcel(parcel: Parcel): Staylist {
                val id = parcel.readInt()
                // The !! throws if this slot holds a null string, which also happens when the read
                // order drifts from the write order.
                val code = parcel.readString()!!
                val author = User.CREATOR.createFromParcel(parcel)
                // A 0 marker means no original author was written; any other value means a full
                // User record follows.
                val originalAuthor = if (parcel.readInt() == 0) null else User.CREATOR.createFromParcel(parcel)
                val title = parcel.readString()!!
                val emoji = parcel.readString()!!
                val isPublic = parcel.readInt() != 0
                val saved = parcel.readInt() != 0
                val placesCount = parcel.readInt()
                val timesSaved = parcel.readInt()
                val timesViewed = parcel.readInt()
                val canSave = parcel.readInt() != 0
                val canShare = parcel.readInt() != 0
                val canEdit = parcel.readInt() != 0
                val collaborationHost = parcel.readInt() != 0
                // The count comes before the elements. For example, a count of 2 makes the loop
                // read two User records before shareImage.
                val collaboratorsSize = parcel.readInt()
                val collaborators = ArrayList<User>(collaboratorsSize)
                repeat(collaboratorsSize) {
                    collaborators.add(User.CREATOR.createFromParcel(parcel))
                }
                val shareImage = parcel.readString()!!
                val instagramFeedImage = parcel.readString()!!
                val instagramStoryImage = parcel.readString()!!
                val shareLink = parcel.readString()!!
                // Arguments follow the constructor order; isPublic goes into the public property.
                return Staylist(id, code, author, originalAuthor, title, emoji, isPublic, saved, placesCount, timesSaved, timesViewed, canSave, canShare, canEdit, collaborationHost, collaborators, shareImage, instagramFeedImage, instagramStoryImage, shareLink)
            }

            override fun newArray(size: Int): Array<Staylist?> {
                // Parcelable.Creator requires this; the array starts filled with nulls.
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * 0 means the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(code)
        author.writeToParcel(parcel, flags)
        // This 0/1 marker lets the reader tell an absent original author from a present one.
        if (originalAuthor == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            originalAuthor.writeToParcel(parcel, flags)
        }
        parcel.writeString(title)
        parcel.writeString(emoji)
        parcel.writeInt(if (public) 1 else 0)
        parcel.writeInt(if (saved) 1 else 0)
        parcel.writeInt(placesCount)
        parcel.writeInt(timesSaved)
        parcel.writeInt(timesViewed)
        parcel.writeInt(if (canSave) 1 else 0)
        parcel.writeInt(if (canShare) 1 else 0)
        parcel.writeInt(if (canEdit) 1 else 0)
        parcel.writeInt(if (collaborationHost) 1 else 0)
        // The size is written before the users so the reader knows how many User records to
        // consume.
        parcel.writeInt(collaborators.size)
        for (user in collaborators) {
            user.writeToParcel(parcel, flags)
        }
        parcel.writeString(shareImage)
        parcel.writeString(instagramFeedImage)
        parcel.writeString(instagramStoryImage)
        parcel.writeString(shareLink)
    }

}
