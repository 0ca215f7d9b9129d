/*
 * Carries five yes/no payment requirements through an Android Parcel. writeToParcel encodes each
 * flag as 1 or 0, and the Parcel constructor, used by CREATOR, decodes them in the same order.
 */
package me.dravezo.core.domain.entity

import android.os.Parcel
import android.os.Parcelable

data class PaymentRules(
    val ccRequired: Boolean,
    val cvcRequired: Boolean,
    val addressRequired: Boolean,
    val domesticNoCc: Boolean,
    val canPayNow: Boolean,
    ): Parcelable {
    /**
     * Any non-zero int reads as true. The positional order must match writeToParcel, or flags land
     * in the wrong fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (ccRequired) 1 else 0)
        parcel.writeInt(if (cvcRequired) 1 else 0)
        parcel.writeInt(if (addressRequired) 1 else 0)
        parcel.writeInt(if (domesticNoCc) 1 else 0)
        parcel.writeInt(if (canPayNow) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PaymentRules> {
        override fun createFromParcel(parcel: Parcel): PaymentRules {
            return PaymentRules(parcel)
        }

        override fun newArray(size: Int): Array<PaymentRules?> {
            return arrayOfNulls(size)
        }
    }
}
