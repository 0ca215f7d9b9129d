/*
 * Wires LocaleViewModel with the user and app notifiers, stored preferences and analytics, all
 * taken from the Koin scope that is resolving it.
 */
package me.dravezo.app.di

import me.dravezo.core.presentation.global.LocaleViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object LocaleViewModelFactory : Function2<Scope, DefinitionParameters, LocaleViewModel> {

  /**
   * The caller-supplied parameters are unused, so these four scope bindings alone decide what the
   * view model receives.
   */
  override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): me.dravezo.core.presentation.global.LocaleViewModel =
      me.dravezo.core.presentation.global.LocaleViewModel(scope.get<me.dravezo.core.system.usernotifier.UserNotifier>(),
              scope.get<me.dravezo.core.data.storage.SSPreferencesManager>(),
              scope.get<me.dravezo.core.data.model.analytics.AnalyticsManager>(),
              scope.get<me.dravezo.core.system.appnotifier.AppNotifier>())
}
