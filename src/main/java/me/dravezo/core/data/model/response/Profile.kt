/*
 * Gson profile response. mapToDomain swaps each null image field for an empty string.
 */
package me.dravezo.core.data.model.response

import com.google.gson.annotations.SerializedName

data class Profile(
	@SerializedName("image") val image: String?,
	@SerializedName("image_url") val imageUrl: String?
) {
	fun mapToDomain() = me.dravezo.core.domain.entity.Profile(
		image = image ?: "",
		imageUrl = imageUrl ?: ""
	)
}
