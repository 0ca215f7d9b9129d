/*
 * Builds an EditAccountViewModel from eight dependencies drawn from the Koin scope, ignoring
 * definition parameters.
 */
package me.dravezo.app.di

import me.dravezo.core.system.usernotifier.UserNotifier
import me.dravezo.profile.presentation.edit.EditAccountViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal val EditAccountViewModelFactory: (Scope, DefinitionParameters) -> EditAccountViewModel = { scope, _ ->
    EditAccountViewModel(
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get<UserNotifier>(),
        scope.get()
    )
}
