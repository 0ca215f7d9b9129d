/*
 * Supplies search data from three sources: API search results kept in a query-keyed cache, a
 * popular-destinations list fetched once and held in memory, and a recent-searches history stored
 * in the database. Results are converted to domain objects before being returned. addRecentSearch
 * flattens a SearchResult into one SearchHistory row. getRecentSearches rebuilds each row as
 * either a staylist result or a destination-style result, chosen by the stored type string.
 */
package me.dravezo.search.data.repository

import me.dravezo.core.data.storage.database.SSDatabase
import me.dravezo.core.data.storage.database.entity.SearchHistory
import me.dravezo.core.domain.entity.DestinationData
import me.dravezo.core.domain.entity.SearchType
import me.dravezo.search.data.cache.SearchCache
import me.dravezo.search.data.networking.SearchApi
import me.dravezo.search.domain.entity.SearchData
import me.dravezo.search.domain.entity.SearchResult
import me.dravezo.search.domain.entity.StaylistData

class SearchRepository(
    private val api: SearchApi,
    private val searchCache: SearchCache,
    private val database: SSDatabase,
) {
    /**
     * Filled by the first getPopularDestinations call that gets entries back, then reused by later
     * calls.
     */
    private val popularDestinations = mutableListOf<SearchResult>()

    /**
     * A cache hit skips the network. On a miss the API response data is stored under the query.
     * Mapping to domain form runs on every call, including cache hits.
     */
    suspend fun search(query: String): SearchData {
        val data = searchCache.get(query) ?: api
            .search(query)
            .data
            .also {
                searchCache.put(query, it)
            }

        return data.mapToDomain()
    }

    suspend fun getPopularDestinations(): List<SearchResult> {
        // Only an empty list triggers a request. If the response's popular list is null or empty,
        // the next call asks the API again.
        if (popularDestinations.isEmpty()) {
            // The popular list comes from a search request with no query text.
            val response = api.search("")

            popularDestinations.addAll(
                response
                    .data
                    .popular
                    ?.map { destination ->
                        destination.mapToDomain()
                    }.orEmpty(),
            )
        }

        return popularDestinations
    }

    /**
     * Rows come back in the order getLast5 returns them. Staylist rows get blank location strings,
     * zero hotels and coordinates, and a StaylistData in which missing numbers default to 0 and
     * missing strings to empty.
     */
    suspend fun getRecentSearches(): List<SearchResult> =
        database
            .searchHistoryDao()
            .getLast5()
            .map { entity ->
                if (SearchType.createFromType(entity.type) == SearchType.STAYLIST) {
                    SearchResult(
                        id = entity.id,
                        title = entity.title,
                        subtitle = "",
                        country = "",
                        region = "",
                        city = "",
                        hotelsCount = 0,
                        type = SearchType.STAYLIST,
                        latitude = 0.0,
                        longitude = 0.0,
                        destinationData = null,
                        staylistData =
                            StaylistData(
                                id = entity.id.toInt(),
                                emoji = entity.emoji.orEmpty(),
                                timesSaved = entity.timesSaved ?: 0,
                                timesViewed = entity.timesViewed ?: 0,
                                authorId = entity.authorId ?: 0,
                                authorUsername = entity.authorUsername.orEmpty(),
                                authorName = entity.authorName.orEmpty(),
                                placesCount = entity.placesCount ?: 0,
                            ),
                    )
                } else {
                    // Non-staylist rows restore their stored location fields, and getType turns
                    // any type string it does not list into UNKNOWN.
                    SearchResult(
                        id = entity.id,
                        title = entity.title,
                        subtitle = entity.subtitle,
                        country = entity.country,
                        region = entity.region,
                        city = entity.city,
                        hotelsCount = entity.hotelsCount,
                        type = getType(entity.type),
                        latitude = entity.latitude,
                        longitude = entity.longitude,
                        destinationData =
                            if (entity.destinationId != null &&
                                entity.destinationType != null &&
                                entity.destinationTitle != null &&
                                entity.destinationLatitude != null &&
                                entity.destinationLongitude != null
                            ) {
                                // DestinationData is rebuilt only when all five destination
                                // columns are non-null. A row missing any of them, such as an id
                                // with no title, gets null.
                                DestinationData(
                                    id = entity.destinationId!!,
                                    type = entity.destinationType!!,
                                    title = entity.destinationTitle!!,
                                    latitude = entity.destinationLatitude!!,
                                    longitude = entity.destinationLongitude!!,
                                )
                            } else {
                                null
                            },
                    )
                }
            }

    /**
     * Stores the item as a history row stamped with the current time, holding the count at five
     * when it starts at five or fewer.
     */
    suspend fun addRecentSearch(item: SearchResult) {
        val dao = database.searchHistoryDao()
        val list = dao.getAll()

        // Keep at most five entries: drop the oldest (getAll is oldest first) unless the item is
        // already stored
        if (list.size >= 5) {
            // For example, with stored ids A–E, adding F deletes A and leaves five rows. Re-adding
            // C deletes nothing before the insert. With more than five rows, only one is removed
            // per call.
            if (list.firstOrNull { it.id == item.id } == null) {
                dao.delete(list.first())
            }
        }

        // Destination columns are filled only when destinationData is set, and staylist columns
        // only when staylistData is set; the rest stay null. The type is saved as typeName, which
        // createFromType and getType read back.
        dao.insert(
            SearchHistory(
                id = item.id,
                title = item.title,
                subtitle = item.subtitle,
                country = item.country,
                region = item.region,
                city = item.city,
                hotelsCount = item.hotelsCount,
                type = item.type.typeName,
                latitude = item.latitude,
                longitude = item.longitude,
                savedAt = System.currentTimeMillis(),
                destinationId = item.destinationData?.id,
                destinationType = item.destinationData?.type,
                destinationTitle = item.destinationData?.title,
                destinationLatitude = item.destinationData?.latitude,
                destinationLongitude = item.destinationData?.longitude,
                emoji = item.staylistData?.emoji,
                timesSaved = item.staylistData?.timesSaved,
                timesViewed = item.staylistData?.timesViewed,
                authorId = item.staylistData?.authorId,
                authorUsername = item.staylistData?.authorUsername,
                authorName = item.staylistData?.authorName,
                placesCount = item.staylistData?.placesCount,
            ),
        )
    }

    private fun getType(type: String): SearchType =
        when (type) {
            "landmark" -> SearchType.LANDMARK
            "airport" -> SearchType.AIRPORT
            "region" -> SearchType.REGION
            "city" -> SearchType.CITY
            "hotel" -> SearchType.HOTEL
            "district" -> SearchType.DISTRICT
            "country" -> SearchType.COUNTRY
            else -> SearchType.UNKNOWN
        }
}
