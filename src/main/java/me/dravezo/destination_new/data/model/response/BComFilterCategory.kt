/*
 * Gson model of a filter category whose nested options are mapped, along with it, into a
 * BookingFilterCategory.
 */
package me.dravezo.destination_new.data.model.response

import com.google.gson.annotations.SerializedName
import me.dravezo.destination_new.domain.entity.BookingFilterCategory

data class BComFilterCategory(
    @SerializedName("title")
    val title: String?,
    @SerializedName("icon")
    val icon: String?,
    @SerializedName("field")
    val field: String?,
    @SerializedName("filters")
    val filters: List<BComFilter>?,
) {
    fun mapToDomain(): BookingFilterCategory {
        return BookingFilterCategory(
            title = this.title.orEmpty(),
            icon = this.icon.orEmpty(),
            field = this.field.orEmpty(),
            filters = this.filters?.map { filter -> filter.mapToDomain(this.field.orEmpty()) }
                .orEmpty()
        )

    }
}
