/*
 * Gson response model with meal, cancellation, prepayment and card flags for hotel rates.
 * mapToDomain builds a HotelRatesSummary in which every absent flag becomes false. The
 * cancellation deadline strings become converted dates, so the domain object holds no null flags
 * or null list.
 */
package me.dravezo.core.data.model.response

import com.google.gson.annotations.SerializedName
import me.dravezo.core.domain.entity.HotelRatesSummary
import me.dravezo.core.extensions.dtoToDate

data class RatesSummary(
	@SerializedName("breakfast") val breakfast: Boolean?,
	@SerializedName("lunch") val lunch: Boolean?,
	@SerializedName("dinner") val dinner: Boolean?,
	@SerializedName("half_board") val halfBoard: Boolean?,
	@SerializedName("full_board") val fullBoard: Boolean?,
	@SerializedName("all_inclusive") val allInclusive: Boolean?,
	@SerializedName("free_cancellation") val freeCancellation: Boolean?,
	@SerializedName("free_cancellation_until") val freeCancellationUntil: List<String>?,
	@SerializedName("prepayment_needed") val prepaymentNeeded: Boolean?,
	@SerializedName("cc_required") val ccRequired: Boolean?,
) {
	fun mapToDomain(): HotelRatesSummary = HotelRatesSummary(
		breakfast = breakfast ?: false,
		lunch = lunch ?: false,
		dinner = dinner ?: false,
		halfBoard = halfBoard ?: false,
		fullBoard = fullBoard ?: false,
		allInclusive = allInclusive ?: false,
		freeCancellation = freeCancellation ?: false,
		freeCancellationUntil = freeCancellationUntil?.map { it.dtoToDate() } ?: listOf(),
		prepaymentNeeded = prepaymentNeeded ?: false,
		ccRequired = ccRequired ?: false
	)
}
