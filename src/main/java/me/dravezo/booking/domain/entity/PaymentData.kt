/*
 * Holds the payment form's card and billing fields in an immutable data class and makes them
 * Parcelable by hand. writeToParcel and CREATOR.createFromParcel must keep the same field order
 * and encodings, because a Parcel holds values by position, not by name.
 */
package me.dravezo.booking.domain.entity

import android.os.Parcel
import android.os.Parcelable

/**
 * Card and billing details from the payment form. cardAlias and cardMasked are set only for a
 * saved card.
 */
data class PaymentData(
    val cardRequired: Boolean,
    val cvcRequired: Boolean,
    val addressRequired: Boolean,
    val cardNumber: String,
    val cardAlias: String?,
    val cardMasked: String?,
    val cardExpire: String,
    val cardCvc: String,
    val cardholderName: String,
    val address: String,
    val city: String,
    val cardTypeName: String
) : Parcelable {

    /**
     * Booleans are written as ints, 1 for true and 0 for false. Adding, removing or reordering a
     * write needs the same change in createFromParcel, or every later field is read from the wrong
     * slot.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (cardRequired) 1 else 0)
        parcel.writeInt(if (cvcRequired) 1 else 0)
        parcel.writeInt(if (addressRequired) 1 else 0)
        parcel.writeString(cardNumber)
        // cardAlias and cardMasked may be null. writeString accepts null, and the reader keeps
        // these two fields nullable.
        parcel.writeString(cardAlias)
        parcel.writeString(cardMasked)
        parcel.writeString(cardExpire)
        parcel.writeString(cardCvc)
        parcel.writeString(cardholderName)
        parcel.writeString(address)
        parcel.writeString(city)
        parcel.writeString(cardTypeName)
    }

    override fun describeContents(): Int = 0

    /**
     * Naming the companion CREATOR makes Kotlin emit a static CREATOR field, which is where
     * Android looks when it unparcels the class.
     */
    companion object CREATOR : Parcelable.Creator<PaymentData> {
        /**
         * The non-null fields are read with !!, so a parcel carrying null for any of them fails
         * here with a NullPointerException.
         */
        override fun createFromParcel(parcel: Parcel): PaymentData = PaymentData(
            cardRequired = parcel.readInt() != 0,
            cvcRequired = parcel.readInt() != 0,
            addressRequired = parcel.readInt() != 0,
            cardNumber = parcel.readString()!!,
            cardAlias = parcel.readString(),
            cardMasked = parcel.readString(),
            cardExpire = parcel.readString()!!,
            cardCvc = parcel.readString()!!,
            cardholderName = parcel.readString()!!,
            address = parcel.readString()!!,
            city = parcel.readString()!!,
            cardTypeName = parcel.readString()!!
        )

        override fun newArray(size: Int): Array<PaymentData?> = arrayOfNulls(size)
    }
}
