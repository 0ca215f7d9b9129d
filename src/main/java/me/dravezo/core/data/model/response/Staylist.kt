/*
 * Holds a staylist as Gson decodes it from JSON, with every field except id nullable, and converts
 * it into the domain Staylist through mapToDomain. Nested users and collaborators are converted by
 * calling each User's own mapToDomain, so author data depends on that mapper.
 */
package me.dravezo.core.data.model.response

import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * SerializedName keys bind each property to its JSON field, and some Kotlin names differ from
 * their keys, such as saved for is_staylisted and originalUser for original_user.
 */
data class Staylist(
    @SerializedName("id")
    val id: Int,

    @SerializedName("code")
    val code: String?,
    @SerializedName("user")
    val user: User?,
    @SerializedName("original_user")
    val originalUser: User?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("emoji")
    val emoji: String?,
    @SerializedName("public")
    val `public`: Boolean?,
    @SerializedName("is_staylisted")
    val saved: Boolean?,
    @SerializedName("places_count")
    val placesCount: Int?,
    @SerializedName("times_saved")
    val timesSaved: Int?,
    @SerializedName("times_viewed")
    val timesViewed: Int?,
    @SerializedName("can_save")
    val canSave: Boolean?,
    @SerializedName("can_share")
    val canShare: Boolean?,
    @SerializedName("can_edit")
    val canEdit: Boolean?,
    @SerializedName("collaboration_host")
    val collaborationHost: Boolean?,
    @SerializedName("collaborators")
    val collaborators: List<User>?,
    @SerializedName("image")
    val image: String?,
    @SerializedName("instagram_image")
    val instagramImage: String?,
    @SerializedName("instagram_story")
    val instagramStory: String?,
    @SerializedName("share_link")
    val shareLink: String?,
    @SerializedName("items")
    val items: List<HotelPreview>?
) {
    /**
     * Every nullable field gets a fallback, so the domain model never sees null except
     * originalUser. A missing emoji becomes "😀", a missing collaborators list becomes an empty list,
     * and a missing public flag becomes false.
     */
    fun mapToDomain() : me.dravezo.core.domain.entity.Staylist {
        // When user is null, the author becomes a placeholder User with id 0, empty strings, false
        // flags, one null field, 0.0, 0 and a Date taken at the moment of mapping, so two calls on
        // the same object give different dates. The image, instagram_image and instagram_story
        // URLs are renamed to shareImage, instagramFeedImage and instagramStoryImage.
        return me.dravezo.core.domain.entity.Staylist(
            id = id,
            code = code ?: "",
            author = user?.mapToDomain() ?: me.dravezo.core.domain.entity.User(
                0, "", "", "", "", "", Date(),
                me.dravezo.core.domain.entity.Profile("", ""), false, false, false, null, 0.0, 0
            ),
            originalAuthor = originalUser?.mapToDomain(),
            title = title ?: "",
            emoji = emoji ?: "😀",
            public = public ?: false,
            saved = saved ?: false,
            placesCount = placesCount ?: 0,
            timesSaved = timesSaved ?: 0,
            timesViewed = timesViewed ?: 0,
            canSave = canSave ?: false,
            canShare = canShare ?: false,
            canEdit = canEdit ?: false,
            collaborationHost = collaborationHost ?: false,
            collaborators = collaborators?.map { it.mapToDomain() } ?: emptyList(),
            shareImage = image ?: "",
            instagramFeedImage = instagramImage ?: "",
            instagramStoryImage = instagramStory ?: "",
            shareLink = shareLink ?: ""
        )
    }
}
