/*
 * Builds an EditCountryViewModel from four Koin-resolved dependencies, with the third pinned to
 * UserNotifier by an explicit type argument; parameters passed at creation are ignored.
 */
package me.dravezo.app.di

import me.dravezo.core.system.usernotifier.UserNotifier
import me.dravezo.profile.presentation.country.EditCountryViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal val EditCountryViewModelFactory: (Scope, DefinitionParameters) -> EditCountryViewModel = { scope, _ ->
    EditCountryViewModel(
        scope.get(),
        scope.get(),
        scope.get<UserNotifier>(),
        scope.get()
    )
}
