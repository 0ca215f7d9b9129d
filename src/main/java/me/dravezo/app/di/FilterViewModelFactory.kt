/*
 * Builds a FilterViewModel from four dependencies resolved from the Koin scope, ignoring any
 * definition parameters supplied.
 */
package me.dravezo.app.di

import me.dravezo.destination_new.presentation.destination.filter.FilterViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal val FilterViewModelFactory: (Scope, DefinitionParameters) -> FilterViewModel = { scope, _ ->
    FilterViewModel(
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get()
    )
}
