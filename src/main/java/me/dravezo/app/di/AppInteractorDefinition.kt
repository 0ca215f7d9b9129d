/*
 * Builds an AppInteractor for Koin, resolving its repository from the scope by type; the
 * definition parameters are ignored.
 */
package me.dravezo.app.di

import me.dravezo.app.domain.interactor.AppInteractor
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

@Suppress("FunctionName")
internal val AppInteractorDefinition: Scope.(DefinitionParameters) -> AppInteractor = {
    AppInteractor(
        repository = get()
    )
}
