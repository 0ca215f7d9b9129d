/*
 * Creates an EmojiListViewModel by pulling its three constructor dependencies from the given Koin
 * scope.
 */
package me.dravezo.app.di

import me.dravezo.core.presentation.global.staylist.choosemood.EmojiListViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object EmojiListViewModelDefinition : (Scope, DefinitionParameters) -> EmojiListViewModel {

    /**
     * Koin raises an error here when any argument type has no definition.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): EmojiListViewModel =
        EmojiListViewModel(
            scope.get(),
            scope.get(),
            scope.get()
        )
}
