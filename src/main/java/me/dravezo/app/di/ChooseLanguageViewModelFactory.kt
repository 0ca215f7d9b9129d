/*
 * Builds ChooseLanguageViewModel from the same five dependency types, in the same order, as the
 * currency view model factory.
 */
package me.dravezo.app.di

import me.dravezo.core.presentation.global.language.ChooseLanguageViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ChooseLanguageViewModelFactory : Function2<Scope, DefinitionParameters, ChooseLanguageViewModel> {

  /**
   * Every scope.get is resolved when this runs, so PreferencesInteractor and the other four types
   * must be bound before this view model is requested.
   */
  override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): me.dravezo.core.presentation.global.language.ChooseLanguageViewModel =
      me.dravezo.core.presentation.global.language.ChooseLanguageViewModel(scope.get<me.dravezo.core.domain.interactor.PreferencesInteractor>(),
              scope.get<me.dravezo.core.system.ResourceManager>(),
              scope.get<me.dravezo.core.system.usernotifier.UserNotifier>(),
              scope.get<me.dravezo.core.data.storage.SSPreferencesManager>(),
              scope.get<me.dravezo.core.data.model.analytics.AnalyticsManager>())
}
