/*
 * Passes note operations through to `StaylistApi`. Add and update unwrap the response's `data` and
 * map it to a domain `HotelNote`, while delete returns nothing. Every method suspends, so callers
 * need a coroutine.
 */
package me.dravezo.staylist.data.repository

import me.dravezo.core.data.networking.StaylistApi
import me.dravezo.core.domain.entity.HotelNote

class NotesRepository(private val api: StaylistApi) {

    suspend fun addNewNote(staylistId: Int, hotelId: String, text: String): HotelNote {
        return api.addNewNote(staylistId, hotelId, text).data.mapToDomain()
    }

    suspend fun updateNote(noteId: Int, text: String): HotelNote {
        return api.updateNote(noteId, text).data.mapToDomain()
    }

    suspend fun deleteNote(noteId: Int) {
        api.deleteNote(noteId)
    }
}
