/*
 * Supplies MyBookingsViewModel to Koin, resolving all four constructor arguments from the scope
 * passed in.
 */
package me.dravezo.app.di

import me.dravezo.profile.presentation.profile.bookings.list.MyBookingsViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object MyBookingsViewModelDefinition : (Scope, DefinitionParameters) -> MyBookingsViewModel {

    /**
     * A new instance is built on every call, and nothing in params is read.
     */
    override fun invoke(scope: Scope, params: DefinitionParameters): MyBookingsViewModel =
        MyBookingsViewModel(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get()
        )
}
