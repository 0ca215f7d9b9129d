/*
 * Loads the bundled country list and turns auth and phone-change API responses into domain
 * objects, keeping the signed-in user and access token in preferences. Country data is read from a
 * raw JSON resource, sorted by name and mapped to domain entries. Phone login stores the user and
 * token, registers the user with analytics, then sends device info, whose check depends on the
 * token just stored.
 */
package me.dravezo.core.data.repository.auth

import android.content.Context

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.io.InputStreamReader

import me.dravezo.core.R
import me.dravezo.core.data.model.analytics.AnalyticsManager
import me.dravezo.core.data.networking.AuthApi
import me.dravezo.core.data.networking.UserApi
import me.dravezo.core.data.storage.SSPreferencesManager
import me.dravezo.core.domain.entity.CountryInfo
import me.dravezo.core.domain.entity.SmsCodeData
import me.dravezo.core.domain.entity.User

class AuthRepository(
    private val appContext: Context,
    private val gson: Gson,
    private val authApi: AuthApi,
    private val userApi: UserApi,
    private val preferencesManager: SSPreferencesManager,
    private val analyticsManager: AnalyticsManager,
) {

    fun getCountries(): List<CountryInfo> {
        // use closes the raw stream even if parsing throws, which also ends the reader built on
        // it.
        return appContext.resources.openRawResource(R.raw.country_codes).use { ism ->
            val rd = InputStreamReader(ism)
            // The TypeToken keeps the generic element type for Gson, parsing into the response
            // model before mapping to the domain CountryInfo.
            val listType = object : TypeToken<List<me.dravezo.core.data.model.response.CountryInfo>>() {}.type
            val countries: List<me.dravezo.core.data.model.response.CountryInfo> = gson.fromJson(rd, listType)

            // Sorting is by case-sensitive String order, so "aland" would follow "Zambia".
            countries.sortedBy {
                it.name
            }.map {
                CountryInfo(
                    name = it.name,
                    dialCode = it.dialCode,
                    code = it.code
                )
            }
        }
    }

    suspend fun sendCode(phone: String, countryCode: String, inviterUserId: Int? = null): SmsCodeData {
        val response = authApi.sendCode(phone, countryCode, inviterUserId)
        val data = response.data
        return SmsCodeData(
            sent = data.sent,
            timeoutInSeconds = data.timeoutInSeconds,
            newUser = data.newUser ?: false,
            canAcceptInvite = data.canAcceptInvite ?: false
        )
    }

    suspend fun updatePhone(phone: String, countryCode: String): SmsCodeData {
        val response = userApi.updatePhone(phone, countryCode)
        val data = response.data
        return SmsCodeData(
            sent = data.sent,
            timeoutInSeconds = data.timeoutInSeconds,
            newUser = false,
            canAcceptInvite = false
        )
    }

    suspend fun confirmNewPhone(code: String): User {
        val response = userApi.confirmNewPhone(code)
        val user = response.data

        // The raw response model is stored, while callers get the mapped domain user.
        preferencesManager.user = user

        return user.mapToDomain()
    }

    @JvmOverloads
    suspend fun authWithPhone(phone: String, code: String, reservationId: Long? = null): User {
        val response = authApi.authWithPhone(phone, code, reservationId)
        val loginData = response.data

        val user = loginData.user.mapToDomain()
        preferencesManager.user = loginData.user
        // The token must be stored before updateDeviceInfo runs, since its check reads it.
        preferencesManager.token = loginData.accessToken

        analyticsManager.createAlias(loginData.user.id)
        analyticsManager.setUser(user)

        updateDeviceInfo()

        return user
    }

    // Sends device info only once both the session token and the push token are known
    private suspend fun updateDeviceInfo() {
        // If the push token is still empty, nothing is sent and login still returns the user.
        if (preferencesManager.token.isNotEmpty() && preferencesManager.firebaseToken.isNotEmpty()) {
            userApi.updateDeviceInfo(preferencesManager.deviceId, preferencesManager.firebaseToken, "android")
        }
    }

}
