/*
 * Builds a SearchParametersProvider from the preferences manager and resource manager, both looked
 * up by type in the Koin scope.
 */
package me.dravezo.app.di

import me.dravezo.core.presentation.global.SearchParametersProvider
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

@Suppress("FunctionName")
internal val SearchParametersProviderDefinition: Scope.(DefinitionParameters) -> SearchParametersProvider = {
    SearchParametersProvider(
        preferencesManager = get(),
        resourceManager = get()
    )
}
