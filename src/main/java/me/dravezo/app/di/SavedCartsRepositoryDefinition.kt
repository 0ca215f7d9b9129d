/*
 * Koin definition that builds a SavedCartsRepository from three scope lookups, each typed by its
 * constructor parameter; the passed parameters are ignored entirely.
 */
package me.dravezo.app.di

import me.dravezo.profile.data.repository.SavedCartsRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SavedCartsRepositoryDefinition : Function2<Scope, DefinitionParameters, SavedCartsRepository> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SavedCartsRepository =
        SavedCartsRepository(scope.get(), scope.get(), scope.get())
}
