/*
 * Holds the extra-rewards reply and turns its nullable JSON fields into a domain rule with fixed
 * defaults. The wrapper hands Data and the error code to BaseResponse, and Data maps itself to
 * ExtraRewardRule.
 */
package me.dravezo.booking.data.model

import com.google.gson.annotations.SerializedName
import me.dravezo.booking.domain.entity.ExtraRewardRule
import me.dravezo.core.data.model.response.BaseResponse

class ExtraRewardsResponse(
    data: Data,
    errorCode: Int
): BaseResponse<ExtraRewardsResponse.Data>(data, errorCode) {

    /**
     * Every field is nullable because Gson leaves any key missing from the JSON as null.
     */
    data class Data(
        @SerializedName("reward_type")
        val rewardType: String?,
        @SerializedName("reward_source")
        val rewardSource: String?,
        @SerializedName("reward_source_image")
        val rewardSourceImage: String?,
        @SerializedName("reward_source_id")
        val rewardSourceId: Int?,
        @SerializedName("reward_available")
        val rewardAvailable: Boolean?,
        @SerializedName("reward_source_username")
        val rewardSourceUsername: String?,
        @SerializedName("reward_source_user_id")
        val rewardSourceUserId: Int?
    ) {
        /**
         * Any reward_type other than exactly "staylist" or "invite" becomes Type.None, including a
         * different letter case or null. A missing source id becomes -1 but a missing user id
         * becomes 0, so the two ids do not share one "absent" value.
         */
        fun mapToDomain(): ExtraRewardRule = ExtraRewardRule(
            rewardType = when (rewardType) {
                "staylist" -> ExtraRewardRule.Type.Staylist
                "invite" -> ExtraRewardRule.Type.Invite
                else -> ExtraRewardRule.Type.None
            },
            rewardSource = rewardSource ?: "",
            rewardSourceId = rewardSourceId ?: -1,
            rewardSourceImage = rewardSourceImage ?: "",
            rewardAvailable = rewardAvailable ?: false,
            rewardSourceUsername = rewardSourceUsername ?: "",
            rewardSourceUserId = rewardSourceUserId ?: 0
        )
    }
}
