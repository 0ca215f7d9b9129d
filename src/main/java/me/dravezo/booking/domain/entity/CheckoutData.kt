/*
 * Holds the data for one booking checkout and carries it between Android components as a Parcel.
 * writeToParcel writes the fields in a fixed order, and CREATOR.createFromParcel reads them back
 * in that same order, so both must change together. Lists are written as a count followed by their
 * items. Nullable fields are written as a 0/1 flag, followed by the value only when the flag is 1.
 * GuestInfo, PaymentData and the rule write themselves inline and are read back through their own
 * CREATORs.
 */
package me.dravezo.booking.domain.entity

import android.os.Parcel
import android.os.Parcelable

import me.dravezo.core.domain.entity.LocalCartItem

data class CheckoutData(
    val savedCartKey: String,
    val hotelId: String,
    val hotelName: String,
    val hotelType: String,
    val sum: Int,
    val cart: List<LocalCartItem>,
    val guestInfo: GuestInfo,
    val payNow: Boolean,
    val paymentData: PaymentData,
    val hotelCountryCode: String,
    val selectedCountryCode: String,
    val saveCard: Boolean?,
    val destinationCategory: String,
    val childAges: List<Int>,
    val totalReward: Double,
    val reward: Int,
    val rule: ExtraRewardRule?,
) : Parcelable {
    /**
     * Recomputed on each access from active cart items only, with -1 standing in for a missing bed
     * option; for example, one inactive item plus one active item with no bed option yields a
     * single RateWithBed(rate, -1).
     */
    val ratesWithBed: List<RateWithBed>
        get() = cart.filter { it.active }.map { rate ->
            RateWithBed(rate.rate, rate.bedOption?.id ?: -1)
        }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(savedCartKey)
            writeString(hotelId)
            writeString(hotelName)
            writeString(hotelType)
            writeInt(sum)
            // The count comes first so the reader knows how many readParcelable calls to make.
            writeInt(cart.size)
            cart.forEach { writeParcelable(it, flags) }
            // This is written without a class name, so the reader must call GuestInfo.CREATOR at
            // exactly this position.
            guestInfo.writeToParcel(out, flags)
            writeInt(if (payNow) 1 else 0)
            paymentData.writeToParcel(out, flags)
            writeString(hotelCountryCode)
            writeString(selectedCountryCode)
            // Three states share one slot: null writes 0, true writes 1 then 1, and false writes 1
            // then 0.
            if (saveCard != null) {
                writeInt(1)
                writeInt(if (saveCard) 1 else 0)
            } else {
                writeInt(0)
            }
            writeString(destinationCategory)
            writeInt(childAges.size)
            childAges.forEach { writeInt(it) }
            writeDouble(totalReward)
            writeInt(reward)
            // A rule writes 1 followed by its fields, while a null rule writes only 0.
            rule?.let {
                writeInt(1)
                it.writeToParcel(this, flags)
            } ?: writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CheckoutData> {
            override fun createFromParcel(parcel: Parcel): CheckoutData {
                with(parcel) {
                    // If a null string was written here, the non-null assertion throws a
                    // NullPointerException.
                    val savedCartKey = readString()!!
                    val hotelId = readString()!!
                    val hotelName = readString()!!
                    val hotelType = readString()!!
                    val sum = readInt()
                    val cartCount = readInt()
                    // Items are stored as read, without a null check
                    @Suppress("UNCHECKED_CAST")
                    val cart = MutableList(cartCount) { readParcelable<LocalCartItem>(CheckoutData::class.java.classLoader) } as List<LocalCartItem>
                    val guestInfo = GuestInfo.CREATOR.createFromParcel(this)
                    val payNow = readInt() != 0
                    val paymentData = PaymentData.CREATOR.createFromParcel(this)
                    val hotelCountryCode = readString()!!
                    val selectedCountryCode = readString()!!
                    // This reads the presence flag and then reads the value only when the flag is
                    // nonzero, mirroring the three-state write of saveCard.
                    val saveCard = if (readInt() != 0) readInt() != 0 else null
                    val destinationCategory = readString()!!
                    val childAgesCount = readInt()
                    val childAges = MutableList(childAgesCount) { readInt() }
                    val totalReward = readDouble()
                    val reward = readInt()
                    var rule: ExtraRewardRule? = null
                    val hasExtraReward = readInt() != 0
                    // The rule's fields are read only when the flag is set, otherwise the rule
                    // stays null.
                    if (hasExtraReward) rule = ExtraRewardRule.CREATOR.createFromParcel(this)
                    return CheckoutData(
                        savedCartKey,
                        hotelId,
                        hotelName,
                        hotelType,
                        sum,
                        cart,
                        guestInfo,
                        payNow,
                        paymentData,
                        hotelCountryCode,
                        selectedCountryCode,
                        saveCard,
                        destinationCategory,
                        childAges,
                        totalReward,
                        reward,
                        rule,
                    )
                }
            }

            // This is the array factory required by Parcelable.Creator, and every slot starts out
            // null.
            override fun newArray(size: Int) = arrayOfNulls<CheckoutData?>(size)
        }
    }
}
