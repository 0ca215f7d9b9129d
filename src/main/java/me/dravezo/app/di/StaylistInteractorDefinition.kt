/*
 * Koin definition that builds a StaylistInteractor from four scope lookups, each typed by its
 * constructor parameter; the passed parameters are ignored entirely.
 */
package me.dravezo.app.di

import me.dravezo.staylist.domain.interactor.StaylistInteractor
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object StaylistInteractorDefinition : Function2<Scope, DefinitionParameters, StaylistInteractor> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): StaylistInteractor = StaylistInteractor(scope.get(), scope.get(), scope.get(), scope.get())
}
