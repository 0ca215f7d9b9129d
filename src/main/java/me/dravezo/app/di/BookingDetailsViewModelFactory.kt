/*
 * Builds a BookingDetailsViewModel from four dependencies taken from the Koin scope, ignoring
 * definition parameters.
 */
package me.dravezo.app.di

import me.dravezo.core.system.usernotifier.UserNotifier
import me.dravezo.profile.presentation.profile.bookings.details.BookingDetailsViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal val BookingDetailsViewModelFactory: (Scope, DefinitionParameters) -> BookingDetailsViewModel = { scope, _ ->
    BookingDetailsViewModel(
        scope.get(),
        scope.get(),
        scope.get<UserNotifier>(),
        scope.get()
    )
}
