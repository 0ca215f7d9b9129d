/*
 * Response whose data is a list of Currency, plus an error code.
 */
package me.dravezo.core.data.model.response

class AppCurrenciesResponse(
    data: List<Currency>,
    errorCode: Int
): BaseResponse<List<Currency>>(
    data,
    errorCode
)
