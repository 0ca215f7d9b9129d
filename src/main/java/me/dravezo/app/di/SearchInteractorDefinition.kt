/*
 * Builds a SearchInteractor whose repository is resolved from the Koin scope by type; the
 * parameters go unused.
 */
package me.dravezo.app.di

import me.dravezo.search.domain.interactor.SearchInteractor
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

@Suppress("FunctionName")
internal val SearchInteractorDefinition: Scope.(DefinitionParameters) -> SearchInteractor = {
    SearchInteractor(
        repository = get()
    )
}
