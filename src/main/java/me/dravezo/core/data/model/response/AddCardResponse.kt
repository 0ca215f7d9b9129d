/*
 * Pairs a UserCard payload with an error code through the shared BaseResponse type.
 */
package me.dravezo.core.data.model.response

class AddCardResponse(
    data: UserCard,
    errorCode: Int
) : BaseResponse<UserCard>(data, errorCode)
