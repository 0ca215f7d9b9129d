/*
 * Creates CancellationReasonViewModel by resolving its four dependencies from the Koin scope by
 * type and passing them by position, with the profile interactor first and analytics last.
 */
package me.dravezo.app.di

import me.dravezo.profile.presentation.profile.bookings.details.cancellation_reason.CancellationReasonViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CancellationReasonViewModelFactory : Function2<Scope, DefinitionParameters, CancellationReasonViewModel>
    {

  /**
   * Each call constructs a new view model and ignores the DefinitionParameters. If any of the four
   * types has no binding, scope.get fails before the constructor runs.
   */
  override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): me.dravezo.profile.presentation.profile.bookings.details.cancellation_reason.CancellationReasonViewModel =
      me.dravezo.profile.presentation.profile.bookings.details.cancellation_reason.CancellationReasonViewModel(scope.get<me.dravezo.profile.domain.interactor.ProfileInteractor>(),
              scope.get<me.dravezo.core.system.usernotifier.UserNotifier>(),
              scope.get<me.dravezo.core.system.ResourceManager>(),
              scope.get<me.dravezo.core.data.model.analytics.AnalyticsManager>())
}
