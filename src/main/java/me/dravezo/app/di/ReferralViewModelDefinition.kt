/*
 * Koin definition that builds a ReferralViewModel from four scope lookups, each typed by its
 * constructor parameter; the passed parameters are ignored entirely.
 */
package me.dravezo.app.di

import me.dravezo.core.presentation.referral.ReferralViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ReferralViewModelDefinition : Function2<Scope, DefinitionParameters, ReferralViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ReferralViewModel = ReferralViewModel(scope.get(), scope.get(), scope.get(), scope.get())
}
