/*
 * Typed response wrapper carrying the hotel previews for a destination plus an error code.
 */
package me.dravezo.destination_new.data.model.response

import me.dravezo.core.data.model.response.BaseResponse
import me.dravezo.core.data.model.response.HotelPreview

class DestinationHotelsResponse(data: List<HotelPreview>, errorCode: Int) :
    BaseResponse<List<HotelPreview>>(data, errorCode)
