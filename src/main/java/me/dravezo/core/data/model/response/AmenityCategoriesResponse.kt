/*
 * Pairs a list of AmenityCategory records with an error code through BaseResponse.
 */
package me.dravezo.core.data.model.response

class AmenityCategoriesResponse(
    data: List<AmenityCategory>,
    errorCode: Int
) : BaseResponse<List<AmenityCategory>>(data, errorCode)
