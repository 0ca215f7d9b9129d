/*
 * Creates an AddInstagramPhotosRepository around the BComApi taken from the scope; each invoke
 * constructs a new repository, and the lookup throws if no BComApi definition exists.
 */
package me.dravezo.app.di

import me.dravezo.core.data.networking.BComApi
import me.dravezo.core.data.repository.instagram.AddInstagramPhotosRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AddInstagramPhotosRepositoryFactory : Function2<Scope, DefinitionParameters, AddInstagramPhotosRepository> {
    override fun invoke(factory: Scope, it: DefinitionParameters): AddInstagramPhotosRepository =
        AddInstagramPhotosRepository(
            factory.get<BComApi>()
        )
}
