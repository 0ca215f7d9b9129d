/*
 * Copies a Hotel through an Android Parcel by hand. writeToParcel flattens every field into one
 * fixed sequence. The private constructor reads that sequence back, and CREATOR hands the
 * constructor to the framework. Nested objects write themselves into the same parcel, and each
 * list is written as its size followed by its elements. Because the write and read sequences are
 * kept separately, any field added, removed or reordered must change both in the same way.
 */
package me.dravezo.core.domain.entity

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

data class Hotel(
    val id: String,
    val title: String,
    val isStaylisted: Boolean,
    val description: String,
    val importantNotes: String,
    val checkinCheckoutTimes: CheckinCheckoutTimes,
    val reviewsCount: Int,
    val reviewsScore: Double,
    val zip: String,
    val address: String,
    val city: String,
    val country: HotelCountry,
    val latitude: Double,
    val longitude: Double,
    val maxRoomsInReservation: Int,
    val photos: List<String>,
    val policies: List<Policy>,
    val servicesAvailable: Boolean,
    val type: String,
    val stars: Int,
    val additionalPolicies: AdditionalPolicies,
    val paymentTypes: List<PaymentType>,
    val facilityTypes: List<FacilityGroup>,
    val rooms: List<HotelRoom>,
    val nearestAirports: List<Airport>,
    val instagram: List<InstagramPost>,
    val storyCategories: List<StoryCategory>,
    val notes: List<HotelNote>,
    val destinationId: String,
    val destinationTitle: String,
    val destinationType: String,
) : Parcelable {
    // Reads the fields in the same order writeToParcel writes them.
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readString()!!,
        parcel.readString()!!,
        CheckinCheckoutTimes.CREATOR.createFromParcel(parcel),
        parcel.readInt(),
        parcel.readDouble(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        HotelCountry.CREATOR.createFromParcel(parcel),
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readInt(),
        parcel.createStringArrayList()!!,
        mutableListOf<Policy>().apply {
            // The count read here is the policies.size written in writeToParcel. Policy's creator
            // comes from parcelize's parcelableCreator instead of a CREATOR field, but it still
            // consumes exactly one Policy's data per pass.
            repeat(parcel.readInt()) {
                add(parcelableCreator<Policy>().createFromParcel(parcel))
            }
        },
        parcel.readInt() != 0,
        parcel.readString()!!,
        parcel.readInt(),
        AdditionalPolicies.CREATOR.createFromParcel(parcel),
        mutableListOf<PaymentType>().apply {
            // Each list below follows the same count-then-elements pattern. For example, a hotel
            // with two rooms writes 2 and then two room payloads, so this loop runs twice. An
            // empty list writes 0, which gives an empty list back.
            repeat(parcel.readInt()) {
                add(PaymentType.CREATOR.createFromParcel(parcel))
            }
        },
        mutableListOf<FacilityGroup>().apply {
            repeat(parcel.readInt()) {
                add(FacilityGroup.CREATOR.createFromParcel(parcel))
            }
        },
        mutableListOf<HotelRoom>().apply {
            repeat(parcel.readInt()) {
                add(HotelRoom.CREATOR.createFromParcel(parcel))
            }
        },
        mutableListOf<Airport>().apply {
            repeat(parcel.readInt()) {
                add(Airport.CREATOR.createFromParcel(parcel))
            }
        },
        mutableListOf<InstagramPost>().apply {
            repeat(parcel.readInt()) {
                add(InstagramPost.CREATOR.createFromParcel(parcel))
            }
        },
        mutableListOf<StoryCategory>().apply {
            repeat(parcel.readInt()) {
                add(StoryCategory.CREATOR.createFromParcel(parcel))
            }
        },
        mutableListOf<HotelNote>().apply {
            repeat(parcel.readInt()) {
                add(HotelNote.CREATOR.createFromParcel(parcel))
            }
        },
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
    )

    /**
     * Each write here must sit at the same position as its read in the private constructor.
     * Reading a value of the wrong kind, or skipping one, shifts every later field.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(id)
            writeString(title)
            // Parcel has no boolean write here, so true becomes 1 and false becomes 0. The reader
            // maps any non-zero value back to true.
            writeInt(if (isStaylisted) 1 else 0)
            writeString(description)
            writeString(importantNotes)
            // The nested object writes its own fields inline at this point. The constructor reads
            // them back through CheckinCheckoutTimes.CREATOR at the same position.
            checkinCheckoutTimes.writeToParcel(parcel, flags)
            writeInt(reviewsCount)
            writeDouble(reviewsScore)
            writeString(zip)
            writeString(address)
            writeString(city)
            country.writeToParcel(parcel, flags)
            writeDouble(latitude)
            writeDouble(longitude)
            writeInt(maxRoomsInReservation)
            // Pairs with createStringArrayList in the constructor, which stores a length and then
            // each string.
            writeStringList(photos)
            // The size goes first so the reader knows how many Policy entries to consume before it
            // reaches servicesAvailable.
            writeInt(policies.size)
            policies.forEach { it.writeToParcel(parcel, flags) }
            writeInt(if (servicesAvailable) 1 else 0)
            writeString(type)
            writeInt(stars)
            additionalPolicies.writeToParcel(parcel, flags)
            writeInt(paymentTypes.size)
            paymentTypes.forEach { it.writeToParcel(parcel, flags) }
            writeInt(facilityTypes.size)
            facilityTypes.forEach { it.writeToParcel(parcel, flags) }
            writeInt(rooms.size)
            rooms.forEach { it.writeToParcel(parcel, flags) }
            writeInt(nearestAirports.size)
            nearestAirports.forEach { it.writeToParcel(parcel, flags) }
            writeInt(instagram.size)
            instagram.forEach { it.writeToParcel(parcel, flags) }
            writeInt(storyCategories.size)
            storyCategories.forEach { it.writeToParcel(parcel, flags) }
            writeInt(notes.size)
            notes.forEach { it.writeToParcel(parcel, flags) }
            writeString(destinationId)
            writeString(destinationTitle)
            writeString(destinationType)
        }
    }

    /**
     * Returning 0 declares that the parcel carries no special objects such as file descriptors.
     */
    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Hotel> = object : Parcelable.Creator<Hotel> {
            override fun createFromParcel(parcel: Parcel): Hotel {
                return Hotel(parcel)
            }

            // Returns an array of nulls for the framework to fill when it unparcels a Hotel array.
            override fun newArray(size: Int): Array<Hotel?> {
                return arrayOfNulls(size)
            }
        }
    }

}
