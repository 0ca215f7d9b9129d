/*
 * Builds a ConfirmedBookingViewModel from five Koin-resolved dependencies; if any of them has no
 * definition, resolution fails when this factory runs.
 */
package me.dravezo.app.di

import me.dravezo.booking.presentation.confirmed.ConfirmedBookingViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal val ConfirmedBookingViewModelFactory: (Scope, DefinitionParameters) -> ConfirmedBookingViewModel = { scope, _ ->
    ConfirmedBookingViewModel(
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get()
    )
}
