/*
 * Packs three text descriptions of a payment option into an Android Parcel and rebuilds them
 * through CREATOR, writing and reading the strings in one shared order.
 */
package me.dravezo.core.domain.entity

import android.os.Parcel
import android.os.Parcelable

data class PaymentTerms(
    val cancellationDescription: String,
    val name: String,
    val prepaymentDescription: String
) : Parcelable {
    /**
     * Each readString is forced non-null, so a Parcel holding a null string at any of these
     * positions throws NullPointerException.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(cancellationDescription)
        parcel.writeString(name)
        parcel.writeString(prepaymentDescription)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PaymentTerms> {
        override fun createFromParcel(parcel: Parcel): PaymentTerms {
            return PaymentTerms(parcel)
        }

        override fun newArray(size: Int): Array<PaymentTerms?> {
            return arrayOfNulls(size)
        }
    }
}
