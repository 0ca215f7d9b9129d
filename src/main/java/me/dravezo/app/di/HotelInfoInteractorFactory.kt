/*
 * Supplies Koin with a HotelInfoInteractor wrapped around the HotelInfoRepository resolved from
 * the scope at the moment invoke runs.
 */
package me.dravezo.app.di

import me.dravezo.core.data.repository.HotelInfoRepository
import me.dravezo.core.domain.interactor.HotelInfoInteractor
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object HotelInfoInteractorFactory : Function2<Scope, DefinitionParameters, HotelInfoInteractor> {
    override fun invoke(factory: Scope, it: DefinitionParameters): HotelInfoInteractor =
        HotelInfoInteractor(
            factory.get<HotelInfoRepository>()
        )
}
