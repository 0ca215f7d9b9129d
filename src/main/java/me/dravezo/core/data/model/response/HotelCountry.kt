/*
 * Holds a country entry parsed by Gson with title, code and area, and maps it to the domain
 * HotelCountry, turning any absent field into an empty string.
 */
package me.dravezo.core.data.model.response

import com.google.gson.annotations.SerializedName

data class HotelCountry(

    @SerializedName("title")
    val title: String?,

    @SerializedName("code")
    val code: String?,

    @SerializedName("area")
    val area: String?
) {
    fun mapToDomain(): me.dravezo.core.domain.entity.HotelCountry {
        return me.dravezo.core.domain.entity.HotelCountry(
            title = title.orEmpty(),
            code = code.orEmpty(),
            area = area.orEmpty()
        )
    }
}
