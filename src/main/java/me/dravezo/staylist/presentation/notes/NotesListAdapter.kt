/*
 * Shows NoteCell rows in a RecyclerView, mapping each cell kind to a view type and a holder.
 * setData replaces the whole list and runs DiffUtil only when both the old and new lists are
 * non-empty. The note, add and edit holders share one Listener, and the add and edit holders are
 * bound to their cell objects themselves. An add-note row gets its text listener when it attaches
 * to the window, and any TextWatcherViewHolder has its watchers cleared when it detaches.
 */
package me.dravezo.staylist.presentation.notes

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import me.dravezo.core.domain.entity.HotelNote
import me.dravezo.core.extensions.dpToPixel
import me.dravezo.staylist.R
import me.dravezo.staylist.databinding.ItemNotesHeaderBinding
import me.dravezo.staylist.presentation.notes.viewholder.AddNoteViewHolder
import me.dravezo.staylist.presentation.notes.viewholder.EditNoteViewHolder
import me.dravezo.staylist.presentation.notes.viewholder.NoteViewHolder
import me.dravezo.staylist.presentation.notes.viewholder.TextWatcherViewHolder

class NotesListAdapter(
    private val listener: Listener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * getItemCount, getItemViewType and onBindViewHolder all read rows from this list by position,
     * so it must change in step with the notify calls.
     */
    private val cells = arrayListOf<NoteCell>()

    fun setData(newCells: List<NoteCell>) {
        when {
            // On the first fill or on a clear, a full refresh is done and no diff is computed.
            cells.isEmpty() -> {
                cells.addAll(newCells)
                notifyDataSetChanged()
            }
            newCells.isEmpty() -> {
                cells.clear()
                notifyDataSetChanged()
            }
            else -> {
                // NotesListDiffCallback reads cells as the old list, so the diff must finish
                // before cells is cleared below; false turns off move detection.
                DiffUtil.calculateDiff(
                    NotesListDiffCallback(oldList = cells, newList = newCells),
                    false
                ).dispatchUpdatesTo(this)
                cells.clear()
                cells.addAll(newCells)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            VIEW_TYPE_HEADER -> {
                NotesHeaderViewHolder(view = inflater.inflate(R.layout.item_notes_header, parent, false))
            }
            VIEW_TYPE_NOTE -> {
                NoteViewHolder(
                    view = inflater.inflate(R.layout.item_notes_note, parent, false),
                    listener = listener
                )
            }
            VIEW_TYPE_ADD_NOTE -> {
                AddNoteViewHolder(
                    view = inflater.inflate(R.layout.item_notes_add_note, parent, false),
                    listener = listener
                )
            }
            VIEW_TYPE_EDIT_NOTE -> {
                EditNoteViewHolder(
                    view = inflater.inflate(R.layout.item_notes_edit_note, parent, false),
                    listener = listener
                )
            }
            VIEW_TYPE_EMPTY -> {
                EmptyViewHolder(
                    view = inflater.inflate(R.layout.item_notes_empty, parent, false)
                )
            }
            // The space row has no layout file: it is a plain View 1 pixel wide, and its height is
            // 80 dp converted with dpToPixel.
            VIEW_TYPE_SPACE -> {
                SpaceViewHolder(
                    view = View(parent.context).apply {
                        layoutParams = RecyclerView.LayoutParams(
                            1,
                            parent.dpToPixel(80).toInt()
                        )
                    }
                )
            }
            else -> {
                // This is reached only if getItemViewType returns a value that is not handled
                // above.
                throw IllegalArgumentException("Unknown viewType $viewType")
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The casts rely on getItemViewType giving each position the holder type that matches its
        // cell; Empty and Space holders need no binding.
        when (holder) {
            is NotesHeaderViewHolder -> holder.bind()
            is NoteViewHolder -> holder.bind(note = (cells[position] as NoteCell.Note).hotelNote)
            is AddNoteViewHolder -> holder.bind(addCell = cells[position] as NoteCell.AddNote)
            is EditNoteViewHolder -> holder.bind(editCell = cells[position] as NoteCell.EditNote)
        }
    }

    /**
     * Only AddNoteViewHolder gets setupTextChangedListener on attach; the detach step clears
     * watchers for every TextWatcherViewHolder.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        when (holder) {
            is AddNoteViewHolder -> holder.setupTextChangedListener()
        }
    }

    /**
     * Watchers are cleared before the superclass call, so a detached or recycled view stops
     * reporting text changes.
     */
    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        when (holder) {
            is TextWatcherViewHolder -> holder.clearWatchers()
        }
        super.onViewDetachedFromWindow(holder)
    }

    override fun getItemCount() = cells.size

    /**
     * The when is exhaustive over the sealed NoteCell, so a new cell kind fails to compile until
     * it is given a view type here.
     */
    override fun getItemViewType(position: Int): Int {
        return when (cells[position]) {
            is NoteCell.Note -> VIEW_TYPE_NOTE
            is NoteCell.AddNote -> VIEW_TYPE_ADD_NOTE
            is NoteCell.EditNote -> VIEW_TYPE_EDIT_NOTE
            is NoteCell.Empty -> VIEW_TYPE_EMPTY
            is NoteCell.Header -> VIEW_TYPE_HEADER
            is NoteCell.Space -> VIEW_TYPE_SPACE
        }
    }

    private class NotesHeaderViewHolder(
        view: View
    ) : RecyclerView.ViewHolder(view) {

        private val binding = ItemNotesHeaderBinding.bind(view)

        fun bind() {
            binding.title.setText(R.string.profile_notes_title)
        }
    }

    private class EmptyViewHolder(
        view: View
    ) : RecyclerView.ViewHolder(view)

    private class SpaceViewHolder(
        view: View
    ) : RecyclerView.ViewHolder(view)

    /**
     * These callbacks are handed to the note, add and edit holders in onCreateViewHolder.
     */
    interface Listener {
        fun onNoteTextChange(isTextEmpty: Boolean)
        fun onEditClick(note: HotelNote)
        fun onDeleteClick(note: HotelNote)
        fun scrollToLastCell()
    }

    /**
     * The values only need to be distinct; they link getItemViewType to onCreateViewHolder.
     */
    companion object {
        private const val VIEW_TYPE_HEADER = 1
        private const val VIEW_TYPE_NOTE = 2
        private const val VIEW_TYPE_ADD_NOTE = 3
        private const val VIEW_TYPE_EDIT_NOTE = 4
        private const val VIEW_TYPE_EMPTY = 5
        private const val VIEW_TYPE_SPACE = 6
    }
}
