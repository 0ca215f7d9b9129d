/*
 * Passes each note call (add a note for a hotel in a staylist, change a note's text, delete a
 * note) to NotesRepository with its arguments unchanged, and returns the repository's result.
 */
package me.dravezo.staylist.domain.interactor

import me.dravezo.core.domain.entity.HotelNote
import me.dravezo.staylist.data.repository.NotesRepository

class NotesInteractor(
    private val repository: NotesRepository
) {
    suspend fun addNewNote(staylistId: Int, hotelId: String, text: String): HotelNote {
        return repository.addNewNote(staylistId, hotelId, text)
    }

    suspend fun updateNote(noteId: Int, text: String): HotelNote {
        return repository.updateNote(noteId, text)
    }

    suspend fun deleteNote(noteId: Int) {
        return repository.deleteNote(noteId)
    }
}
