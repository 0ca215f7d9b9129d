/*
 * Exposes the repository's app-language and currency lookups as suspend calls, returning whatever
 * types the repository returns.
 */
package me.dravezo.core.domain.interactor

import me.dravezo.core.data.repository.PreferencesRepository

class PreferencesInteractor(private val repository: PreferencesRepository) {
    suspend fun getAppLangs() = repository.getAppLangs()
    suspend fun getCurrencies() = repository.getCurrencies()
}
