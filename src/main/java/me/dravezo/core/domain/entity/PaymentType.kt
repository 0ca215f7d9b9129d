/*
 * Describes a payment method whose properties Gson fills from the snake_case JSON keys named in
 * SerializedName. The same object also moves between Android components as a Parcel, written by
 * writeToParcel and rebuilt through CREATOR.
 */
package me.dravezo.core.domain.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class PaymentType(
    @SerializedName("payable")
    val payable: Boolean,
    @SerializedName("payment_id")
    val paymentId: Int,
    @SerializedName("cvc_required")
    val cvcRequired: Boolean,
    @SerializedName("bookable")
    val bookable: Boolean,
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readInt() != 0,
        parcel.readInt(),
        parcel.readInt() != 0,
        parcel.readInt() != 0
    ) {
    }

    /**
     * The order is payable, paymentId, cvcRequired, bookable. The Parcel constructor reads ints in
     * this same order and treats any non-zero value as true.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (payable) 1 else 0)
        parcel.writeInt(paymentId)
        parcel.writeInt(if (cvcRequired) 1 else 0)
        parcel.writeInt(if (bookable) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PaymentType> {
        override fun createFromParcel(parcel: Parcel): PaymentType {
            return PaymentType(parcel)
        }

        override fun newArray(size: Int): Array<PaymentType?> {
            return arrayOfNulls(size)
        }
    }
}
