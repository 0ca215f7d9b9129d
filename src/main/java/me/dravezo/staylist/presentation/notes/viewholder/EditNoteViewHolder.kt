/*
 * Binds the row that edits an existing note: it fills the input with the cell's text, selects all
 * of it and shows the keyboard once the view is posted. Each edit is trimmed, stored back in the
 * cell and reported to the listener as empty or not.
 */
package me.dravezo.staylist.presentation.notes.viewholder

import android.text.Editable
import android.text.TextWatcher
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import me.dravezo.core.extensions.showKeyboard
import me.dravezo.staylist.databinding.ItemNotesEditNoteBinding
import me.dravezo.staylist.presentation.notes.NoteCell
import me.dravezo.staylist.presentation.notes.NotesListAdapter

class EditNoteViewHolder(
    view: View,
    private val listener: NotesListAdapter.Listener,
) : RecyclerView.ViewHolder(view), TextWatcherViewHolder {

    private val binding = ItemNotesEditNoteBinding.bind(view)

    private lateinit var cell: NoteCell.EditNote
    private lateinit var noteTextWatcher: NotifyWatcher

    fun bind(editCell: NoteCell.EditNote): Unit = with(binding) {
        this@EditNoteViewHolder.cell = editCell
        // Each bind creates a new watcher and drops the old reference, so clearWatchers must run
        // before rebinding to detach the previous watcher.
        noteTextWatcher = NotifyWatcher()

        // The watcher is attached before setText, so filling the input already stores the trimmed
        // text in the cell and notifies the listener.
        noteInput.addTextChangedListener(noteTextWatcher)
        noteInput.setText(this@EditNoteViewHolder.cell.text)
        noteInput.requestFocus()

        noteInput.setSelection(noteInput.length())
        noteInput.setSelectAllOnFocus(true)
        noteInput.selectAll()

        noteInput.post { noteInput.showKeyboard() }
    }

    override fun clearWatchers() {
        binding.noteInput.removeTextChangedListener(noteTextWatcher)
    }

    inner class NotifyWatcher : TextWatcher {

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            /* Do nothing */
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            /* Do nothing */
        }

        override fun afterTextChanged(s: Editable) {
            cell.text = binding.noteInput.text.toString().trim()
            listener.onNoteTextChange(cell.text.isEmpty())
        }
    }
}
