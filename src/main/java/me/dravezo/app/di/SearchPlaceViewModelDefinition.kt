/*
 * Creates a SearchPlaceViewModel for Koin, resolving each of its three constructor arguments from
 * the given scope by inferred type.
 */
package me.dravezo.app.di

import me.dravezo.core.presentation.hotel.popup.map.search.SearchPlaceViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object SearchPlaceViewModelDefinition : Function2<Scope, DefinitionParameters, SearchPlaceViewModel> {
    override fun invoke(viewModel: Scope, params: DefinitionParameters): SearchPlaceViewModel {
        return SearchPlaceViewModel(viewModel.get(), viewModel.get(), viewModel.get())
    }
}
