/*
 * Holds one room rate's occupancy limits, meal plan, refund terms and prices, and passes every
 * value on to the Rate base constructor while keeping each as its own property. equals, hashCode
 * and toString are written by hand over all 24 properties, and equality and hashing use the same
 * set of properties, so equal rates hash alike. writeToParcel and the CREATOR companion encode and
 * decode the fields in one fixed order. Booleans travel as 1 or 0 ints, and the currency is
 * written inline by its own Parcelable code, so any change to one sequence must be mirrored in the
 * other.
 */
package me.dravezo.core.domain.entity

import android.os.Parcel
import android.os.Parcelable
import com.bratavan.logic.shared.rates.Rate

/**
 * The explicit overrides below take the place of the equals, hashCode and toString that the data
 * class would otherwise generate.
 */
@Suppress("EqualsOrHashCode")
data class HotelRoomRate(
    override val title: String,
    override val bookingKey: String,
    override val maxBookableRooms: Int,
    override val occupancy: Int,
    override val maxAdults: Int,
    override val maxChildrenFree: Int,
    override val maxChildrenFreeAge: Int,
    override val guests: Int,
    override val breakfast: Boolean,
    override val lunch: Boolean,
    override val dinner: Boolean,
    override val halfBoard: Boolean,
    override val fullBoard: Boolean,
    override val allInclusive: Boolean,
    override val refundable: Boolean,
    override val refundableUntil: String?,
    override val prepaymentNeeded: Boolean,
    override val currency: Currency,
    override val nights: Int,
    override val price: Double,
    override val priceNight: Double,
    override val tax: Double,
    override val rewardAmount: Double,
    override val bookerRewardPercent: Int
) : Rate(
    title, bookingKey, maxBookableRooms, occupancy,
    maxAdults, maxChildrenFree, maxChildrenFreeAge, guests, breakfast, lunch, dinner, halfBoard,
    fullBoard, allInclusive, refundable, refundableUntil, prepaymentNeeded, currency, nights,
    price, priceNight, tax, rewardAmount, bookerRewardPercent
), Parcelable {
    //region overrides
    /**
     * Returns true if other object represents the same room rate as this.
     */
    override fun equals(other: Any?): Boolean {
        // Checks run field by field and stop at the first mismatch; a subclass instance passes the
        // type check, so equality is decided only on these properties.
        if (this === other) return true
        if (other !is HotelRoomRate) return false
        if (title != other.title) return false
        if (bookingKey != other.bookingKey) return false
        if (maxBookableRooms != other.maxBookableRooms) return false
        if (occupancy != other.occupancy) return false
        if (maxAdults != other.maxAdults) return false
        if (maxChildrenFree != other.maxChildrenFree) return false
        if (maxChildrenFreeAge != other.maxChildrenFreeAge) return false
        if (guests != other.guests) return false
        if (breakfast != other.breakfast) return false
        if (lunch != other.lunch) return false
        if (dinner != other.dinner) return false
        if (halfBoard != other.halfBoard) return false
        if (fullBoard != other.fullBoard) return false
        if (allInclusive != other.allInclusive) return false
        if (refundable != other.refundable) return false
        if (refundableUntil != other.refundableUntil) return false
        if (prepaymentNeeded != other.prepaymentNeeded) return false
        if (currency != other.currency) return false
        if (nights != other.nights) return false
        // Doubles are compared with compareTo rather than ==, so two NaN prices count as equal
        // while 0.0 and -0.0 do not, which agrees with Double.hashCode below.
        if (price.compareTo(other.price) != 0) return false
        if (priceNight.compareTo(other.priceNight) != 0) return false
        if (tax.compareTo(other.tax) != 0) return false
        if (rewardAmount.compareTo(other.rewardAmount) != 0) return false
        if (bookerRewardPercent != other.bookerRewardPercent) return false

        return true
    }

    /**
     * Folds each property in with the 31 multiplier, in the same order as equals, and Int overflow
     * simply wraps. For example, if title hashes to 2 and bookingKey to 5, the first two steps
     * give 31 * 2 + 5 = 67.
     */
    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + bookingKey.hashCode()
        result = 31 * result + maxBookableRooms
        result = 31 * result + occupancy
        result = 31 * result + maxAdults
        result = 31 * result + maxChildrenFree
        result = 31 * result + maxChildrenFreeAge
        result = 31 * result + guests
        // Booleans contribute 1 or 0, the same encoding that writeToParcel uses.
        result = 31 * result + (if (breakfast) 1 else 0)
        result = 31 * result + (if (lunch) 1 else 0)
        result = 31 * result + (if (dinner) 1 else 0)
        result = 31 * result + (if (halfBoard) 1 else 0)
        result = 31 * result + (if (fullBoard) 1 else 0)
        result = 31 * result + (if (allInclusive) 1 else 0)
        result = 31 * result + (if (refundable) 1 else 0)
        // A null refund deadline contributes 0 instead of throwing.
        result = 31 * result + (refundableUntil?.hashCode() ?: 0)
        result = 31 * result + (if (prepaymentNeeded) 1 else 0)
        result = 31 * result + currency.hashCode()
        result = 31 * result + nights
        result = 31 * result + price.hashCode()
        result = 31 * result + priceNight.hashCode()
        result = 31 * result + tax.hashCode()
        result = 31 * result + rewardAmount.hashCode()
        result = 31 * result + bookerRewardPercent
        return result
    }

    /**
     * Lists every property in declaration order, in the same format a data class would produce.
     */
    override fun toString(): String {
        return "HotelRoomRate(title=$title, bookingKey=$bookingKey, maxBookableRooms=$maxBookableRooms, occupancy=$occupancy, maxAdults=$maxAdults, maxChildrenFree=$maxChildrenFree, maxChildrenFreeAge=$maxChildrenFreeAge, guests=$guests, breakfast=$breakfast, lunch=$lunch, dinner=$dinner, halfBoard=$halfBoard, fullBoard=$fullBoard, allInclusive=$allInclusive, refundable=$refundable, refundableUntil=$refundableUntil, prepaymentNeeded=$prepaymentNeeded, currency=$currency, nights=$nights, price=$price, priceNight=$priceNight, tax=$tax, rewardAmount=$rewardAmount, bookerRewardPercent=$bookerRewardPercent)"
    }

    //endregion
    //region parcelable
    override fun describeContents(): Int {
        // No file descriptors are written, so no content flags are reported.
        return 0
    }

    /**
     * The write order here is the read order in createFromParcel. Inserting, removing or
     * reordering a field on only one side shifts every later read and corrupts the rebuilt rate.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(bookingKey)
        parcel.writeInt(maxBookableRooms)
        parcel.writeInt(occupancy)
        parcel.writeInt(maxAdults)
        parcel.writeInt(maxChildrenFree)
        parcel.writeInt(maxChildrenFreeAge)
        parcel.writeInt(guests)
        parcel.writeInt(if (breakfast) 1 else 0)
        parcel.writeInt(if (lunch) 1 else 0)
        parcel.writeInt(if (dinner) 1 else 0)
        parcel.writeInt(if (halfBoard) 1 else 0)
        parcel.writeInt(if (fullBoard) 1 else 0)
        parcel.writeInt(if (allInclusive) 1 else 0)
        parcel.writeInt(if (refundable) 1 else 0)
        // writeString accepts null here, and readString on the reading side returns it as null.
        parcel.writeString(refundableUntil)
        parcel.writeInt(if (prepaymentNeeded) 1 else 0)
        // Currency writes its own fields at this point in the stream, and Currency.CREATOR reads
        // them back from the same position.
        currency.writeToParcel(parcel, flags)
        parcel.writeInt(nights)
        parcel.writeDouble(price)
        parcel.writeDouble(priceNight)
        parcel.writeDouble(tax)
        parcel.writeDouble(rewardAmount)
        parcel.writeInt(bookerRewardPercent)
    }

    /**
     * Naming the companion CREATOR exposes the static CREATOR field that Android's Parcel
     * machinery looks up to rebuild instances.
     */
    companion object CREATOR : Parcelable.Creator<HotelRoomRate> {
        override fun createFromParcel(parcel: Parcel): HotelRoomRate {
            // Reads mirror writeToParcel in the same order. The !! on title and bookingKey throws
            // if a null string sits at those positions, which the matching writer never produces
            // because both fields are non-null. Any non-zero int is read back as true.
            val rate = HotelRoomRate(
                title = parcel.readString()!!,
                bookingKey = parcel.readString()!!,
                maxBookableRooms = parcel.readInt(),
                occupancy = parcel.readInt(),
                maxAdults = parcel.readInt(),
                maxChildrenFree = parcel.readInt(),
                maxChildrenFreeAge = parcel.readInt(),
                guests = parcel.readInt(),
                breakfast = parcel.readInt() != 0,
                lunch = parcel.readInt() != 0,
                dinner = parcel.readInt() != 0,
                halfBoard = parcel.readInt() != 0,
                fullBoard = parcel.readInt() != 0,
                allInclusive = parcel.readInt() != 0,
                refundable = parcel.readInt() != 0,
                refundableUntil = parcel.readString(),
                prepaymentNeeded = parcel.readInt() != 0,
                currency = Currency.CREATOR.createFromParcel(parcel),
                nights = parcel.readInt(),
                price = parcel.readDouble(),
                priceNight = parcel.readDouble(),
                tax = parcel.readDouble(),
                rewardAmount = parcel.readDouble(),
                bookerRewardPercent = parcel.readInt()
            )
            return rate
        }

        /**
         * Supplies typed, null-filled arrays when a collection of rates is parceled.
         */
        override fun newArray(size: Int): Array<HotelRoomRate?> {
            return arrayOfNulls(size)
        }
    }
    //endregion
}
