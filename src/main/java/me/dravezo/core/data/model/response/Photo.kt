/*
 * Gson response model holding a small image string and a full image string.
 */
package me.dravezo.core.data.model.response

import com.google.gson.annotations.SerializedName

data class Photo(
	@SerializedName("small_image") val smallImage: String,
	@SerializedName("image") val image: String
)
