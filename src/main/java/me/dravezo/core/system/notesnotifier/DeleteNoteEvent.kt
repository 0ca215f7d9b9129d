/*
 * NoteEvent that carries a hotel id and the HotelNote being deleted, sent through
 * NotesNotifier.send.
 */
package me.dravezo.core.system.notesnotifier

import me.dravezo.core.domain.entity.HotelNote

data class DeleteNoteEvent(
    val hotelId: String,
    val note: HotelNote
) : NoteEvent
