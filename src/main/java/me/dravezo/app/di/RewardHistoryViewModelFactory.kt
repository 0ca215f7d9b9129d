/*
 * Builds RewardHistoryViewModel with the profile interactor, stored preferences, analytics and
 * resources, each resolved by type from the Koin scope.
 */
package me.dravezo.app.di

import me.dravezo.profile.presentation.rewards.RewardHistoryViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object RewardHistoryViewModelFactory : Function2<Scope, DefinitionParameters, RewardHistoryViewModel> {

  /**
   * This uses the same ProfileInteractor type as the cancellation reason view model. Whether the
   * two receive one shared instance depends on how that type is bound, not on this code.
   */
  override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): me.dravezo.profile.presentation.rewards.RewardHistoryViewModel =
      me.dravezo.profile.presentation.rewards.RewardHistoryViewModel(scope.get<me.dravezo.profile.domain.interactor.ProfileInteractor>(),
              scope.get<me.dravezo.core.data.storage.SSPreferencesManager>(),
              scope.get<me.dravezo.core.data.model.analytics.AnalyticsManager>(),
              scope.get<me.dravezo.core.system.ResourceManager>())
}
