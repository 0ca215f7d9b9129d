/*
 * Sends an amenity category, with its nested amenities, tag lists and video amenities, through an
 * Android Parcel. Each nested object list is written as a count followed by each item's own
 * record. createFromParcel reads that count to know how many records to rebuild, so the two
 * methods must agree on order.
 */
package me.dravezo.core.domain.entity

import android.os.Parcel
import android.os.Parcelable

data class AmenityCategory(
    val id: Int,
    val title: String,
    val icon: String,
    val darkIcon: String,
    val code: String,
    val amenities: List<Amenity> = listOf(),
    val tags: List<String> = listOf(),
    val videoBlocks: List<String> = listOf(),
    val videoAmenities: List<VideoAmenity> = listOf()
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(title)
        dest.writeString(icon)
        dest.writeString(darkIcon)
        dest.writeString(code)
        dest.writeInt(amenities.size)
        amenities.forEach { it.writeToParcel(dest, flags) }
        // writeStringList pairs with createStringArrayList in the reader, and an empty tags list
        // comes back as an empty list.
        dest.writeStringList(tags)
        dest.writeStringList(videoBlocks)
        dest.writeInt(videoAmenities.size)
        videoAmenities.forEach { it.writeToParcel(dest, flags) }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AmenityCategory> {
        override fun createFromParcel(parcel: Parcel): AmenityCategory {
            return AmenityCategory(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                mutableListOf<Amenity>().apply {
                    // With three amenities, the parcel holds 3 and then three amenity records, so
                    // repeat runs three times and consumes exactly those records before the tag
                    // lists are read.
                    repeat(parcel.readInt()) {
                        add(Amenity.CREATOR.createFromParcel(parcel))
                    }
                },
                parcel.createStringArrayList()!!,
                parcel.createStringArrayList()!!,
                mutableListOf<VideoAmenity>().apply {
                    repeat(parcel.readInt()) {
                        add(VideoAmenity.CREATOR.createFromParcel(parcel))
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<AmenityCategory?> {
            return arrayOfNulls(size)
        }
    }
}
