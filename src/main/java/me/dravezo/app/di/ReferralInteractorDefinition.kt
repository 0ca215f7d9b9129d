/*
 * Koin definition that builds a ReferralInteractor from a single dependency, looked up in the
 * scope by the constructor parameter's type.
 */
package me.dravezo.app.di

import me.dravezo.core.domain.interactor.ReferralInteractor
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ReferralInteractorDefinition : Function2<Scope, DefinitionParameters, ReferralInteractor> {
    /**
     * The DefinitionParameters argument is not read, so injection-time values cannot change the
     * result.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ReferralInteractor = ReferralInteractor(scope.get())
}
