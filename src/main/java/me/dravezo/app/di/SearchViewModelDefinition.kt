/*
 * Builds a SearchViewModel by resolving its interactor, resource, preferences, network utilities
 * and analytics dependencies from the Koin scope; parameters are ignored.
 */
package me.dravezo.app.di

import me.dravezo.search.presentation.SearchViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

@Suppress("FunctionName")
internal val SearchViewModelDefinition: Scope.(DefinitionParameters) -> SearchViewModel = {
    SearchViewModel(
        interactor = get(),
        resourceManager = get(),
        preferencesManager = get(),
        networkUtils = get(),
        analyticsManager = get()
    )
}
