/*
 * Builds a SearchRepository from an API, the search cache and a database, each resolved by type
 * from the Koin scope.
 */
package me.dravezo.app.di

import me.dravezo.search.data.repository.SearchRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

@Suppress("FunctionName")
internal val SearchRepositoryDefinition: Scope.(DefinitionParameters) -> SearchRepository = {
    SearchRepository(
        api = get(),
        searchCache = get(),
        database = get()
    )
}
