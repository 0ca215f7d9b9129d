/*
 * Builds a BookingInteractor from two scope-resolved dependencies, each typed by the constructor
 * parameter it fills; definition parameters are unused.
 */
package me.dravezo.app.di

import me.dravezo.booking.domain.interactor.BookingInteractor
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal val BookingInteractorFactory: (Scope, DefinitionParameters) -> BookingInteractor = { scope, _ ->
    BookingInteractor(
        scope.get(),
        scope.get()
    )
}
