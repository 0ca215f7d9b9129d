/*
 * Builds a HotelRepository for Koin by resolving its four constructor dependencies from the scope
 * argument.
 */
package me.dravezo.app.di

import me.dravezo.hotel.data.repository.HotelRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object HotelRepositoryDefinition : Function2<Scope, DefinitionParameters, HotelRepository> {
    override fun invoke(factory: Scope, params: DefinitionParameters): HotelRepository {
        // Resolution happens on every invocation, so how often these instances are shared depends
        // on how each one is registered.
        return HotelRepository(
            factory.get(),
            factory.get(),
            factory.get(),
            factory.get()
        )
    }
}
