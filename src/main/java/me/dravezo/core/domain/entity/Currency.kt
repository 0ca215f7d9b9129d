/*
 * Holds a currency's symbol, name and code. It serves as a RateCurrency through the symbol
 * property and round-trips through a Parcel.
 */
package me.dravezo.core.domain.entity

import android.os.Parcel
import android.os.Parcelable
import com.bratavan.logic.shared.rates.RateCurrency

data class Currency(
    override val symbol: String,
    val name: String,
    val code: String
) : Parcelable, RateCurrency {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(symbol)
        parcel.writeString(name)
        parcel.writeString(code)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Currency> {
        /**
         * Reads symbol, name and code in write order. The strings were written non-null, so !!
         * holds.
         */
        override fun createFromParcel(parcel: Parcel): Currency =
            Currency(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!)

        override fun newArray(size: Int): Array<Currency?> = arrayOfNulls(size)
    }
}
