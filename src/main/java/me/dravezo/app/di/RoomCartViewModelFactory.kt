/*
 * Builds a RoomCartViewModel from ResourceManager, OptionTitleBuilder, SSPreferencesManager and
 * AnalyticsManager taken from the Koin scope.
 */
package me.dravezo.app.di

import me.dravezo.core.data.model.analytics.AnalyticsManager
import me.dravezo.core.data.storage.SSPreferencesManager
import me.dravezo.core.presentation.global.OptionTitleBuilder
import me.dravezo.core.presentation.roomcart.RoomCartViewModel
import me.dravezo.core.system.ResourceManager
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object RoomCartViewModelFactory : Function2<Scope, DefinitionParameters, RoomCartViewModel> {
    /**
     * Arguments are passed by position, so a reordering of the constructor's parameters must be
     * mirrored here; because all four types differ, a mismatch fails to compile rather than
     * binding the wrong object.
     */
    override fun invoke(viewModel: Scope, it: DefinitionParameters): RoomCartViewModel =
        RoomCartViewModel(
            viewModel.get<ResourceManager>(),
            viewModel.get<OptionTitleBuilder>(),
            viewModel.get<SSPreferencesManager>(),
            viewModel.get<AnalyticsManager>()
        )
}
