/*
 * Builds a ManageAccountViewModel from five scope-resolved dependencies; because
 * DefinitionParameters is discarded, callers cannot pass per-instance values through it.
 */
package me.dravezo.app.di

import me.dravezo.profile.presentation.manage.ManageAccountViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal val ManageAccountViewModelFactory: (Scope, DefinitionParameters) -> ManageAccountViewModel = { scope, _ ->
    ManageAccountViewModel(
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get()
    )
}
