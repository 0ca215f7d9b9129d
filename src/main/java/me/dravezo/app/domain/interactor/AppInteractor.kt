/*
 * Passes device and user info updates straight through to AppRepository.
 */
package me.dravezo.app.domain.interactor

import me.dravezo.app.data.repository.AppRepository

class AppInteractor(private val repository: AppRepository) {
    suspend fun updateDeviceInfo() = repository.updateDeviceInfo()

    suspend fun updateUserInfo() = repository.updateUserInfo()
}
