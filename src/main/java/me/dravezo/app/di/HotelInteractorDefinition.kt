/*
 * Builds a HotelInteractor for Koin, resolving both constructor arguments from the given scope by
 * their declared parameter types.
 */
package me.dravezo.app.di

import me.dravezo.hotel.domain.interactor.HotelInteractor
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object HotelInteractorDefinition : Function2<Scope, DefinitionParameters, HotelInteractor> {
    override fun invoke(factory: Scope, params: DefinitionParameters): HotelInteractor {
        return HotelInteractor(factory.get(), factory.get())
    }
}
