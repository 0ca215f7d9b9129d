/*
 * Builds a ShareRepository for Koin by resolving its three constructor dependencies from the scope
 * that is passed in.
 */
package me.dravezo.app.di

import me.dravezo.core.data.repository.ShareRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ShareRepositoryDefinition : Function2<Scope, DefinitionParameters, ShareRepository> {
    override fun invoke(factory: Scope, params: DefinitionParameters): ShareRepository {
        return ShareRepository(factory.get(), factory.get(), factory.get())
    }
}
