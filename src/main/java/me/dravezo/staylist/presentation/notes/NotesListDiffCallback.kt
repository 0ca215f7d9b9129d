/*
 * Tells DiffUtil how two lists of note cells relate, so the adapter updates only the rows that
 * changed. areItemsTheSame decides identity per cell kind: headers always match, note and edit
 * cells match by note id, and the add cell matches by its text. areContentsTheSame then decides
 * whether a matched pair needs rebinding by comparing text as well as id. Pairs of different kinds
 * fall through to equals.
 */
package me.dravezo.staylist.presentation.notes

import androidx.recyclerview.widget.DiffUtil

class NotesListDiffCallback(
    private val oldList: List<NoteCell>,
    private val newList: List<NoteCell>,
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]
        return when {
            oldItem is NoteCell.Header && newItem is NoteCell.Header -> true
            // An AddNote cell's identity is its text, so a different text counts as a different
            // item, not as changed contents.
            oldItem is NoteCell.AddNote && newItem is NoteCell.AddNote -> oldItem.text == newItem.text
            oldItem is NoteCell.EditNote && newItem is NoteCell.EditNote -> oldItem.hotelNote.id == newItem.hotelNote.id
            oldItem is NoteCell.Note && newItem is NoteCell.Note -> oldItem.hotelNote.id == newItem.hotelNote.id
            else -> oldItem == newItem
        }
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]
        return when {
            oldItem is NoteCell.Header && newItem is NoteCell.Header -> true
            oldItem is NoteCell.AddNote && newItem is NoteCell.AddNote -> oldItem.text == newItem.text
            oldItem is NoteCell.EditNote && newItem is NoteCell.EditNote -> oldItem.hotelNote.id == newItem.hotelNote.id && oldItem.text == newItem.text
            oldItem is NoteCell.Note && newItem is NoteCell.Note -> oldItem.hotelNote.id == newItem.hotelNote.id && oldItem.hotelNote.text == newItem.hotelNote.text
            else -> oldItem == newItem
        }
    }
}
