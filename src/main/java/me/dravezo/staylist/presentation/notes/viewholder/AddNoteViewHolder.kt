/*
 * Binds the add-note row: it shows the cell's draft text, then focuses the input after a short
 * delay and opens the keyboard. Typed text is trimmed, stored back in the bound cell, and the
 * listener is told whether it is empty. Call bind before setupTextChangedListener or
 * clearWatchers, because both use the lateinit watcher that bind creates.
 */
package me.dravezo.staylist.presentation.notes.viewholder

import android.text.Editable
import android.text.TextWatcher
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import me.dravezo.core.extensions.showKeyboard
import me.dravezo.staylist.databinding.ItemNotesAddNoteBinding
import me.dravezo.staylist.presentation.notes.NoteCell
import me.dravezo.staylist.presentation.notes.NotesListAdapter

class AddNoteViewHolder(
    view: View,
    private val listener: NotesListAdapter.Listener,
) : RecyclerView.ViewHolder(view), TextWatcherViewHolder {

    private val binding = ItemNotesAddNoteBinding.bind(view)

    private lateinit var cell: NoteCell.AddNote
    private lateinit var noteTextWatcher: NotifyWatcher

    fun bind(addCell: NoteCell.AddNote): Unit = with(binding) {
        this@AddNoteViewHolder.cell = addCell
        noteTextWatcher = NotifyWatcher()


        // The initial emptiness is reported here because the watcher is not attached yet, so the
        // setText below triggers no callback.
        listener.onNoteTextChange(this@AddNoteViewHolder.cell.text.isEmpty())
        noteInput.setText(this@AddNoteViewHolder.cell.text)

        noteInput.postDelayed({
            noteInput.requestFocus()
            noteInput.setSelection(noteInput.length())
            noteInput.showKeyboard()
        }, 80)
    }

    fun setupTextChangedListener() {
        binding.noteInput.addTextChangedListener(noteTextWatcher)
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
            // Trimming stores a draft of only spaces, such as "   ", as "", which is then reported
            // as empty.
            cell.text = binding.noteInput.text.toString().trim()
            listener.onNoteTextChange(cell.text.isEmpty())
        }
    }
}
