/*
 * Keeps at most 15 search response data entries by string key, evicting the least recently used
 * entry first.
 */
package me.dravezo.search.data.cache

import android.util.LruCache
import me.dravezo.search.data.model.response.SearchResponse

class SearchCache : LruCache<String, SearchResponse.Data>(CACHE_SIZE) {
    companion object {
        private const val CACHE_SIZE = 15
    }
}
