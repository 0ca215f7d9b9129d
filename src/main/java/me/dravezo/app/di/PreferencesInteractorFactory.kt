/*
 * Creates a PreferencesInteractor around a single PreferencesRepository taken from the scope. This
 * interactor is the type the currency and language view model factories request.
 */
package me.dravezo.app.di

import me.dravezo.core.domain.interactor.PreferencesInteractor
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object PreferencesInteractorFactory : Function2<Scope, DefinitionParameters, PreferencesInteractor> {

  override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): me.dravezo.core.domain.interactor.PreferencesInteractor =
      me.dravezo.core.domain.interactor.PreferencesInteractor(scope.get<me.dravezo.core.data.repository.PreferencesRepository>())
}
