/*
 * Gson response model for a hotel list entry. mapToDomain turns its nullable fields into a domain
 * HotelPreview and replaces each missing value with a default, so code that uses the domain entity
 * does not handle nulls for those fields.
 */
package me.dravezo.core.data.model.response

import com.google.gson.annotations.SerializedName
import java.util.Date
import me.dravezo.core.extensions.dtoToDate

/**
 * Every property is nullable because any key may be absent from the JSON. Some keys differ from
 * the Kotlin names, and "photos" becomes images in the domain entity.
 */
data class HotelPreview(
    @SerializedName("id")
    val id: String?,
    @SerializedName("is_staylisted")
    val isStaylisted: Boolean?,
    @SerializedName("is_soldout")
    val isSoldOut: Boolean?,
    @SerializedName("tax")
    val tax: Double?,
    @SerializedName("refundable")
    val refundable: Boolean?,
    @SerializedName("refundable_until")
    val refundableUntil: String?,
    @SerializedName("breakfast")
    val breakfast: Boolean?,
    @SerializedName("prepayment")
    val prepayment: Boolean?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("address")
    val address: String?,
    @SerializedName("currency")
    val currency: Currency?,
    @SerializedName("price")
    val price: Double?,
    @SerializedName("price_night")
    val priceNight: Double?,
    @SerializedName("reward_amount")
    val rewardAmount: Double?,
    @SerializedName("reward_percent")
    val rewardPercent: Int?,
    @SerializedName("latitude")
    val latitude: Double?,
    @SerializedName("longitude")
    val longitude: Double?,
    @SerializedName("stars")
    val stars: Int?,
    @SerializedName("reviews_count")
    val reviewsCount: Int?,
    @SerializedName("reviews_score")
    val reviewsScore: Double?,
    @SerializedName("reviews_score_word")
    val reviewsScoreWord: String?,
    @SerializedName("photos")
    val photos: List<String>?,
    @SerializedName("from")
    val from: StaylistFrom?,
) {
    /**
     * Defaults are id "-1", booleans false, numbers zero, strings empty, currency a Currency of
     * three empty strings and photos an empty list. from is the only field passed on as null when
     * absent.
     */
    fun mapToDomain() = me.dravezo.core.domain.entity.HotelPreview(
        id = id ?: "-1",
        isStaylisted = isStaylisted ?: false,
        isSoldOut = isSoldOut ?: false,
        tax = tax ?: 0.0,
        refundable = refundable ?: false,
        refundableUntil = try {
            // A null refundableUntil gives the current time through Date(), not null.
            refundableUntil?.dtoToDate() ?: Date()
        } catch (e: Exception) {
            // Any exception from dtoToDate also falls back to the current time, so a malformed
            // date string does not fail the whole mapping.
            Date()
        },
        breakfast = breakfast ?: false,
        prepayment = prepayment ?: false,
        title = title ?: "",
        address = address ?: "",
        currency = currency?.mapToDomain() ?: me.dravezo.core.domain.entity.Currency("", "", ""),
        price = price ?: 0.0,
        priceNight = priceNight ?: 0.0,
        rewardAmount = rewardAmount ?: 0.0,
        rewardPercent = rewardPercent ?: 0,
        latitude = latitude ?: 0.0,
        longitude = longitude ?: 0.0,
        stars = stars ?: 0,
        reviewsCount = reviewsCount ?: 0,
        reviewsScore = reviewsScore ?: 0.0,
        reviewsScoreWord = reviewsScoreWord ?: "",
        images = photos ?: listOf(),
        from = from?.mapToDomain(),
    )
}
