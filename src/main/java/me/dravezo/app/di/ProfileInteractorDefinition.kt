/*
 * Builds a ProfileInteractor for Koin, resolving its single dependency from the scope.
 */
package me.dravezo.app.di

import me.dravezo.profile.domain.interactor.ProfileInteractor
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ProfileInteractorDefinition : (Scope, DefinitionParameters) -> ProfileInteractor {

    /**
     * This fails at resolution time if that dependency has no Koin definition.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ProfileInteractor =
        ProfileInteractor(
            scope.get()
        )
}
