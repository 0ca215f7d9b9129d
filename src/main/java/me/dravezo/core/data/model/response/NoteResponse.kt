/*
 * Response wrapper that pairs a single Note payload with an error code through BaseResponse.
 */
package me.dravezo.core.data.model.response

class NoteResponse(
    data: Note,
    errorCode: Int
) : BaseResponse<Note>(data, errorCode)
