/*
 * Forwards a hotel id, an optional account and an optional tag list to the repository; null values
 * pass through unchanged.
 */
package me.dravezo.core.domain.interactor.instagram

import me.dravezo.core.data.repository.instagram.AddInstagramPhotosRepository

class AddInstagramPhotosInteractor(private val repository: AddInstagramPhotosRepository) {

    suspend fun addInstagramPhotos(hotelId: String, account: String?, tags: List<String>?) {
        repository.addInstagramPhotos(hotelId, account, tags)
    }
}
