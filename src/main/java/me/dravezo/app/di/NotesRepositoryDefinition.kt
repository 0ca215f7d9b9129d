/*
 * Koin definition that builds a NotesRepository from one dependency, which the scope supplies by
 * the constructor parameter's type.
 */
package me.dravezo.app.di

import me.dravezo.staylist.data.repository.NotesRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object NotesRepositoryDefinition : Function2<Scope, DefinitionParameters, NotesRepository> {
    /**
     * The DefinitionParameters argument is not read, so injection-time values cannot change the
     * result.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): NotesRepository = NotesRepository(scope.get())
}
