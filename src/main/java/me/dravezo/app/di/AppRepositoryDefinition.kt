/*
 * Builds an AppRepository from the user API and preferences manager, both resolved by type from
 * the Koin scope; parameters stay unused.
 */
package me.dravezo.app.di

import me.dravezo.app.data.repository.AppRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

@Suppress("FunctionName")
internal val AppRepositoryDefinition: Scope.(DefinitionParameters) -> AppRepository = {
    AppRepository(
        userApi = get(),
        preferencesManager = get()
    )
}
