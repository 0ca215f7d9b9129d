/*
 * Creates a HotelTermsViewModel for Koin, filling its six constructor parameters through
 * type-inferred lookups on the given scope.
 */
package me.dravezo.app.di

import me.dravezo.core.presentation.hotel.popup.terms.HotelTermsViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object HotelTermsViewModelDefinition : Function2<Scope, DefinitionParameters, HotelTermsViewModel> {
    override fun invoke(viewModel: Scope, params: DefinitionParameters): HotelTermsViewModel {
        // A missing definition for any parameter type makes the matching get() throw, so the whole
        // construction fails.
        return HotelTermsViewModel(
            viewModel.get(),
            viewModel.get(),
            viewModel.get(),
            viewModel.get(),
            viewModel.get(),
            viewModel.get()
        )
    }
}
