/*
 * Creates a HotelMapViewModel for Koin by pulling all seven constructor dependencies from the
 * scope it is given.
 */
package me.dravezo.app.di

import me.dravezo.core.presentation.hotel.popup.map.HotelMapViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object HotelMapViewModelDefinition : Function2<Scope, DefinitionParameters, HotelMapViewModel> {
    override fun invoke(viewModel: Scope, params: DefinitionParameters): HotelMapViewModel {
        // Each get() infers the type to look up from the constructor parameter in that position,
        // and it throws if Koin has no matching definition.
        return HotelMapViewModel(
            viewModel.get(),
            viewModel.get(),
            viewModel.get(),
            viewModel.get(),
            viewModel.get(),
            viewModel.get(),
            viewModel.get()
        )
    }
}
