/*
 * Supplies Koin with a HotelPopupViewModel whose five constructor arguments are each resolved from
 * the passed scope.
 */
package me.dravezo.app.di

import me.dravezo.hotel.presentation.hotel.popup.HotelPopupViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object HotelPopupViewModelDefinition : Function2<Scope, DefinitionParameters, HotelPopupViewModel> {
    override fun invoke(viewModel: Scope, params: DefinitionParameters): HotelPopupViewModel {
        // Parameters of the same type receive whatever single definition Koin holds for that type.
        return HotelPopupViewModel(viewModel.get(), viewModel.get(), viewModel.get(), viewModel.get(), viewModel.get())
    }
}
