/*
 * Carries a list of app languages and an error code, with each entry convertible to the domain
 * AppLang.
 */
package me.dravezo.core.data.model.response

import com.google.gson.annotations.SerializedName
import me.dravezo.core.domain.entity.AppLang as AppLangEntity

class AppLangsResponse(
    data: List<AppLang>,
    errorCode: Int
): BaseResponse<List<AppLangsResponse.AppLang>>(
    data,
    errorCode
) {
    data class AppLang(
        @SerializedName("title") val title: String,
        @SerializedName("code") val code: String
    ) {
        /**
         * Title and code are passed by position, so their order must match the domain
         * constructor's parameters.
         */
        fun mapToDomain(): AppLangEntity = AppLangEntity(
            title,
            code
        )
    }
}
