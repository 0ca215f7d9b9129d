/*
 * Produces a HotelViewModel for Koin, fetching all ten constructor dependencies from the scope
 * passed in.
 */
package me.dravezo.app.di

import me.dravezo.hotel.presentation.hotel.HotelViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object HotelViewModelDefinition : Function2<Scope, DefinitionParameters, HotelViewModel> {
    override fun invoke(viewModel: Scope, params: DefinitionParameters): HotelViewModel {
        // Each get() is resolved from the constructor's declared parameter type at that position,
        // so changing those types means the matching definitions must exist in Koin.
        return HotelViewModel(
            viewModel.get(),
            viewModel.get(),
            viewModel.get(),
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
