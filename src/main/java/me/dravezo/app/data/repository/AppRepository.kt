/*
 * Pushes device registration to the server and pulls the user profile into stored preferences;
 * registration happens only when a session token and a push token are both stored.
 */
package me.dravezo.app.data.repository

import java.util.UUID
import me.dravezo.core.data.networking.UserApi
import me.dravezo.core.data.storage.SSPreferencesManager

class AppRepository(
    private val userApi: UserApi,
    private val preferencesManager: SSPreferencesManager
) {
    suspend fun updateDeviceInfo(){
        if(preferencesManager.token.isNotEmpty() && preferencesManager.firebaseToken.isNotEmpty()){
            // The id is generated once and saved, so later calls reuse the same id.
            if(preferencesManager.deviceId.isEmpty()){
                preferencesManager.deviceId = UUID.randomUUID().toString()
            }

            userApi.updateDeviceInfo(preferencesManager.deviceId, preferencesManager.firebaseToken, "android")
        }
    }

    suspend fun updateUserInfo(){
        val response = userApi.getMyUser()
        preferencesManager.user = response.data
    }
}
