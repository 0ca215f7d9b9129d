/*
 * Builds a PhoneSignInViewModel for Koin, resolving its three constructor dependencies from the
 * supplied scope.
 */
package me.dravezo.app.di

import me.dravezo.core.presentation.auth.phone.PhoneSignInViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object PhoneSignInViewModelDefinition : Function2<Scope, DefinitionParameters, PhoneSignInViewModel> {
    override fun invoke(viewModel: Scope, params: DefinitionParameters): PhoneSignInViewModel {
        // The arguments are looked up in parameter order, and each call uses the type that
        // position expects.
        return PhoneSignInViewModel(
            viewModel.get(),
            viewModel.get(),
            viewModel.get()
        )
    }
}
