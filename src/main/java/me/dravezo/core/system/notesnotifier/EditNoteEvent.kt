/*
 * NoteEvent that carries a hotel id and the edited HotelNote, sent through NotesNotifier.send.
 */
package me.dravezo.core.system.notesnotifier

import me.dravezo.core.domain.entity.HotelNote

data class EditNoteEvent(
    val hotelId: String,
    val note: HotelNote
) : NoteEvent
