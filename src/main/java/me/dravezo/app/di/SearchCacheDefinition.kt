/*
 * Creates a SearchCache with no dependencies, so it needs nothing else registered in Koin.
 */
package me.dravezo.app.di

import me.dravezo.search.data.cache.SearchCache
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

@Suppress("FunctionName")
internal val SearchCacheDefinition: Scope.(DefinitionParameters) -> SearchCache = {
    SearchCache()
}
