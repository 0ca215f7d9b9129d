/*
 * Models the start-up payload: time strings, two service flags, banners, news groups and release
 * strings, all nullable. NewsGroup and Banner each map to domain entities, turning every null
 * string into an empty string and a null list into an empty list, so the domain side gets no nulls
 * from them. Now, the time fields, the service flags and releases have no mapper here, and callers
 * must handle their nulls themselves.
 */
package me.dravezo.core.data.model.response

import com.google.gson.annotations.SerializedName
import me.dravezo.core.domain.entity.Banner as BannerEntity
import me.dravezo.core.domain.entity.NewsGroup as NewsGroupEntity

class AppStartResponse(
    data: Data,
    errorCode: Int
): BaseResponse<AppStartResponse.Data>(
    data,
    errorCode
) {
    /**
     * Every field is nullable because Gson leaves a missing key as null instead of failing.
     */
    data class Data(
        @SerializedName("now") val now: String?,
        @SerializedName("time_start") val timeStart: String?,
        @SerializedName("time_end") val timeEnd: String?,
        @SerializedName("service_available") val serviceAvailable: Boolean?,
        @SerializedName("real_service_available") val realServiceAvailable: Boolean?,
        @SerializedName("banners") val banners: List<Banner>?,
        @SerializedName("news_groups") val newsGroups: List<NewsGroup>?,
        @SerializedName("releases") val releases: List<String>?,
    )

    data class NewsGroup(
        @SerializedName("image") val image: String?,
        @SerializedName("news") val news: List<Banner>?
    ) {
        /**
         * Each news item goes through Banner.mapToDomain; for example, image null and news null
         * map to image "" and an empty news list.
         */
        fun mapToDomain(): NewsGroupEntity = NewsGroupEntity(
            image = this.image ?: "",
            news = this.news?.map { it.mapToDomain() } ?: emptyList()
        )
    }

    /**
     * Id is a non-null Int, so Gson leaves it 0 when the key is missing, while every other field
     * becomes null.
     */
    data class Banner(
        @SerializedName("id") val id: Int,
        @SerializedName("action") val action: String?,
        @SerializedName("target") val target: String?,
        @SerializedName("sort") val sort: String?,
        @SerializedName("image") val image: String?,
        @SerializedName("big_image") val bigImage: String?,
        @SerializedName("video") val video: String?,
        @SerializedName("title") val title: String?,
        @SerializedName("text") val text: String?
    ) {
        /**
         * Only id passes through unchanged; each of the eight strings falls back to "" when null.
         */
        fun mapToDomain(): BannerEntity = BannerEntity (
            id = this.id,
            action = this.action ?: "",
            target = this.target ?: "",
            sort = this.sort ?: "",
            image = this.image ?: "",
            bigImage = this.bigImage ?: "",
            video = this.video ?: "",
            title = this.title ?: "",
            text = this.text ?: ""
        )
    }
}
