/*
 * Builds a HotelInfoRepository from four scope lookups: the network API, the preferences manager,
 * the database and the YouTube reviews cache.
 */
package me.dravezo.app.di

import me.dravezo.core.data.cache.YoutubeReviewsCache
import me.dravezo.core.data.networking.BComApi
import me.dravezo.core.data.repository.HotelInfoRepository
import me.dravezo.core.data.storage.SSPreferencesManager
import me.dravezo.core.data.storage.database.SSDatabase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object HotelInfoRepositoryFactory : Function2<Scope, DefinitionParameters, HotelInfoRepository> {
    /**
     * All four dependencies are resolved in argument order each time invoke runs, and a missing
     * definition for any of them throws before the repository is constructed.
     */
    override fun invoke(factory: Scope, it: DefinitionParameters): HotelInfoRepository =
        HotelInfoRepository(
            factory.get<BComApi>(),
            factory.get<SSPreferencesManager>(),
            factory.get<SSDatabase>(),
            factory.get<YoutubeReviewsCache>()
        )
}
