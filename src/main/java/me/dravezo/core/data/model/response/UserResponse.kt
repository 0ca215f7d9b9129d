/*
 * Wraps a single User with an error code through BaseResponse.
 */
package me.dravezo.core.data.model.response

class UserResponse(
    data: User,
    errorCode: Int
) : BaseResponse<User>(data, errorCode)
