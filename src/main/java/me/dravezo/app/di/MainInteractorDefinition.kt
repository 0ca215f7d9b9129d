/*
 * Builds a MainInteractor for Koin, taking its repository from the scope by type; the passed
 * parameters are unused.
 */
package me.dravezo.app.di

import me.dravezo.main.domain.interactor.MainInteractor
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

@Suppress("FunctionName")
internal val MainInteractorDefinition: Scope.(DefinitionParameters) -> MainInteractor = {
    MainInteractor(
        repository = get()
    )
}
