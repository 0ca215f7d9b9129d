/*
 * Produces a SelectLocaleViewModel for Koin from the scope's ResourceManager, AnalyticsManager and
 * UserNotifier.
 */
package me.dravezo.app.di

import me.dravezo.core.data.model.analytics.AnalyticsManager
import me.dravezo.core.presentation.global.locale.SelectLocaleViewModel
import me.dravezo.core.system.ResourceManager
import me.dravezo.core.system.usernotifier.UserNotifier
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SelectLocaleViewModelFactory : Function2<Scope, DefinitionParameters, SelectLocaleViewModel> {
    /**
     * Each get resolves by type alone with no qualifier, so the view model receives the
     * unqualified definition of each type that the scope holds.
     */
    override fun invoke(viewModel: Scope, it: DefinitionParameters): SelectLocaleViewModel =
        SelectLocaleViewModel(
            viewModel.get<ResourceManager>(),
            viewModel.get<AnalyticsManager>(),
            viewModel.get<UserNotifier>()
        )
}
