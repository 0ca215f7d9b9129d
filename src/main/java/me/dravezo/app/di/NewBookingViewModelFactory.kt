/*
 * Constructs NewBookingViewModel from ten scope lookups, the most of any factory here. They cover
 * country data, property and app notifiers, the booking interactor, a booking details builder,
 * resources, analytics, user notifications and phone number handling.
 */
package me.dravezo.app.di

import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import me.dravezo.booking.presentation.newbooking.NewBookingViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object NewBookingViewModelFactory : Function2<Scope, DefinitionParameters, NewBookingViewModel> {

  /**
   * Arguments are fetched left to right in constructor order, and the DefinitionParameters are
   * ignored. PhoneNumberUtil from libphonenumber is looked up like the others, so it needs its own
   * binding in the scope or this call fails.
   */
  override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): me.dravezo.booking.presentation.newbooking.NewBookingViewModel =
      me.dravezo.booking.presentation.newbooking.NewBookingViewModel(scope.get<me.dravezo.core.presentation.utils.CountryInfoProvider>(),
              scope.get<me.dravezo.core.system.propertynotifier.PropertyNotifier>(),
              scope.get<me.dravezo.booking.domain.interactor.BookingInteractor>(),
              scope.get<me.dravezo.core.data.storage.SSPreferencesManager>(),
              scope.get<me.dravezo.booking.presentation.newbooking.delegates.BookingDetailsBuilder>(),
              scope.get<me.dravezo.core.system.ResourceManager>(),
              scope.get<me.dravezo.core.data.model.analytics.AnalyticsManager>(),
              scope.get<me.dravezo.core.system.usernotifier.UserNotifier>(),
              scope.get<me.dravezo.core.system.appnotifier.AppNotifier>(),
              scope.get<PhoneNumberUtil>())
}
