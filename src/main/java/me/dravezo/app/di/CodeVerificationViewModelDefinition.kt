/*
 * Koin definition that builds a CodeVerificationViewModel from six scope lookups, in argument
 * order, each typed by its constructor parameter; the passed parameters go unused.
 */
package me.dravezo.app.di

import me.dravezo.core.presentation.auth.verification.CodeVerificationViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CodeVerificationViewModelDefinition : Function2<Scope, DefinitionParameters, CodeVerificationViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): CodeVerificationViewModel = CodeVerificationViewModel(scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get())
}
