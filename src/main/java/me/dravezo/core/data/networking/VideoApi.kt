/*
 * Declares one call that deletes a video by posting to its id path with no request body.
 */
package me.dravezo.core.data.networking

import me.dravezo.core.data.model.response.DeleteVideoResponse
import retrofit2.http.POST
import retrofit2.http.Path

interface VideoApi {

    @POST("video/{id}/delete")
    suspend fun deleteVideo(
        @Path("id") id: Int
    ): DeleteVideoResponse


}
