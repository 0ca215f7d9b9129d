/*
 * Provides ProfileRepository to Koin by resolving its six constructor dependencies from the scope
 * on each call.
 */
package me.dravezo.app.di

import me.dravezo.profile.data.repository.ProfileRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ProfileRepositoryDefinition : (Scope, DefinitionParameters) -> ProfileRepository {

    /**
     * Whether the result is shared depends on how this definition is registered.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ProfileRepository =
        ProfileRepository(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get()
        )
}
