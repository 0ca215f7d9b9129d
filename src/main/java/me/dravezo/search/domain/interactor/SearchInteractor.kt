/*
 * Passes search, popular-destination and recent-search calls straight to the repository without
 * changes; all four are suspend functions, so they must be called from a coroutine.
 */
package me.dravezo.search.domain.interactor

import me.dravezo.search.data.repository.SearchRepository
import me.dravezo.search.domain.entity.SearchResult

class SearchInteractor(
    private val repository: SearchRepository
) {
    suspend fun search(query: String) = repository.search(query)

    suspend fun getPopularDestinations() = repository.getPopularDestinations()

    suspend fun getRecentSearches() = repository.getRecentSearches()

    suspend fun addRecentSearch(item: SearchResult) {
        repository.addRecentSearch(item)
    }
}
