/*
 * Carries the payment requirements sent with an order, and mapToDomain copies them into the domain
 * PaymentRules, changing only how the CVC requirement is set.
 */
package me.dravezo.core.data.model.response

import com.google.gson.annotations.SerializedName

data class PaymentRules(
    @SerializedName("cc_required") val ccRequired: Boolean,
    @SerializedName("cvc_required") val cvcRequired: Boolean,
    @SerializedName("address_required") val addressRequired: Boolean,
    @SerializedName("domestic_no_cc") val domesticNoCc: Boolean,
    @SerializedName("can_pay_now") val canPayNow: Boolean
) {
    fun mapToDomain(): me.dravezo.core.domain.entity.PaymentRules {
        // For example, cc_required true with cvc_required false maps to cvcRequired true, while
        // with cc_required false the sent CVC flag is kept.
        return me.dravezo.core.domain.entity.PaymentRules(
            ccRequired = ccRequired,
            // A required card always implies a required CVC
            cvcRequired = if (ccRequired) true else cvcRequired,
            addressRequired = addressRequired,
            domesticNoCc = domesticNoCc,
            canPayNow = canPayNow
        )
    }
}
