/*
 * Forwards staylist and emoji operations one-to-one to StaylistsRepository and adds no logic of
 * its own. Every method is suspend, and repository exceptions pass to the caller.
 */
package me.dravezo.core.domain.interactor

import me.dravezo.core.data.repository.StaylistsRepository
import me.dravezo.core.domain.entity.Emoji
import me.dravezo.core.domain.entity.EmojiCategories
import me.dravezo.core.domain.entity.Staylist

class StaylistsInteractor(private val repository: StaylistsRepository) {
    /**
     * fromStaylistId defaults to null, so callers that omit it send null to the repository.
     */
    suspend fun addToLatestStaylist(placeId: String, noteText: String, fromStaylistId: Int? = null): Staylist {
        return repository.addToLatestStaylist(placeId, noteText, fromStaylistId)
    }

    suspend fun getStaylists(placeId: String): List<Staylist> {
        return repository.getStaylists(placeId)
    }

    suspend fun getEmojis(): EmojiCategories {
        return repository.getEmojis()
    }
    
    suspend fun searchEmojis(query: String): List<Emoji> {
        return repository.searchEmojis(query)
    }

    suspend fun createStaylist(name: String, emoji: String): Staylist {
        return repository.createStayilist(name, emoji)
    }

    /**
     * Unlike createStaylist, emoji is nullable here and is forwarded as is, null included.
     */
    suspend fun updateStaylist(staylistId: Int, name: String, emoji: String?): Staylist {
        return repository.updateStayilist(staylistId, name, emoji)
    }

    suspend fun deleteStaylist(staylistId: Int) {
        repository.deleteStaylist(staylistId)
    }

    /**
     * Each pair couples a staylist id with a Boolean; the list goes through unchanged, so the
     * repository decides what each flag means.
     */
    suspend fun addPlaceToStaylists(placeId: String, staylists: List<Pair<Int, Boolean>>) {
        repository.addPlaceToStaylists(placeId, staylists)
    }

    suspend fun saveStaylist(staylistId: Int): Staylist {
        return repository.saveStaylist(staylistId)
    }
}
