/*
 * NoteEvent that carries a hotel id and the HotelNote that was added, sent through
 * NotesNotifier.send.
 */
package me.dravezo.core.system.notesnotifier

import me.dravezo.core.domain.entity.HotelNote

data class AddNewNoteEvent(
    val hotelId: String,
    val note: HotelNote
) : NoteEvent
