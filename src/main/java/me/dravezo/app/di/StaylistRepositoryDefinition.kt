/*
 * Koin definition that builds a StaylistRepository from four scope lookups, each typed by its
 * constructor parameter; the passed parameters are ignored entirely.
 */
package me.dravezo.app.di

import me.dravezo.staylist.data.repository.StaylistRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object StaylistRepositoryDefinition : Function2<Scope, DefinitionParameters, StaylistRepository> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): StaylistRepository = StaylistRepository(scope.get(), scope.get(), scope.get(), scope.get())
}
