/*
 * Builds a StaylistsRepository from the staylist API, preferences manager, resource manager and
 * sorting utility, each resolved by type from the Koin scope.
 */
package me.dravezo.app.di

import me.dravezo.core.data.repository.StaylistsRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

@Suppress("FunctionName")
internal val StaylistsRepositoryDefinition: Scope.(DefinitionParameters) -> StaylistsRepository = {
    StaylistsRepository(
        staylistApi = get(),
        preferencesManager = get(),
        resourceManager = get(),
        sortingUtil = get(),
    )
}
