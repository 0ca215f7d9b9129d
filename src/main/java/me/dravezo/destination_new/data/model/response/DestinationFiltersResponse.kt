/*
 * Typed response wrapper carrying the list of filter categories and an error code.
 */
package me.dravezo.destination_new.data.model.response

import me.dravezo.core.data.model.response.BaseResponse

class DestinationFiltersResponse(data: List<BComFilterCategory>, errorCode: Int) :
    BaseResponse<List<BComFilterCategory>>(data, errorCode)
