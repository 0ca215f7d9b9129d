/*
 * Builds an AuthRepository for Koin by taking six collaborators from the resolving scope: the
 * Android Context, Gson, the auth and user network APIs, stored preferences and analytics.
 */
package me.dravezo.app.di

import android.content.Context
import me.dravezo.core.data.repository.auth.AuthRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * The invoke arguments include parameters that are never read, so values passed at injection time
 * have no effect on the repository.
 */
internal object AuthRepositoryFactory : Function2<Scope, DefinitionParameters, AuthRepository> {

  override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): me.dravezo.core.data.repository.auth.AuthRepository =
      me.dravezo.core.data.repository.auth.AuthRepository(scope.get<Context>(),
              scope.get<com.google.gson.Gson>(),
              scope.get<me.dravezo.core.data.networking.AuthApi>(),
              scope.get<me.dravezo.core.data.networking.UserApi>(),
              scope.get<me.dravezo.core.data.storage.SSPreferencesManager>(),
              scope.get<me.dravezo.core.data.model.analytics.AnalyticsManager>())
}
