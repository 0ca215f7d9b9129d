/*
 * Sends each note add, edit or delete event through one shared flow to every current collector of
 * notifier.
 */
package me.dravezo.core.system.notesnotifier

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * This class is responsible for sending events on note actions
 *
 */
class NotesNotifier {

    /**
     * With default settings the flow keeps no replay and no buffer, so emit suspends until
     * collectors take the event, and any event sent while nothing is collecting is lost.
     */
    private val channel = MutableSharedFlow<NoteEvent>()
    val notifier: Flow<NoteEvent> = channel.asSharedFlow()

    suspend fun send(event: AddNewNoteEvent) = channel.emit(event)
    suspend fun send(event: EditNoteEvent) = channel.emit(event)
    suspend fun send(event: DeleteNoteEvent) = channel.emit(event)
}
