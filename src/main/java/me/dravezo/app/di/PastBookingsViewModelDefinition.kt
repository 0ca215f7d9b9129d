/*
 * Builds PastBookingsViewModel for Koin from two dependencies found in the scope.
 */
package me.dravezo.app.di

import me.dravezo.profile.presentation.profile.bookings.past.PastBookingsViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object PastBookingsViewModelDefinition : (Scope, DefinitionParameters) -> PastBookingsViewModel {

    /**
     * Definition parameters are ignored, so arguments passed by the caller never reach this
     * ViewModel.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): PastBookingsViewModel =
        PastBookingsViewModel(
            scope.get(),
            scope.get()
        )
}
