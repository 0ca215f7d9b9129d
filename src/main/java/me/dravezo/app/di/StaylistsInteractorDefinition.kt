/*
 * Builds a StaylistsInteractor for Koin, resolving its repository from the scope by type and
 * ignoring the parameters.
 */
package me.dravezo.app.di

import me.dravezo.core.domain.interactor.StaylistsInteractor
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

@Suppress("FunctionName")
internal val StaylistsInteractorDefinition: Scope.(DefinitionParameters) -> StaylistsInteractor = {
    StaylistsInteractor(
        repository = get()
    )
}
