/*
 * Holds two string lists, both empty by default, with hand-written equality, hashing and
 * Parcelable support. writeToParcel writes keys and then images, and CREATOR reads them back in
 * that same order.
 */
package me.dravezo.core.domain.entity

import android.os.Parcel
import android.os.Parcelable

@Suppress("EqualsOrHashCode")
data class Instagram(
    val keys: List<String> = emptyList(),
    val images: List<String> = emptyList()
): Parcelable {
    //region overrides
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Instagram) return false
        // Lists compare element by element in order, so the same strings in a different order are
        // unequal.
        if (keys != other.keys) return false
        if (images != other.images) return false

        return true
    }

    override fun hashCode(): Int {
        var result = keys.hashCode()
        result = 31 * result + images.hashCode()
        return result
    }

    override fun toString(): String {
        return "Instagram(keys=$keys, images=$images)"
    }

    //endregion
    //region parcelable
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(keys)
        parcel.writeStringList(images)
    }

    companion object CREATOR : Parcelable.Creator<Instagram> {
        override fun createFromParcel(parcel: Parcel): Instagram {
            // The first list read is passed by position as keys. The !! throws only if a null list
            // was written, which writeToParcel never does because both properties are non-null.
            return Instagram(parcel.createStringArrayList()!!, images = parcel.createStringArrayList()!!)
        }

        override fun newArray(size: Int): Array<Instagram?> {
            return arrayOfNulls(size)
        }
    }
    //endregion
}
