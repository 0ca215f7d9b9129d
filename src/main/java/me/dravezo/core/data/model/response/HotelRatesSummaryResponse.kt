/*
 * Wraps a single RatesSummary payload and an error code in BaseResponse.
 */
package me.dravezo.core.data.model.response

class HotelRatesSummaryResponse(data: RatesSummary, errorCode: Int) : BaseResponse<RatesSummary>(data, errorCode)
