/*
 * Builds a MainViewModel by resolving all eight collaborators from the Koin scope by type.
 */
package me.dravezo.app.di

import me.dravezo.main.presentation.main.MainViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Each get() needs a matching definition registered, or Koin fails when this view model is
 * created.
 */
@Suppress("FunctionName")
internal val MainViewModelDefinition: Scope.(DefinitionParameters) -> MainViewModel = {
    MainViewModel(
        preferencesManager = get(),
        analyticsManager = get(),
        resourceManager = get(),
        interactor = get(),
        appNotifier = get(),
        userNotifier = get(),
        staylistNotifier = get(),
        versionHolder = get()
    )
}
