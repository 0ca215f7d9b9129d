/*
 * Builds an EditLanguageViewModel from five dependencies fetched from the Koin scope in
 * constructor order; definition parameters are not read.
 */
package me.dravezo.app.di

import me.dravezo.profile.presentation.lang.EditLanguageViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal val EditLanguageViewModelFactory: (Scope, DefinitionParameters) -> EditLanguageViewModel = { scope, _ ->
    EditLanguageViewModel(
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get()
    )
}
