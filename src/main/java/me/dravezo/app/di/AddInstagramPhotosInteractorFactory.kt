/*
 * Builds an AddInstagramPhotosInteractor for Koin by resolving its single
 * AddInstagramPhotosRepository dependency from the given scope, in the Function2 shape Koin
 * accepts as a definition lambda.
 */
package me.dravezo.app.di

import me.dravezo.core.data.repository.instagram.AddInstagramPhotosRepository
import me.dravezo.core.domain.interactor.instagram.AddInstagramPhotosInteractor
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AddInstagramPhotosInteractorFactory : Function2<Scope, DefinitionParameters, AddInstagramPhotosInteractor> {
    override fun invoke(factory: Scope, it: DefinitionParameters): AddInstagramPhotosInteractor =
        AddInstagramPhotosInteractor(
            factory.get<AddInstagramPhotosRepository>()
        )
}
