/*
 * Groups search results into destination, stay, staylist and popular lists.
 */
package me.dravezo.search.domain.entity

data class SearchData(
    val destinations: List<SearchResult>,
    val stays: List<SearchResult>,
    val staylists: List<SearchResult>,
    val popular: List<SearchResult>,
) {
    /**
     * Ignores popular, so data holding only popular results still counts as empty.
     */
    fun isEmpty(): Boolean =
        destinations.isEmpty() && stays.isEmpty() && staylists.isEmpty()
}
