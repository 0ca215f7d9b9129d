/*
 * Creates ProfileViewModel for Koin with five dependencies taken from the given scope.
 */
package me.dravezo.app.di

import me.dravezo.profile.presentation.profile.ProfileViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ProfileViewModelDefinition : (Scope, DefinitionParameters) -> ProfileViewModel {

    /**
     * Each get() looks up the type expected at that argument position.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ProfileViewModel =
        ProfileViewModel(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get()
        )
}
