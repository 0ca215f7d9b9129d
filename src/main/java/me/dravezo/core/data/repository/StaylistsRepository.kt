/*
 * Manages staylists through the staylist API (create, update, delete, copy, add places) and
 * supplies emoji picker data from a bundled JSON resource. Emoji data is parsed on the first
 * getEmojis call and kept in memory. That same call fills a flat list used by searchEmojis, so
 * search finds nothing until getEmojis has run. Place-to-staylist requests encode staylist ids
 * into map keys of the form staylist_id[id].
 */
package me.dravezo.core.data.repository

import android.text.Spannable
import androidx.emoji.text.EmojiCompat
import com.google.gson.Gson
import java.util.Scanner
import me.dravezo.core.R
import me.dravezo.core.data.model.response.EmojiCategories as EmojiCategoriesResponse
import me.dravezo.core.data.networking.StaylistApi
import me.dravezo.core.data.storage.SSPreferencesManager
import me.dravezo.core.data.util.ResponseSortingUtil
import me.dravezo.core.domain.entity.Emoji
import me.dravezo.core.domain.entity.EmojiCategories
import me.dravezo.core.domain.entity.Staylist
import me.dravezo.core.system.ResourceManager

class StaylistsRepository(
        private val staylistApi: StaylistApi,
        private val preferencesManager: SSPreferencesManager,
        private val resourceManager: ResourceManager,
        private val sortingUtil: ResponseSortingUtil
) {

    /**
     * Holds the parsed emoji categories, which stay null until the first getEmojis call; after
     * that they are reused without rereading the resource.
     */
    private var emojiCategories: EmojiCategories? = null
    /**
     * Holds every emoji and each of its alternative forms in one list, built from emojiCategories
     * for searching.
     */
    private val emojisForSearch = mutableListOf<Emoji>()

    suspend fun addToLatestStaylist(placeId: String?, noteText: String?, fromStaylistId: Int? = null): Staylist {
        val staylistsData = HashMap<String, String?>()
        staylistsData["hotel_id"] = placeId
        // A lastStaylistId of 0 is treated as no last staylist, so only hotel_id and any copy
        // source are sent.
        if (preferencesManager.lastStaylistId != 0)
            staylistsData["staylist_id[${preferencesManager.lastStaylistId}]"] = "true"
        // Copy from the given staylist when one is set
        if (fromStaylistId != null) {
            staylistsData["from_staylist_id"] = fromStaylistId.toString()
        }
        return staylistApi.addPlaceToLatestStaylist(staylistsData, noteText).data.mapToDomain()
    }

    suspend fun getStaylists(placeId: String?): List<Staylist> {
        return staylistApi.getMyStaylists(placeId).data.map { it.mapToDomain() }
    }

    suspend fun getEmojis(): EmojiCategories {
        if (emojiCategories == null) {
            val inputStream = resourceManager.getRaw(R.raw.emoji_grouped)
            // The \\A delimiter matches only the start of input, so next() returns the whole
            // stream as a single string, and use closes the scanner afterwards.
            val jsonString = Scanner(inputStream).use { it.useDelimiter("\\A").next() }
            emojiCategories = Gson().fromJson(jsonString, EmojiCategoriesResponse::class.java).mapToDomain()
            fillEmojisForSearch(emojiCategories!!)
        }
        return emojiCategories!!
    }

    suspend fun searchEmojis(query: String): List<Emoji> {
        val compat = EmojiCompat.get()
        // EmojiCompat returns a Spannable only when it recognised emoji to replace. A plain text
        // query therefore matches emoji names case-insensitively, while an emoji query must equal
        // an emoji character exactly.
        val isTextSearch = compat.process(query, 0, query.length, Int.MAX_VALUE, EmojiCompat.REPLACE_STRATEGY_ALL) !is Spannable
        return emojisForSearch.filter {
            if (isTextSearch)
                it.name.contains(query, ignoreCase = true)
            else
                it.char == query
        }
    }

    suspend fun createStayilist(name: String?, emoji: String?): Staylist {
        return staylistApi.createStaylist(name, emoji, false).data.mapToDomain()
    }

    suspend fun updateStayilist(staylistId: Int, name: String?, emoji: String?): Staylist {
        return staylistApi.updateStaylist(staylistId, name, emoji, false).data.mapToDomain()
    }

    suspend fun deleteStaylist(staylistId: Int) {
        staylistApi.deleteStaylist(staylistId)
    }

    suspend fun addPlaceToStaylists(placeId: String?, staylists: List<Pair<Int, Boolean>>) {
        val staylistsData = HashMap<String, Boolean>()
        staylists.forEach {
            val (id, selected) = it
            // A repeated id overwrites the earlier entry, so the last pair for that id sets its
            // value.
            staylistsData["staylist_id[$id]"] = selected
        }
        staylistApi.syncStaylists(placeId, staylistsData)
    }

    suspend fun saveStaylist(staylistId: Int): Staylist {
        return staylistApi.copyStaylist(staylistId).data.mapToDomain()
    }

    /* Private */

    private fun fillEmojisForSearch(emojiCats: EmojiCategories) {
        // Clearing first keeps the list from doubling if the categories are filled again.
        emojisForSearch.clear()
        fillEmojisFrom(emojiCats.smiles)
        fillEmojisFrom(emojiCats.peoples)
        fillEmojisFrom(emojiCats.animalsNature)
        fillEmojisFrom(emojiCats.foodDrink)
        fillEmojisFrom(emojiCats.travel)
        fillEmojisFrom(emojiCats.activities)
        fillEmojisFrom(emojiCats.objects)
        fillEmojisFrom(emojiCats.flags)
    }

    private fun fillEmojisFrom(category: List<Emoji>) {
        category.forEach {
            // Both branches add the base emoji; alternatives, when present, follow directly after
            // it in the search list.
            if (it.alt == null) emojisForSearch.add(it)
            else {
                emojisForSearch.add(it)
                emojisForSearch.addAll(it.alt!!)
            }
        }
    }
}
