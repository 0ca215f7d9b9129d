/*
 * Builds StaylistSettingsViewModel for Koin, resolving six dependencies from the scope, and fits
 * Koin's (Scope, DefinitionParameters) definition signature.
 */
package me.dravezo.app.di

import me.dravezo.staylist.presentation.staylistsettings.StaylistSettingsViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object StaylistSettingsViewModelDefinition : (Scope, DefinitionParameters) -> StaylistSettingsViewModel {

    /**
     * Any argument type with no registration makes this call throw instead of returning.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): StaylistSettingsViewModel =
        StaylistSettingsViewModel(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get()
        )
}
