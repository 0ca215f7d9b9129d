/*
 * Defines the row kinds of the notes list: stateless objects, a saved HotelNote, or AddNote and
 * EditNote, whose text is mutable.
 */
package me.dravezo.staylist.presentation.notes

import me.dravezo.core.domain.entity.HotelNote

sealed class NoteCell {
    object Header : NoteCell()
    data class Note(val hotelNote: HotelNote) : NoteCell()
    data class AddNote(var text: String) : NoteCell()
    data class EditNote(var text: String, val hotelNote: HotelNote) : NoteCell()
    object Empty : NoteCell()
    object Space : NoteCell()
}
