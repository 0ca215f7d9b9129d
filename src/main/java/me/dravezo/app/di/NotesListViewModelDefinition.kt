/*
 * Koin definition that builds a NotesListViewModel from eight scope lookups, evaluated left to
 * right and typed by each constructor parameter; the passed parameters go unused.
 */
package me.dravezo.app.di

import me.dravezo.staylist.presentation.notes.NotesListViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object NotesListViewModelDefinition : Function2<Scope, DefinitionParameters, NotesListViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): NotesListViewModel = NotesListViewModel(scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get())
}
