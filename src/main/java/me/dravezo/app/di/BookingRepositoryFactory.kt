/*
 * Builds a BookingRepository from five dependencies resolved from the Koin scope; each get() call
 * takes its type from the matching constructor parameter.
 */
package me.dravezo.app.di

import me.dravezo.booking.data.repository.BookingRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal val BookingRepositoryFactory: (Scope, DefinitionParameters) -> BookingRepository = { scope, _ ->
    BookingRepository(
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get()
    )
}
