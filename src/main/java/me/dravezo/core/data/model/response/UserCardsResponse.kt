/*
 * Wraps a list of UserCard with an error code through BaseResponse.
 */
package me.dravezo.core.data.model.response

class UserCardsResponse(
    data: List<UserCard>,
    errorCode: Int
) : BaseResponse<List<UserCard>>(data, errorCode)
