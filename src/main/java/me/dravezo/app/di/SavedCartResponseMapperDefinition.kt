/*
 * Koin definition function that builds a new SavedCartResponseMapper through its no-argument
 * constructor, reading neither the scope nor the passed parameters.
 */
package me.dravezo.app.di

import me.dravezo.profile.data.util.SavedCartResponseMapper
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SavedCartResponseMapperDefinition : Function2<Scope, DefinitionParameters, SavedCartResponseMapper> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SavedCartResponseMapper =
        SavedCartResponseMapper()
}
