/*
 * Holds one hotel's search-result data and lets its pricing be swapped in once a price lookup
 * finishes. copyWithUpdatedPrice always stores the new price state, and only for a Ready state
 * does it also overwrite the sold-out flag, tax, totals and rates summary. Equality and hashing
 * use the same hand-picked fields. The object travels as a Parcel, and CREATOR must read fields in
 * exactly the order writeToParcel writes them.
 */
package me.dravezo.core.domain.entity

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

/**
 * priceState and mapState start as Pending, so a freshly built preview carries no loaded price or
 * map until it is copied with new states.
 */
data class HotelPreview(
    val id: String,
    val isStaylisted: Boolean,
    val isSoldOut: Boolean,
    val tax: Double,
    val refundable: Boolean,
    val refundableUntil: Date,
    val breakfast: Boolean,
    val prepayment: Boolean,
    val title: String,
    val address: String,
    val currency: Currency,
    val price: Double,
    val priceNight: Double,
    val rewardAmount: Double,
    val rewardPercent: Int,
    val latitude: Double,
    val longitude: Double,
    val stars: Int,
    val reviewsCount: Int,
    val reviewsScore: Double,
    val reviewsScoreWord: String,
    val images: List<String>,
    val from: StaylistFrom?,
    val priceState: HotelPriceState = HotelPriceState.Pending,
    val mapState: StaticMapState = StaticMapState.Pending,
    val ratesSummary: HotelRatesSummary = HotelRatesSummary(
        false, false, false, false, false, false, false, emptyList(), false, false
    ),
) : Parcelable {

    /**
     * A price of 0.0 counts as sold out: a Ready state with price 0.0 yields isSoldOut = true and
     * price 0.0, while price 120.0 clears isSoldOut.
     */
    fun copyWithUpdatedPrice(state: HotelPriceState): HotelPreview {
        return if (state is HotelPriceState.Ready) {
            val priceReady = state.price
            copy(
                isSoldOut = priceReady.price == 0.0,
                tax = priceReady.tax,
                price = priceReady.price,
                priceNight = priceReady.priceNight,
                priceState = state,
                ratesSummary = priceReady.ratesSummary,
            )
        } else {
            // Any non-Ready state keeps the previous price, tax, sold-out flag and rates summary,
            // and only priceState changes.
            copy(
                priceState = state,
            )
        }
    }

    // Only a subset of the fields takes part in equality.
    override fun equals(other: Any?): Boolean {
        // Left out are the refund and meal flags, address, coordinates, stars, reviewsScoreWord,
        // from, priceState, mapState and ratesSummary, so previews differing only in those compare
        // equal.
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as HotelPreview

        if (id != other.id) return false
        if (isStaylisted != other.isStaylisted) return false
        if (isSoldOut != other.isSoldOut) return false
        if (tax != other.tax) return false
        if (title != other.title) return false
        if (currency != other.currency) return false
        if (price != other.price) return false
        if (priceNight != other.priceNight) return false
        if (rewardAmount != other.rewardAmount) return false
        if (rewardPercent != other.rewardPercent) return false
        if (reviewsCount != other.reviewsCount) return false
        if (reviewsScore != other.reviewsScore) return false
        if (images != other.images) return false

        return true
    }

    /**
     * Mixes the same fields that equals compares, in the same order; a field added to equals
     * belongs here too.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + isStaylisted.hashCode()
        result = 31 * result + isSoldOut.hashCode()
        result = 31 * result + tax.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + currency.hashCode()
        result = 31 * result + price.hashCode()
        result = 31 * result + priceNight.hashCode()
        result = 31 * result + rewardAmount.hashCode()
        result = 31 * result + rewardPercent
        result = 31 * result + reviewsCount
        result = 31 * result + reviewsScore.hashCode()
        result = 31 * result + images.hashCode()
        return result
    }

    override fun describeContents() = 0

    /**
     * Fields go out in constructor order and createFromParcel reads them back positionally, so a
     * write moved or added without its matching read shifts every later value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        // Booleans travel as ints, 1 for true and 0 for false, and the reader treats any non-zero
        // as true.
        parcel.writeInt(if (isStaylisted) 1 else 0)
        parcel.writeInt(if (isSoldOut) 1 else 0)
        parcel.writeDouble(tax)
        parcel.writeInt(if (refundable) 1 else 0)
        parcel.writeSerializable(refundableUntil)
        parcel.writeInt(if (breakfast) 1 else 0)
        parcel.writeInt(if (prepayment) 1 else 0)
        parcel.writeString(title)
        parcel.writeString(address)
        // Currency writes its fields inline with no null marker or class name, which is why the
        // reader calls Currency.CREATOR directly.
        currency.writeToParcel(parcel, flags)
        parcel.writeDouble(price)
        parcel.writeDouble(priceNight)
        parcel.writeDouble(rewardAmount)
        parcel.writeInt(rewardPercent)
        parcel.writeDouble(latitude)
        parcel.writeDouble(longitude)
        parcel.writeInt(stars)
        parcel.writeInt(reviewsCount)
        parcel.writeDouble(reviewsScore)
        parcel.writeString(reviewsScoreWord)
        parcel.writeStringList(images)
        val from = this.from
        // A leading int says whether a StaylistFrom follows: 0 for null, or 1 followed by its
        // fields.
        if (from == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            from.writeToParcel(parcel, flags)
        }
        // writeParcelable records the concrete class, so the reader can rebuild whichever state
        // subtype was stored, given a class loader.
        parcel.writeParcelable(priceState, flags)
        parcel.writeParcelable(mapState, flags)
        ratesSummary.writeToParcel(parcel, flags)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<HotelPreview> = object : Parcelable.Creator<HotelPreview> {

            // Each !! relies on the parcel having come from writeToParcel, where those values are
            // non-null.
            override fun createFromParcel(parcel: Parcel) = HotelPreview(
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readDouble(),
                parcel.readInt() != 0,
                parcel.readSerializable() as Date,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readString()!!,
                Currency.CREATOR.createFromParcel(parcel),
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readInt(),
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readDouble(),
                parcel.readString()!!,
                parcel.createStringArrayList()!!,
                if (parcel.readInt() == 0) null else StaylistFrom.CREATOR.createFromParcel(parcel),
                parcel.readParcelable<HotelPriceState>(HotelPreview::class.java.classLoader)!!,
                parcel.readParcelable<StaticMapState>(HotelPreview::class.java.classLoader)!!,
                HotelRatesSummary.CREATOR.createFromParcel(parcel)
            )

            override fun newArray(size: Int): Array<HotelPreview?> = arrayOfNulls(size)
        }
    }
}
