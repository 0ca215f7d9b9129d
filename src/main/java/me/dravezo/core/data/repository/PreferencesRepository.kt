/*
 * Loads app languages and currencies from the user API, mapping each returned item to its domain
 * form.
 */
package me.dravezo.core.data.repository

import me.dravezo.core.data.networking.UserApi

class PreferencesRepository(private val userApi: UserApi) {

    suspend fun getAppLangs() = userApi.getAppLangs().data.map { it.mapToDomain() }

    suspend fun getCurrencies() = userApi.getAppCurrencies().data.map { it.mapToDomain() }

}
