/*
 * Builds a SubtotalViewModel from the hotel package's SubtotalInteractor plus five core services:
 * preferences, PropertyNotifier, AppNotifier, ResourceManager and AnalyticsManager, each looked up
 * by type in the scope.
 */
package me.dravezo.app.di

import me.dravezo.core.data.model.analytics.AnalyticsManager
import me.dravezo.core.data.storage.SSPreferencesManager
import me.dravezo.core.system.ResourceManager
import me.dravezo.core.system.appnotifier.AppNotifier
import me.dravezo.core.system.propertynotifier.PropertyNotifier
import me.dravezo.hotel.domain.interactor.SubtotalInteractor
import me.dravezo.hotel.presentation.subtotal.SubtotalViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SubtotalViewModelFactory : Function2<Scope, DefinitionParameters, SubtotalViewModel> {
    /**
     * A new SubtotalViewModel is constructed on every invoke; whether Koin reuses an instance
     * depends on how this factory is registered, not on this code.
     */
    override fun invoke(viewModel: Scope, it: DefinitionParameters): SubtotalViewModel =
        SubtotalViewModel(
            viewModel.get<SubtotalInteractor>(),
            viewModel.get<SSPreferencesManager>(),
            viewModel.get<PropertyNotifier>(),
            viewModel.get<AppNotifier>(),
            viewModel.get<ResourceManager>(),
            viewModel.get<AnalyticsManager>()
        )
}
