/*
 * Models one cart entry that pairs a hotel room, a chosen rate, guest data and an optional bed
 * option, plus an active flag. It derives its currency and guest total, and converts itself into a
 * ShareCartItem. It parcels itself by calling each nested object's own writer, then reads them
 * back through their CREATORs in the same order.
 */
package me.dravezo.core.domain.entity

import android.os.Parcel
import android.os.Parcelable

data class LocalCartItem(
    val id: Int,
    val room: HotelRoom,
    val rate: HotelRoomRate,
    val guestsData: GuestsData,
    val bedOption: BedOption? = null,
    val active: Boolean = true
) : Parcelable {

    val currency: Currency
        get() = rate.currency

    /**
     * The total is adults plus children, so 2 adults and 1 child give 3.
     */
    val totalGuests: Int
        get() = guestsData.adultsCount + guestsData.childrenCount

    /**
     * Copies room, rate and guest fields into a ShareCartItem, keeping only the second element of
     * each childrenAges pair; bedId is null when there is no bed option.
     */
    fun mapToShareCartItem() = ShareCartItem(
        roomId = room.roomId,
        roomTitle = room.title,
        title = rate.title,
        bookingKey = rate.bookingKey,
        maxBookableRooms = rate.maxBookableRooms,
        maxAdults = rate.maxAdults,
        maxChildrenFree = rate.maxChildrenFree,
        maxChildrenFreeAge = rate.maxChildrenFreeAge,
        guests = rate.guests,
        breakfast = rate.breakfast,
        lunch = rate.lunch,
        dinner = rate.dinner,
        halfBoard = rate.halfBoard,
        fullBoard = rate.fullBoard,
        allInclusive = rate.allInclusive,
        refundable = rate.refundable,
        refundableUntil = rate.refundableUntil,
        prepaymentNeeded = rate.prepaymentNeeded,
        nights = rate.nights,
        price = rate.price,
        priceNight = rate.priceNight,
        tax = rate.tax,
        adultsCount = guestsData.adultsCount,
        childrenCount = guestsData.childrenCount,
        childrenAges = guestsData.childrenAges.map { it.second },
        bedId = bedOption?.id
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        // Nested objects write straight into this same parcel, so createFromParcel has to read
        // them back in exactly this order.
        room.writeToParcel(parcel, flags)
        rate.writeToParcel(parcel, flags)
        guestsData.writeToParcel(parcel, flags)
        // Presence flag, followed by the bed option when there is one
        if (bedOption == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            bedOption.writeToParcel(parcel, flags)
        }
        // The boolean is stored as an int, 1 for true and 0 for false.
        parcel.writeInt(if (active) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LocalCartItem> {
        override fun createFromParcel(parcel: Parcel): LocalCartItem {
            return LocalCartItem(
                parcel.readInt(),
                HotelRoom.CREATOR.createFromParcel(parcel),
                HotelRoomRate.CREATOR.createFromParcel(parcel),
                GuestsData.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else BedOption.CREATOR.createFromParcel(parcel),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<LocalCartItem?> {
            return arrayOfNulls(size)
        }
    }
}
