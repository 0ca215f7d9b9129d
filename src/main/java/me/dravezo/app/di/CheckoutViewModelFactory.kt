/*
 * Assembles CheckoutViewModel from six scope lookups, combining the booking and card interactors
 * with property notifications, analytics, stored preferences and resources.
 */
package me.dravezo.app.di

import me.dravezo.booking.presentation.newbooking.checkout.CheckoutViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CheckoutViewModelFactory : Function2<Scope, DefinitionParameters, CheckoutViewModel> {

  /**
   * The lookups run top to bottom in argument order, so when resolution fails, the first unbound
   * type in this list is the one that stops it. The passed parameters are never read.
   */
  override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): me.dravezo.booking.presentation.newbooking.checkout.CheckoutViewModel =
      me.dravezo.booking.presentation.newbooking.checkout.CheckoutViewModel(scope.get<me.dravezo.booking.domain.interactor.BookingInteractor>(),
              scope.get<me.dravezo.core.domain.interactor.card.CardInteractor>(),
              scope.get<me.dravezo.core.system.propertynotifier.PropertyNotifier>(),
              scope.get<me.dravezo.core.data.model.analytics.AnalyticsManager>(),
              scope.get<me.dravezo.core.data.storage.SSPreferencesManager>(),
              scope.get<me.dravezo.core.system.ResourceManager>())
}
