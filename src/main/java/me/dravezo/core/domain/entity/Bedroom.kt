/*
 * Holds a bedroom's bed configurations plus its name and description. The parcel carries a count,
 * each configuration with its nested beds, and then the two strings. The strings can therefore be
 * read only after every nested Bed has been consumed.
 */
package me.dravezo.core.domain.entity

import android.os.Parcel
import android.os.Parcelable

data class Bedroom(
    val bedConfigurations: List<BedConfiguration>,
    val name: String,
    val description: String
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The count must come before the configurations so the reader knows how many nested
        // records to decode before the strings.
        parcel.writeInt(bedConfigurations.size)
        bedConfigurations.forEach {
            it.writeToParcel(parcel, flags)
        }
        parcel.writeString(name)
        parcel.writeString(description)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR : Parcelable.Creator<Bedroom> = object : Parcelable.Creator<Bedroom> {
            override fun createFromParcel(source: Parcel): Bedroom = Bedroom(
                bedConfigurations = arrayListOf<BedConfiguration>().apply {
                    val size = source.readInt()
                    repeat(size) {
                        add(BedConfiguration.CREATOR.createFromParcel(source))
                    }
                },
                name = source.readString()!!,
                description = source.readString()!!
            )
            override fun newArray(size: Int): Array<Bedroom?> = arrayOfNulls(size)
        }
    }
}
