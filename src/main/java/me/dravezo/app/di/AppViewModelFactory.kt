/*
 * Builds an AppViewModel from three dependencies resolved out of the Koin scope; definition
 * parameters are ignored.
 */
package me.dravezo.app.di

import me.dravezo.app.presentation.global.AppViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal val AppViewModelFactory: (Scope, DefinitionParameters) -> AppViewModel = { scope, _ ->
    AppViewModel(scope.get(), scope.get(), scope.get())
}
