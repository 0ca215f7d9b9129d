/*
 * Koin definition that builds a SubtotalInteractor from two scope lookups, each typed by its
 * constructor parameter; the passed parameters are ignored entirely.
 */
package me.dravezo.app.di

import me.dravezo.hotel.domain.interactor.SubtotalInteractor
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SubtotalInteractorDefinition : Function2<Scope, DefinitionParameters, SubtotalInteractor> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SubtotalInteractor = SubtotalInteractor(scope.get(), scope.get())
}
