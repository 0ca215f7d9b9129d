/*
 * Resolves a SearchParametersProvider from Koin each time it is invoked, passing the stored
 * qualifier and parameters factory through; the result is not kept, so every call repeats the
 * lookup.
 */
package me.dravezo.staylist.presentation.staylist

import android.content.ComponentCallbacks
import me.dravezo.core.presentation.global.SearchParametersProvider
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier

class SearchParametersProviderLookup(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> DefinitionParameters)?,
) : () -> Any {

    override fun invoke(): Any {
        val getKoin = callbacks.getKoin()
        // The lookup goes through the root scope only.
        val rootScope = getKoin._scopeRegistry.rootScope
        return rootScope.get<SearchParametersProvider>(qualifier, parameters)
    }
}
