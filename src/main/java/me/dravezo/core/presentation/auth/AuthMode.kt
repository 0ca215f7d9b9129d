/*
 * Defines a sealed set of parcelable modes for the auth screens. Each subclass names one case and
 * carries only the data that case needs, such as an origin, an analytics source, ids or a cart.
 * Every subclass writes its fields to a Parcel in a fixed order, and its CREATOR reads them back
 * in that same order. Enum fields travel as their name strings and are rebuilt with valueOf.
 * Singleton objects write one placeholder int and return their own instance on read, so identity
 * comparison still works after a round trip.
 */
package me.dravezo.core.presentation.auth

import android.os.Parcel
import android.os.Parcelable

import me.dravezo.core.data.model.analytics.AnalyticsFrom
import me.dravezo.core.domain.entity.LocalCartItem

sealed class AuthMode : Parcelable {

    data class OpenProfile(
            val from: AuthFrom,
            val analyticsFrom: AnalyticsFrom
    ) : AuthMode() {

        override fun describeContents(): Int = 0

        /**
         * The write order here must match the argument order in createFromParcel. Enums are stored
         * by name, so renaming a constant makes valueOf throw IllegalArgumentException when an
         * older parcel is read.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(from.name)
            parcel.writeString(analyticsFrom.name)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<OpenProfile> {
                // The !! assertions hold because writeToParcel always writes a non-null enum name
                // for both fields. A parcel from any other writer that yields null here throws a
                // NullPointerException.
                override fun createFromParcel(parcel: Parcel) =
                        OpenProfile(
                                AuthFrom.valueOf(parcel.readString()!!),
                                AnalyticsFrom.valueOf(parcel.readString()!!)
                        )

                override fun newArray(size: Int): Array<OpenProfile?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * As an object it has a single instance, so reading it from a parcel yields that same instance
     * instead of a copy.
     */
    object JustAuth : AuthMode() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // The value 1 is a placeholder with no meaning. The reader discards it, so any int
            // would work as long as both sides stay paired.
            parcel.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<JustAuth> {
            override fun createFromParcel(parcel: Parcel): JustAuth {
                // The placeholder is consumed so the parcel position moves past it. Any data
                // written after this mode in the same parcel then stays aligned.
                parcel.readInt()
                return JustAuth
            }

            override fun newArray(size: Int): Array<JustAuth?> = arrayOfNulls(size)
        }
    }

    /**
     * Uses the same two-string layout as OpenProfile, first from and then analyticsFrom, but it is
     * still a distinct type for when branches.
     */
    data class OpenNotifications(
            val from: AuthFrom,
            val analyticsFrom: AnalyticsFrom
    ) : AuthMode() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(from.name)
            parcel.writeString(analyticsFrom.name)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<OpenNotifications> {
                override fun createFromParcel(parcel: Parcel) =
                        OpenNotifications(
                                AuthFrom.valueOf(parcel.readString()!!),
                                AnalyticsFrom.valueOf(parcel.readString()!!)
                        )

                override fun newArray(size: Int): Array<OpenNotifications?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * Follows the same placeholder-int pattern as JustAuth.
     */
    object OpenRewards : AuthMode() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<OpenRewards> {
            override fun createFromParcel(parcel: Parcel): OpenRewards {
                parcel.readInt()
                return OpenRewards
            }

            override fun newArray(size: Int): Array<OpenRewards?> = arrayOfNulls(size)
        }
    }

    /**
     * The staylist id is written as a single int with no name and is read back as a single int.
     */
    data class SaveStaylist(
            val staylistId: Int
    ) : AuthMode() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(staylistId)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<SaveStaylist> {
                override fun createFromParcel(parcel: Parcel) =
                        SaveStaylist(parcel.readInt())

                override fun newArray(size: Int): Array<SaveStaylist?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * Has the same one-int layout as SaveStaylist. The two are told apart only by their CREATOR,
     * not by anything in the parcel.
     */
    data class JoinStaylist(
            val staylistId: Int
    ) : AuthMode() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(staylistId)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<JoinStaylist> {
                override fun createFromParcel(parcel: Parcel) =
                        JoinStaylist(parcel.readInt())

                override fun newArray(size: Int): Array<JoinStaylist?> = arrayOfNulls(size)
            }
        }
    }

    data class AddToStaylist(
            val from: AuthFrom,
            val analyticsFrom: AnalyticsFrom,
            val hotelId: String,
            val hotelTitle: String
    ) : AuthMode() {

        override fun describeContents(): Int = 0

        /**
         * Writes four strings in this order: from name, analytics name, hotelId, hotelTitle.
         * createFromParcel reads them positionally, so reordering either side swaps the values
         * silently.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(from.name)
            parcel.writeString(analyticsFrom.name)
            parcel.writeString(hotelId)
            parcel.writeString(hotelTitle)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<AddToStaylist> {
                // All four reads use !!, so a null hotelId or hotelTitle in the parcel throws.
                // This cannot come from writeToParcel, because both fields are non-null.
                override fun createFromParcel(parcel: Parcel) =
                        AddToStaylist(
                                AuthFrom.valueOf(parcel.readString()!!),
                                AnalyticsFrom.valueOf(parcel.readString()!!),
                                parcel.readString()!!,
                                parcel.readString()!!
                        )

                override fun newArray(size: Int): Array<AddToStaylist?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * Carries only the origin, as one enum name string.
     */
    data class OpenReferralBottomSheet(
            val from: AuthFrom
    ) : AuthMode() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(from.name)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<OpenReferralBottomSheet> {
                override fun createFromParcel(parcel: Parcel) =
                        OpenReferralBottomSheet(
                                AuthFrom.valueOf(parcel.readString()!!)
                        )

                override fun newArray(size: Int): Array<OpenReferralBottomSheet?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * Follows the same placeholder-int pattern as JustAuth.
     */
    object GetExtraReward : AuthMode() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<GetExtraReward> {
            override fun createFromParcel(parcel: Parcel): GetExtraReward {
                parcel.readInt()
                return GetExtraReward
            }

            override fun newArray(size: Int): Array<GetExtraReward?> = arrayOfNulls(size)
        }
    }

    /**
     * This is the only mode whose size depends on its data, since the cart list is written item by
     * item.
     */
    data class SaveCart(
            val hotelId: String,
            val cart: List<LocalCartItem>,
            val from: AuthFrom
    ) : AuthMode() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(hotelId)

            // The cart is written as a count followed by each item. For example, two items give
            // int 2, the fields of item 0, then the fields of item 1. An empty cart writes only 0
            // and reads back an empty list.
            cart.let {
                parcel.writeInt(it.size)
                // Each item's writeToParcel is called directly, so no class name is stored in the
                // parcel. The reader must therefore use LocalCartItem.CREATOR to rebuild the
                // items.
                it.forEach { item -> item.writeToParcel(parcel, flags) }
            }

            parcel.writeString(from.name)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<SaveCart> {
                // List(n) calls its lambda for indexes 0 up to n-1 in order, so items are consumed
                // sequentially. The from string is read only after the last item, matching the
                // write order.
                override fun createFromParcel(parcel: Parcel) =
                        SaveCart(
                                parcel.readString()!!,
                                List(parcel.readInt()) { LocalCartItem.CREATOR.createFromParcel(parcel) },
                                AuthFrom.valueOf(parcel.readString()!!)
                        )

                override fun newArray(size: Int): Array<SaveCart?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * Follows the same placeholder-int pattern as JustAuth.
     */
    object OpenBookingConfirmation : AuthMode() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<OpenBookingConfirmation> {
            override fun createFromParcel(parcel: Parcel): OpenBookingConfirmation {
                parcel.readInt()
                return OpenBookingConfirmation
            }

            override fun newArray(size: Int): Array<OpenBookingConfirmation?> = arrayOfNulls(size)
        }
    }

    /**
     * Follows the same placeholder-int pattern as JustAuth, writing 1 and discarding it on read.
     */
    object UpdatePhone : AuthMode() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<UpdatePhone> {
            override fun createFromParcel(parcel: Parcel): UpdatePhone {
                parcel.readInt()
                return UpdatePhone
            }

            override fun newArray(size: Int): Array<UpdatePhone?> = arrayOfNulls(size)
        }
    }
}
