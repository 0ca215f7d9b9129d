/*
 * Passes a hotel id, an optional account and optional tags straight to the api's Instagram photo
 * call.
 */
package me.dravezo.core.data.repository.instagram

import me.dravezo.core.data.networking.BComApi

class AddInstagramPhotosRepository(
    private val api: BComApi
) {
    suspend fun addInstagramPhotos(hotelId: String, account: String?, tags: List<String>?) {
        api.addInstagramPhotos(hotelId, account, tags)
    }
}
