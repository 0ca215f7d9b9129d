/*
 * Carries one reward rule (its type, source details, availability and source user) across Android
 * Parcels. The nested Type enum parcels itself by constant name, and the outer writeToParcel
 * writes it first, then the six remaining fields. CREATOR must read them back in exactly that
 * order, since a Parcel holds no field names.
 */
package me.dravezo.booking.domain.entity

import android.os.Parcel
import android.os.Parcelable

data class ExtraRewardRule(
    val rewardType: Type,
    val rewardSource: String,
    val rewardSourceId: Int,
    val rewardSourceImage: String,
    val rewardAvailable: Boolean,
    val rewardSourceUsername: String,
    val rewardSourceUserId: Int
) : Parcelable {
    enum class Type(
        val type: String,
        val analyticsType: String,
    ) : Parcelable {
        Staylist("staylist", "Staylist"),
        Invite("invite", "Invite"),
        None("none", "None");

        //region Parcelable
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Only the constant name is written, not type or analyticsType, so renaming a constant
            // makes parcels written under the old name unreadable by valueOf.
            dest.writeString(name)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Type> = object : Parcelable.Creator<Type> {
                override fun createFromParcel(source: Parcel): Type {
                    // A null string fails at !!, and a name matching no constant makes valueOf
                    // throw IllegalArgumentException.
                    return Type.valueOf(source.readString()!!)
                }

                override fun newArray(size: Int): Array<Type?> {
                    return arrayOfNulls(size)
                }
            }
        }
        //endregion
    }

    //region Parcelable
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Delegates to the enum so its name string sits first, matching
        // Type.CREATOR.createFromParcel at the start of the read below.
        rewardType.writeToParcel(dest, flags)
        dest.writeString(rewardSource)
        dest.writeInt(rewardSourceId)
        dest.writeString(rewardSourceImage)
        // Boolean stored as 1 or 0; the reader treats any nonzero int as true.
        dest.writeInt(if (rewardAvailable) 1 else 0)
        dest.writeString(rewardSourceUsername)
        dest.writeInt(rewardSourceUserId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ExtraRewardRule> =
            object : Parcelable.Creator<ExtraRewardRule> {
                override fun createFromParcel(source: Parcel): ExtraRewardRule {
                    // Arguments are read in the order writeToParcel wrote them; each !! throws if
                    // a string slot holds null.
                    return ExtraRewardRule(
                        Type.CREATOR.createFromParcel(source),
                        source.readString()!!,
                        source.readInt(),
                        source.readString()!!,
                        source.readInt() != 0,
                        source.readString()!!,
                        source.readInt()
                    )
                }

                override fun newArray(size: Int): Array<ExtraRewardRule?> {
                    return arrayOfNulls(size)
                }
            }
    }
    //endregion
}
