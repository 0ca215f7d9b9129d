/*
 * Creates a YoutubeReviewsCache for Koin with no dependencies taken from the scope.
 */
package me.dravezo.app.di

import me.dravezo.core.data.cache.YoutubeReviewsCache
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object YoutubeReviewsCacheDefinition : Function2<Scope, DefinitionParameters, YoutubeReviewsCache> {
    override fun invoke(single: Scope, params: DefinitionParameters): YoutubeReviewsCache {
        // Every call returns a new, empty cache, so any sharing comes only from how Koin registers
        // this definition.
        return YoutubeReviewsCache()
    }
}
