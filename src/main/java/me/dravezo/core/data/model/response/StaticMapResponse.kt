/*
 * Deserializes a static map reply (the from and to values, light and dark map strings, and
 * estimates) and converts it into the domain StaticMap.
 */
package me.dravezo.core.data.model.response

import com.google.gson.annotations.SerializedName
import me.dravezo.core.domain.entity.StaticMap

class StaticMapResponse(data: Data, errorCode: Int) : BaseResponse<StaticMapResponse.Data>(data, errorCode) {

    /**
     * Every field is declared nullable, so the mapper below handles each one being absent.
     */
    data class Data(
        @SerializedName("from")
        val from: String?,
        @SerializedName("to")
        val to: String?,
        @SerializedName("map")
        val map: String?,
        @SerializedName("dark_map")
        val darkMap: String?,
        @SerializedName("estimates")
        val estimates: Estimates?,
    ) {

        /**
         * Null strings become empty strings, and null estimates become an Estimates whose three
         * values are all null, so StaticMap never receives a null string or a null estimates
         * object.
         */
        fun mapToDomain(): StaticMap {
            return StaticMap(
                from ?: "",
                to ?: "",
                map ?: "",
                darkMap ?: "",
                estimates?.mapToDomain() ?: me.dravezo.core.domain.entity.Estimates(null, null, null),
            )
        }
    }
}
