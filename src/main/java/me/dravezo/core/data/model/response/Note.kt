/*
 * Gson-parsed note and its author, which mapToDomain turns into a HotelNote. Each field that is
 * passed on gets a default when null: zero, an empty string, false or the current time.
 */
package me.dravezo.core.data.model.response

import com.google.gson.annotations.SerializedName
import me.dravezo.core.domain.entity.HotelNote
import me.dravezo.core.extensions.dtoToDate
import java.util.Date

data class Note(
    @SerializedName("id") val id: Int?,
    @SerializedName("text") val text: String?,
    @SerializedName("can_edit") val canEdit: Boolean?,
    @SerializedName("can_delete") val canDelete: Boolean?,
    @SerializedName("public") val `public`: Boolean?,
    @SerializedName("created_at") val createdAt: String?,
    @SerializedName("updated_at") val updatedAt: String?,
    @SerializedName("user") val user: User?
) {
    /**
     * The public and updatedAt fields are not passed on. A missing user becomes a placeholder User
     * with id 0, empty strings, the current time as its date, an empty Profile, false flags, a
     * null entry and zero numbers.
     */
    fun mapToDomain() = HotelNote(
        id ?: 0,
        text ?: "",
        canEdit ?: false,
        canDelete ?: false,
        createdAt?.dtoToDate() ?: Date(),
        user?.mapToDomain() ?: me.dravezo.core.domain.entity.User(
            0,
            "",
            "",
            "",
            "",
            "",
            Date(),
            me.dravezo.core.domain.entity.Profile("", ""),
            false,
            false,
            false,
            null,
            0.0,
            0
        )
    )
}
