/*
 * Gson response model for one filter option, mapped into a domain BookingFilter.
 */
package me.dravezo.destination_new.data.model.response

import com.google.gson.annotations.SerializedName
import me.dravezo.destination_new.domain.entity.BookingFilter

data class BComFilter(
    @SerializedName("value")
    val value: String?,
    @SerializedName("title")
    val title: String?
) {
    /**
     * Nulls become empty strings, and field is supplied by the caller because the JSON item has no
     * field of its own.
     */
    fun mapToDomain(field: String): BookingFilter {
        return BookingFilter(
            value = this.value.orEmpty(),
            title = this.title.orEmpty(),
            field = field
        )

    }


}
