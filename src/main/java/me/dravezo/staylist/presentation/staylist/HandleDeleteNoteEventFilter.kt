/*
 * Predicate matching a note whose id equals the id of the note in a delete event; other fields are
 * not compared.
 */
package me.dravezo.staylist.presentation.staylist

import me.dravezo.core.domain.entity.HotelNote
import me.dravezo.core.system.notesnotifier.DeleteNoteEvent

class HandleDeleteNoteEventFilter(
    private val event: DeleteNoteEvent
) : (HotelNote) -> Boolean {

    override fun invoke(note: HotelNote): Boolean =
        note.id == event.note.id
}
