/*
 * Constructs MyStaylistsViewModel for Koin by resolving six dependencies from the scope.
 */
package me.dravezo.app.di

import me.dravezo.profile.presentation.profile.staylists.MyStaylistsViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object MyStaylistsViewModelDefinition : (Scope, DefinitionParameters) -> MyStaylistsViewModel {

    /**
     * Each get() takes its type from the parameter at that position, so reordering the constructor
     * needs no edit here, but adding a parameter does.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): MyStaylistsViewModel =
        MyStaylistsViewModel(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get()
        )
}
