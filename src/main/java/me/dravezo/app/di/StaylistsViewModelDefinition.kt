/*
 * Supplies StaylistsViewModel to Koin, pulling five constructor dependencies from the scope passed
 * in.
 */
package me.dravezo.app.di

import me.dravezo.core.presentation.global.staylist.list.StaylistsViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object StaylistsViewModelDefinition : (Scope, DefinitionParameters) -> StaylistsViewModel {

    /**
     * Definition parameters are not read, so every instance depends only on what the scope holds.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): StaylistsViewModel =
        StaylistsViewModel(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get()
        )
}
