/*
 * Holds the optional text descriptions of an order's payment terms, which mapToDomain turns into
 * the domain PaymentTerms.
 */
package me.dravezo.core.data.model.response

import com.google.gson.annotations.SerializedName

data class PaymentTerms(
    @SerializedName("cancellation_description") val cancellationDescription: String?,
    @SerializedName("name") val name: String?,
    @SerializedName("prepayment_description") val prepaymentDescription: String?
) {
    fun mapToDomain(): me.dravezo.core.domain.entity.PaymentTerms {
        // Each absent description becomes an empty string, so callers of the domain object can
        // read all three without null checks.
        return me.dravezo.core.domain.entity.PaymentTerms(
            cancellationDescription = cancellationDescription.orEmpty(),
            name = name.orEmpty(),
            prepaymentDescription = prepaymentDescription.orEmpty()
        )
    }
}
