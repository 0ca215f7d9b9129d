/*
 * Supplies the currency picker's view model with the preferences interactor and with resource,
 * notifier, storage and analytics helpers, each fetched from the Koin scope by its type.
 */
package me.dravezo.app.di

import me.dravezo.core.presentation.global.currency.ChooseCurrencyViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ChooseCurrencyViewModelFactory : Function2<Scope, DefinitionParameters, ChooseCurrencyViewModel>
    {

  /**
   * The parameters are ignored, so the instance depends only on bindings the scope already holds,
   * listed in the same order as in the language view model factory.
   */
  override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): me.dravezo.core.presentation.global.currency.ChooseCurrencyViewModel =
      me.dravezo.core.presentation.global.currency.ChooseCurrencyViewModel(scope.get<me.dravezo.core.domain.interactor.PreferencesInteractor>(),
              scope.get<me.dravezo.core.system.ResourceManager>(),
              scope.get<me.dravezo.core.system.usernotifier.UserNotifier>(),
              scope.get<me.dravezo.core.data.storage.SSPreferencesManager>(),
              scope.get<me.dravezo.core.data.model.analytics.AnalyticsManager>())
}
