/*
 * Builds a CalendarViewModel from the Koin scope, in the shape of a Koin definition lambda.
 */
package me.dravezo.app.di

import me.dravezo.core.presentation.global.calendar.CalendarViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CalendarViewModelDefinition : (Scope, DefinitionParameters) -> CalendarViewModel {

    /**
     * Each get() resolves the type its constructor argument needs, and parameters go unused.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): CalendarViewModel =
        CalendarViewModel(
            scope.get(),
            scope.get(),
            scope.get()
        )
}
