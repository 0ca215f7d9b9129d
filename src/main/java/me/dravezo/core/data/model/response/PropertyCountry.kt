/*
 * Gson response for a country's title, code and area. mapToDomain turns each null into an empty
 * string.
 */
package me.dravezo.core.data.model.response

import com.google.gson.annotations.SerializedName

data class PropertyCountry(
	@SerializedName("title") val title: String?,
	@SerializedName("code") val code: String?,
	@SerializedName("area") val area: String?
) {
	fun mapToDomain() = me.dravezo.core.domain.entity.PropertyCountry(
		title = title ?: "",
		code = code ?: "",
		area = area ?: ""
	)
}
