/*
 * Assembles an AddInstagramPhotosViewModel from three scope lookups: the interactor,
 * AnalyticsManager and StaylistNotifier.
 */
package me.dravezo.app.di

import me.dravezo.core.data.model.analytics.AnalyticsManager
import me.dravezo.core.domain.interactor.instagram.AddInstagramPhotosInteractor
import me.dravezo.core.presentation.global.instagram.AddInstagramPhotosViewModel
import me.dravezo.core.system.staylistnotifier.StaylistNotifier
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AddInstagramPhotosViewModelFactory : Function2<Scope, DefinitionParameters, AddInstagramPhotosViewModel> {
    /**
     * Arguments are positional, so their order must follow the view model's constructor; each get
     * throws at creation time if its type has no definition in the scope.
     */
    override fun invoke(viewModel: Scope, it: DefinitionParameters): AddInstagramPhotosViewModel =
        AddInstagramPhotosViewModel(
            viewModel.get<AddInstagramPhotosInteractor>(),
            viewModel.get<AnalyticsManager>(),
            viewModel.get<StaylistNotifier>()
        )
}
