/*
 * Holds one hotel room's details plus a selected amount, and can be passed through an Android
 * Parcel. The secondary constructor reads values in exactly the order writeToParcel writes them.
 * Each list goes out as a count followed by its elements, and the nullable booking data goes out
 * as a 0/1 flag followed by the object when present. The copy helpers return new instances with
 * amount shifted by one and leave the receiver unchanged.
 */
package me.dravezo.core.domain.entity

import android.os.Parcel
import android.os.Parcelable

data class HotelRoom(
    val roomId: Int,
    val title: String,
    val description: String,
    val photos: List<String>,
    val facilityTypes: List<FacilityGroup>,
    val bedroomsCount: Int,
    val bathroomsCount: Int,
    val bedrooms: List<Bedroom>,
    val occupancyInfo: OccupancyInfo,
    val childrenPolicy: ChildrenPolicy,
    val roomSize: Double,
    val facilitiesDiff: List<Facility>,
    val bookingData: BookingData?,
    val amount: Int = 0,
) : Parcelable {

    /**
     * Depends only on bookingData: a room with any booking data is never sold out, whatever its
     * amount.
     */
    val soldOut: Boolean get() = bookingData == null

    fun copyIncreaseAmount() = copy(amount = amount + 1)

    /**
     * No lower bound is applied, so an amount of 0 becomes -1.
     */
    fun copyDecreaseAmount() = copy(amount = amount - 1)

    /**
     * Compares all fourteen constructor properties, the same set hashCode mixes, so equal rooms
     * always hash alike. Two copies that differ only in amount are unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as HotelRoom

        if (roomId != other.roomId) return false
        if (title != other.title) return false
        if (description != other.description) return false
        if (photos != other.photos) return false
        if (facilityTypes != other.facilityTypes) return false
        if (bedroomsCount != other.bedroomsCount) return false
        if (bathroomsCount != other.bathroomsCount) return false
        if (bedrooms != other.bedrooms) return false
        if (occupancyInfo != other.occupancyInfo) return false
        if (childrenPolicy != other.childrenPolicy) return false
        if (roomSize != other.roomSize) return false
        if (facilitiesDiff != other.facilitiesDiff) return false
        if (bookingData != other.bookingData) return false
        return amount == other.amount
    }

    override fun hashCode(): Int {
        var result = roomId
        result = 31 * result + title.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + photos.hashCode()
        result = 31 * result + facilityTypes.hashCode()
        result = 31 * result + bedroomsCount
        result = 31 * result + bathroomsCount
        result = 31 * result + bedrooms.hashCode()
        result = 31 * result + occupancyInfo.hashCode()
        result = 31 * result + childrenPolicy.hashCode()
        result = 31 * result + roomSize.hashCode()
        result = 31 * result + facilitiesDiff.hashCode()
        // A null bookingData contributes 0, which matches the 0 flag written to the parcel for the
        // same case.
        result = 31 * result + (bookingData?.hashCode() ?: 0)
        result = 31 * result + amount
        return result
    }

    /**
     * Each read must line up with the matching write in writeToParcel, because a reordered or
     * missing read shifts every later value. The !! calls throw if a string or the photo list
     * comes back null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.createStringArrayList()!!,
        mutableListOf<FacilityGroup>().apply {
            // The element count is read first, so a count of 0 yields an empty list and no element
            // reads.
            repeat(parcel.readInt()) {
                add(FacilityGroup.CREATOR.createFromParcel(parcel))
            }
        },
        parcel.readInt(),
        parcel.readInt(),
        mutableListOf<Bedroom>().apply {
            repeat(parcel.readInt()) {
                add(Bedroom.CREATOR.createFromParcel(parcel))
            }
        },
        OccupancyInfo.CREATOR.createFromParcel(parcel),
        ChildrenPolicy.CREATOR.createFromParcel(parcel),
        parcel.readDouble(),
        mutableListOf<Facility>().apply {
            repeat(parcel.readInt()) {
                add(Facility.CREATOR.createFromParcel(parcel))
            }
        },
        if (parcel.readInt() == 0) null else BookingData.CREATOR.createFromParcel(parcel),
        parcel.readInt(),
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeInt(roomId)
        writeString(title)
        writeString(description)
        writeStringList(photos)
        writeInt(facilityTypes.size)
        facilityTypes.forEach { it.writeToParcel(parcel, flags) }
        writeInt(bedroomsCount)
        writeInt(bathroomsCount)
        writeInt(bedrooms.size)
        bedrooms.forEach { it.writeToParcel(parcel, flags) }
        occupancyInfo.writeToParcel(parcel, flags)
        childrenPolicy.writeToParcel(parcel, flags)
        writeDouble(roomSize)
        writeInt(facilitiesDiff.size)
        facilitiesDiff.forEach { it.writeToParcel(parcel, flags) }
        // Writes the presence flag before the object so the reader knows whether to parse one.
        if (bookingData == null) writeInt(0) else {
            writeInt(1)
            bookingData.writeToParcel(parcel, flags)
        }
        writeInt(amount)
    }

    override fun describeContents() = 0

    /**
     * Android uses this creator to rebuild HotelRoom instances and arrays from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<HotelRoom> {
        override fun createFromParcel(parcel: Parcel): HotelRoom = HotelRoom(parcel)

        override fun newArray(size: Int): Array<HotelRoom?> = arrayOfNulls(size)
    }
}
