/*
 * Holds a guest party as an immutable value: adult and child counts, child age pairs, and crib and
 * extra-bed cost lists. The counter helpers return adjusted copies instead of changing this one.
 * It is written to an Android Parcel field by field, with each list preceded by its size, and
 * CREATOR reads the fields back in the same order.
 */
package me.dravezo.core.domain.entity

import android.os.Parcel
import android.os.Parcelable

import kotlin.Pair

data class GuestsData(
    val adultsCount: Int,
    val childrenCount: Int,
    val childrenAges: List<Pair<Int, Int>> = listOf(),
    val cribs: List<CostsExtraBeds> = listOf(),
    val extraBeds: List<CostsExtraBeds> = listOf()
) : Parcelable {

    /**
     * Sums only the two counters: 2 adults and 1 child give 3, however long childrenAges, cribs or
     * extraBeds are.
     */
    fun getTotalGuestsCount() = adultsCount + childrenCount

    fun copyIncreaseAdultsAmount() =
        copy(adultsCount = adultsCount + 1)

    fun copyDecreaseAdultsAmount() =
        copy(adultsCount = adultsCount - 1)

    fun copyIncreaseChildrenAmount() =
        copy(childrenCount = childrenCount + 1)

    fun copyDecreaseChildrenAmount() =
        copy(childrenCount = childrenCount - 1)

    /**
     * The field order here is the wire format that createFromParcel reads back, so any added or
     * reordered field must change on both sides.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(adultsCount)
        parcel.writeInt(childrenCount)
        parcel.writeInt(childrenAges.size)
        for (element in childrenAges)
            // Each Pair is written by Java serialization, matching the readSerializable cast when
            // reading.
            parcel.writeSerializable(element)
        parcel.writeInt(cribs.size)
        for (element in cribs)
            // Entries are written inline with no type tag, so the reader must rebuild them with
            // CostsExtraBeds.createFromParcel at this same position.
            element.writeToParcel(parcel, flags)
        parcel.writeInt(extraBeds.size)
        for (element in extraBeds)
            element.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GuestsData> {
        override fun createFromParcel(parcel: Parcel): GuestsData {
            val adultsCountParam = parcel.readInt()
            val childrenCountParam = parcel.readInt()
            val childrenAgesSize = parcel.readInt()
            val childrenAgesParam = mutableListOf<Pair<Int, Int>>()
            repeat(childrenAgesSize) {
                childrenAgesParam.add(parcel.readSerializable() as Pair<Int, Int>)
            }
            val cribsSize = parcel.readInt()
            val cribsParam = mutableListOf<CostsExtraBeds>()
            repeat(cribsSize) {
                cribsParam.add(CostsExtraBeds.createFromParcel(parcel))
            }
            val extraBedsSize = parcel.readInt()
            val extraBedsParam = mutableListOf<CostsExtraBeds>()
            repeat(extraBedsSize) {
                extraBedsParam.add(CostsExtraBeds.createFromParcel(parcel))
            }
            return GuestsData(
                adultsCountParam,
                childrenCountParam,
                childrenAgesParam,
                cribsParam,
                extraBedsParam
            )
        }

        override fun newArray(size: Int): Array<GuestsData?> {
            return arrayOfNulls(size)
        }
    }
}
