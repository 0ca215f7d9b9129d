/*
 * Wraps an ErrorData body and its error code in BaseResponse.
 */
package me.dravezo.core.data.model.response

class ErrorResponse(data: ErrorData,errorCode:Int):BaseResponse<ErrorData>(data = data,errorCode=errorCode)
