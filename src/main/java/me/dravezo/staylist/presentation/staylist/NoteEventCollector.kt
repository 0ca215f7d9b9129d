/*
 * Collects note events and passes each add, edit or delete event to the view model's matching
 * handler.
 */
package me.dravezo.staylist.presentation.staylist

import kotlinx.coroutines.flow.FlowCollector

import me.dravezo.core.system.notesnotifier.AddNewNoteEvent
import me.dravezo.core.system.notesnotifier.DeleteNoteEvent
import me.dravezo.core.system.notesnotifier.EditNoteEvent
import me.dravezo.core.system.notesnotifier.NoteEvent

class NoteEventCollector(
    private val viewModel: StaylistViewModel
) : FlowCollector<NoteEvent> {

    /**
     * Flow collection calls emit one value at a time, so handlers run in emission order.
     */
    override suspend fun emit(value: NoteEvent) {
        // Events of any other NoteEvent subtype match no branch and are ignored.
        when (value) {
            is AddNewNoteEvent -> {
                viewModel.handleAddNoteEvent(value)
            }
            is EditNoteEvent -> {
                viewModel.handleEditNoteEvent(value)
            }
            is DeleteNoteEvent -> {
                viewModel.handleDeleteNoteEvent(value)
            }
        }
    }

}
