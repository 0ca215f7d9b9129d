/*
 * Builds a NotificationCenterViewModel from an interactor and resource manager resolved by type
 * from the Koin scope; the definition parameters are never read.
 */
package me.dravezo.app.di

import me.dravezo.main.presentation.notifications.NotificationCenterViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

@Suppress("FunctionName")
internal val NotificationCenterViewModelDefinition: Scope.(DefinitionParameters) -> NotificationCenterViewModel = {
    NotificationCenterViewModel(
        interactor = get(),
        resourceManager = get()
    )
}
