/*
 * Creates a StaylistViewModel by pulling nine dependencies from the Koin scope: two interactors,
 * three notifiers, the resource and preference managers, the pending hotels collector and
 * analytics. Each invoke resolves them in argument order and constructs a new view model.
 */
package me.dravezo.app.di

import me.dravezo.core.data.model.analytics.AnalyticsManager
import me.dravezo.core.data.storage.SSPreferencesManager
import me.dravezo.core.domain.PendingHotelsCollector
import me.dravezo.core.domain.interactor.StaylistsInteractor
import me.dravezo.core.system.ResourceManager
import me.dravezo.core.system.appnotifier.AppNotifier
import me.dravezo.core.system.notesnotifier.NotesNotifier
import me.dravezo.core.system.staylistnotifier.StaylistNotifier
import me.dravezo.staylist.domain.interactor.StaylistInteractor
import me.dravezo.staylist.presentation.staylist.StaylistViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object StaylistViewModelFactory : Function2<Scope, DefinitionParameters, StaylistViewModel> {
    /**
     * StaylistInteractor from the staylist package and StaylistsInteractor from core differ by one
     * letter; keep the first and third arguments matched to the constructor, although their
     * distinct types make a swap fail to compile.
     */
    override fun invoke(viewModel: Scope, it: DefinitionParameters): StaylistViewModel =
        StaylistViewModel(
            viewModel.get<StaylistInteractor>(),
            viewModel.get<NotesNotifier>(),
            viewModel.get<StaylistsInteractor>(),
            viewModel.get<ResourceManager>(),
            viewModel.get<SSPreferencesManager>(),
            viewModel.get<StaylistNotifier>(),
            viewModel.get<AppNotifier>(),
            viewModel.get<PendingHotelsCollector>(),
            viewModel.get<AnalyticsManager>()
        )
}
