/*
 * Writes a policy record into an Android Parcel and rebuilds it in the same order: entry count,
 * each cost entry, minimum child age, then the children flag.
 */
package me.dravezo.core.domain.entity

import android.os.Parcel
import android.os.Parcelable

data class AdditionalPolicies(
    val costsAndExtraBeds: List<CostsExtraBeds>,
    val childMinAge: Int,
    val childrenAllowed: Boolean
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The count goes first so the reader knows how many entries follow. With two entries, the
        // parcel holds 2 and then two entry records.
        dest.writeInt(costsAndExtraBeds.size)
        costsAndExtraBeds.forEach {
            it.writeToParcel(dest, flags)
        }
        dest.writeInt(childMinAge)
        // The flag is stored as 1 or 0 and read back with != 0.
        dest.writeInt(if (childrenAllowed) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<AdditionalPolicies> {
        override fun createFromParcel(parcel: Parcel): AdditionalPolicies = AdditionalPolicies(
            mutableListOf<CostsExtraBeds>().apply {
                repeat(parcel.readInt()) {
                    add(CostsExtraBeds.CREATOR.createFromParcel(parcel))
                }
            },
            parcel.readInt(),
            parcel.readInt() != 0
        )

        override fun newArray(size: Int): Array<AdditionalPolicies?> = arrayOfNulls(size)
    }
}
