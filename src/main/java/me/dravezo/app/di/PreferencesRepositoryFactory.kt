/*
 * Creates a PreferencesRepository backed only by UserApi. It is the lowest link in the chain that
 * PreferencesInteractorFactory and then the currency and language view models draw on.
 */
package me.dravezo.app.di

import me.dravezo.core.data.repository.PreferencesRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object PreferencesRepositoryFactory : Function2<Scope, DefinitionParameters, PreferencesRepository> {

  override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): me.dravezo.core.data.repository.PreferencesRepository =
      me.dravezo.core.data.repository.PreferencesRepository(scope.get<me.dravezo.core.data.networking.UserApi>())
}
