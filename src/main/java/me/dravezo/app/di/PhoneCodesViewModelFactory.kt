/*
 * Creates a PhoneCodesViewModel from the AuthInteractor and UserNotifier found in the Koin scope.
 */
package me.dravezo.app.di

import me.dravezo.core.domain.interactor.auth.AuthInteractor
import me.dravezo.core.presentation.auth.phone.codes.PhoneCodesViewModel
import me.dravezo.core.system.usernotifier.UserNotifier
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object PhoneCodesViewModelFactory : Function2<Scope, DefinitionParameters, PhoneCodesViewModel> {
    /**
     * Both lookups happen only when invoke runs, so a missing definition surfaces when this view
     * model is requested, not at startup.
     */
    override fun invoke(viewModel: Scope, it: DefinitionParameters): PhoneCodesViewModel =
        PhoneCodesViewModel(
            viewModel.get<AuthInteractor>(),
            viewModel.get<UserNotifier>()
        )
}
