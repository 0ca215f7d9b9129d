/*
 * Least-recently-used cache from string keys to string lists, holding up to 30 entries.
 */
package me.dravezo.core.data.cache

import android.util.LruCache

class YoutubeReviewsCache : LruCache<String, List<String>>(CACHE_SIZE) {

    companion object {

        private const val CACHE_SIZE = 30
    }
}
