/*
 * Binds a saved note row with its text, creation date, author avatar and name, and edit and delete
 * buttons that pass clicks to the listener.
 */
package me.dravezo.staylist.presentation.notes.viewholder

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import me.dravezo.core.domain.entity.HotelNote
import me.dravezo.core.extensions.formatMonthDayYear
import me.dravezo.core.extensions.getColor
import me.dravezo.core.extensions.loadAvatar
import me.dravezo.core.extensions.setDebounceClickListener
import me.dravezo.staylist.R
import me.dravezo.staylist.databinding.ItemNotesNoteBinding
import me.dravezo.staylist.presentation.notes.NotesListAdapter

class NoteViewHolder(
    view: View,
    private val listener: NotesListAdapter.Listener,
) : RecyclerView.ViewHolder(view) {

    private val binding = ItemNotesNoteBinding.bind(view)

    fun bind(note: HotelNote) = with(binding) {
        noteText.text = note.text

        date.text = itemView.context.getString(
            R.string.notes_added_date,
            note.createdAt.formatMonthDayYear()
        )

        authorAvatar.loadAvatar(note.user.profile.imageUrl)

        // Editable notes show the core_you string. Otherwise the row shows the display name, or
        // the username when the name is empty.
        authorUsername.text = when {
            note.canEdit -> itemView.context.getString(R.string.core_you)
            note.user.name.isNotEmpty() -> note.user.name
            else -> note.user.username
        }

        coloredLine.setBackgroundColor(
            itemView.getColor(
                if (note.canEdit) R.color.noteLineOrange else R.color.noteLineGreen
            )
        )

        // INVISIBLE, unlike GONE, keeps the buttons' space in the layout when an action is not
        // allowed.
        delete.visibility = if (note.canDelete) View.VISIBLE else View.INVISIBLE
        edit.visibility = if (note.canEdit) View.VISIBLE else View.INVISIBLE

        // Listeners are set again on every bind, so clicks report the note currently shown rather
        // than one from a recycled row.
        delete.setDebounceClickListener { listener.onDeleteClick(note) }
        edit.setDebounceClickListener { listener.onEditClick(note) }
    }
}
