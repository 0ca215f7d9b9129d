/*
 * Gson response model for a policy. mapToDomain turns each missing field into an empty string.
 */
package me.dravezo.core.data.model.response

import com.google.gson.annotations.SerializedName

data class Policy(
	@SerializedName("title") val title: String?,
	@SerializedName("text") val text: String?,
	@SerializedName("background") val background: String?
) {
	fun mapToDomain() = me.dravezo.core.domain.entity.Policy(
		title = title ?: "",
		text = text ?: "",
		background = background ?: "FFFFFF"
	)
}
