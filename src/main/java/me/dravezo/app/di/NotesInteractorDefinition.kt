/*
 * Koin definition that builds a NotesInteractor from one dependency, looked up in the scope by the
 * constructor parameter's type.
 */
package me.dravezo.app.di

import me.dravezo.staylist.domain.interactor.NotesInteractor
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object NotesInteractorDefinition : Function2<Scope, DefinitionParameters, NotesInteractor> {
    /**
     * The DefinitionParameters argument is not read, so values passed at injection time have no
     * effect here.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): NotesInteractor = NotesInteractor(scope.get())
}
