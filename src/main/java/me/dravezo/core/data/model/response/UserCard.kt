/*
 * Maps a saved payment card read by Gson to the domain UserCard through mapToDomain. The id and
 * the card fields are declared non-null and are copied as they are. The optional city and address
 * become empty strings when they are absent.
 */
package me.dravezo.core.data.model.response

import com.google.gson.annotations.SerializedName

data class UserCard(
    @SerializedName("id") val id: Int,
    @SerializedName("card_cardholder") val cardCardholder: String,
    @SerializedName("card_expire_date") val cardExpireDate: String,
    @SerializedName("card_provider") val cardProvider: String,
    @SerializedName("card_masked") val cardMasked: String,
    @SerializedName("card_alias") val cardAlias: String,
    @SerializedName("city") val city: String?,
    @SerializedName("address") val address: String?
) {
    fun mapToDomain() = me.dravezo.core.domain.entity.UserCard(
        id = id,
        cardCardholder = cardCardholder,
        cardExpireDate = cardExpireDate,
        cardProvider = cardProvider,
        cardMasked = cardMasked,
        cardAlias = cardAlias,
        city = city ?: "",
        address = address ?: ""
    )
}
