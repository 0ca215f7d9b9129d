/*
 * Marker type for NotesNotifier's flow; its send overloads accept only the add, edit and delete
 * events.
 */
package me.dravezo.core.system.notesnotifier

interface NoteEvent
