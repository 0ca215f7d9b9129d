/*
 * Keeps the rows of one hotel's notes screen as a list of NoteCell values and drives adding,
 * editing and deleting those notes. init must run first, because it sets the lateinit hotel and
 * builds the starting list. Every click copies the current list, rewrites it and publishes the
 * copy through _uiData. onSaveClick uses isEditing to choose between the update call and the add
 * call on the interactor. Once the interactor call succeeds, the matching open cell becomes a
 * plain Note, and a NotesNotifier event carries the change to other listeners.
 */
package me.dravezo.staylist.presentation.notes

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import me.dravezo.core.data.model.analytics.AnalyticsManager
import me.dravezo.core.data.storage.SSPreferencesManager
import me.dravezo.core.domain.entity.Hotel
import me.dravezo.core.domain.entity.HotelNote
import me.dravezo.core.domain.interactor.StaylistsInteractor
import me.dravezo.core.presentation.global.SingleEventLiveData
import me.dravezo.core.presentation.hotel.popup.DestinationPopupViewModel
import me.dravezo.core.system.NetworkUtils
import me.dravezo.core.system.ResourceManager
import me.dravezo.core.system.notesnotifier.AddNewNoteEvent
import me.dravezo.core.system.notesnotifier.DeleteNoteEvent
import me.dravezo.core.system.notesnotifier.EditNoteEvent
import me.dravezo.core.system.notesnotifier.NotesNotifier
import me.dravezo.core.system.staylistnotifier.StaylistNotifier
import me.dravezo.staylist.domain.interactor.NotesInteractor

class NotesListViewModel(
    private val interactor: NotesInteractor,
    private val networkUtils: NetworkUtils,
    private val resourceManager: ResourceManager,
    private val analyticsManager: AnalyticsManager,
    private val notesNotifier: NotesNotifier,
    staylistsInteractor: StaylistsInteractor,
    staylistNotifier: StaylistNotifier,
    preferencesManager: SSPreferencesManager
) : DestinationPopupViewModel(
    staylistsInteractor, staylistNotifier, preferencesManager, analyticsManager
) {
    /**
     * Sent as the owner flag in the save and edit analytics events.
     */
    var collaborationHost = false
    /**
     * Assigned only in init; reading it before init throws UninitializedPropertyAccessException.
     */
    lateinit var hotel: Hotel
    var staylistTitle: String = ""
    /**
     * Header is always the first row. The other shapes init builds are [Header, Note…, AddNote?,
     * Space], [Header, AddNote, Space] and [Header, Empty, Space].
     */
    private val _uiData = MutableLiveData<List<NoteCell>>()
    val uiData: LiveData<List<NoteCell>> get() = _uiData
    private val _scrollToLastCell = SingleEventLiveData<Boolean>()
    val scrollToLastCell: LiveData<Boolean> get() = _scrollToLastCell
    private val _showSaveLoading = SingleEventLiveData<Boolean>()
    val showSaveLoading: LiveData<Boolean> get() = _showSaveLoading
    private val _showSaveButton = SingleEventLiveData<Boolean>()
    val showSaveButton: LiveData<Boolean> get() = _showSaveButton
    private val _noInternetMessage = SingleEventLiveData<String>()
    val noInternetMessage: LiveData<String> get() = _noInternetMessage
    private val _addNoteErrorMessage = SingleEventLiveData<String>()
    private val _editNoteErrorMessage = SingleEventLiveData<String>()
    private val _hideKeyboard = SingleEventLiveData<Unit>()
    val hideKeyboard: LiveData<Unit> get() = _hideKeyboard
    /**
     * onSaveClick reads this flag to choose the edit or the add path. onEditClick sets it to true
     * and onNewNoteClick sets it to false.
     */
    var isEditing = false

    private val deleteNoteErrorHandler = CoroutineExceptionHandler { _, exception ->
        handleBaseCoroutineException(_addNoteErrorMessage, exception, resourceManager)
    }

    /**
     * Clears the save spinner before the error is routed, so the screen does not stay in the
     * loading state after a failed add.
     */
    private val addNoteErrorHandler = CoroutineExceptionHandler { _, exception ->
        _showSaveLoading.value = false
        handleBaseCoroutineException(_addNoteErrorMessage, exception, resourceManager)
    }

    private val editNoteErrorHandler = CoroutineExceptionHandler { _, exception ->
        _showSaveLoading.value = false
        handleBaseCoroutineException(_editNoteErrorMessage, exception, resourceManager)
    }

    /**
     * For a hotel with two notes and addNote true, the list is [Header, Note, Note, AddNote(""),
     * Space], and the scroll and save-button events fire. With no notes and addNote false, it is
     * [Header, Empty, Space], and no save-button event is posted.
     */
    fun init(
        staylistId: Int,
        staylistTitle: String,
        hotel: Hotel,
        addNote: Boolean,
        host: Boolean
    ) {
        // staylistId is not declared in this class; addNewNote later sends it to the interactor.
        this.staylistId = staylistId
        this.staylistTitle = staylistTitle
        this.hotel = hotel
        this.collaborationHost = host
        val notesList = ArrayList<NoteCell>()
        notesList.add(NoteCell.Header)
        if (hotel.notes.isNotEmpty()) {
            notesList.addAll(hotel.notes.map { NoteCell.Note(it) })
            if (addNote) {
                notesList.add(NoteCell.AddNote(""))
            }
            notesList.add(NoteCell.Space)
            _uiData.value = notesList
            if (addNote) {
                // addNote is true inside this branch, so both events receive true.
                _scrollToLastCell.value = addNote
                _showSaveButton.value = addNote
            }
        } else {
            if (addNote) {
                notesList.add(NoteCell.AddNote(""))
                _showSaveButton.value = true
            } else {
                notesList.add(NoteCell.Empty)
            }
            notesList.add(NoteCell.Space)
            _uiData.value = notesList
        }
    }

    /**
     * When offline, the only effect is the no-internet message. When online, the delete request is
     * launched, and the list is rewritten at once without waiting for that request to finish.
     */
    fun onDeleteClick(note: HotelNote) {
        if (isOnline()) {
            uiScope.launch(deleteNoteErrorHandler) {
                interactor.deleteNote(note.id)
            }
            // If no list has been published yet, the delete request is still launched, but no rows
            // change and no DeleteNoteEvent is sent.
            if (_uiData.value != null) {
                val notesList = ArrayList(_uiData.value!!)
                // The trailing Space is removed along with the note, so that the correct tail can
                // be appended afterwards. For example, deleting note 1 from [Header, Note(1),
                // Space] leaves [Header]. No note, add or edit cell remains, so Empty is appended
                // and the list becomes [Header, Empty].
                notesList.removeAll { it is NoteCell.Note && it.hotelNote.id == note.id || it is NoteCell.Space }
                if (notesList.any { it is NoteCell.Note || it is NoteCell.AddNote || it is NoteCell.EditNote }) {
                    notesList.add(NoteCell.Space)
                } else {
                    notesList.add(NoteCell.Empty)
                }
                _uiData.value = notesList
                uiScope.launch {
                    notesNotifier.send(
                        DeleteNoteEvent(
                            hotelId = hotel.id,
                            note = note
                        )
                    )
                }
            }
        } else {
            _noInternetMessage.value =
                resourceManager.getString(me.dravezo.core.R.string.error_slow_or_no_internet_connection)
        }
    }

    fun onEditClick(note: HotelNote) {
        logEditNote(note.text)
        if (_uiData.value != null) {
            val notesList = ArrayList(_uiData.value!!)
            // An open edit cell goes back to its stored hotelNote, so unsaved edited text is
            // dropped; this also logs an add-note cancel when an add or edit cell was open.
            changeEditCellToNoteCell(notesList)
            // Any open add cell is dropped together with its typed text. Empty is not removed
            // here.
            notesList.removeAll {
                it is NoteCell.AddNote || it is NoteCell.Space
            }
            // If no Note row has this id, only the cleanup above applies, but the save button and
            // isEditing are still set.
            changeNoteCellToEditCell(notesList, note)
            notesList.add(NoteCell.Space)
            _scrollToLastCell.value = false
            _uiData.value = notesList
            _showSaveButton.value = true
            isEditing = true
        }
    }

    /**
     * Removes the Empty placeholder, so [Header, Empty, Space] becomes [Header, AddNote(""),
     * Space]. An add cell that was already open is replaced by a blank one.
     */
    fun onNewNoteClick() {
        logNewNote()
        if (_uiData.value != null) {
            val notesList = ArrayList(_uiData.value!!)
            changeEditCellToNoteCell(notesList)
            notesList.removeAll {
                it is NoteCell.AddNote || it is NoteCell.Space || it is NoteCell.Empty
            }
            notesList.add(NoteCell.AddNote(""))
            notesList.add(NoteCell.Space)
            _uiData.value = notesList
            _scrollToLastCell.value = true
            _showSaveButton.value = true
            isEditing = false
        }
    }

    fun isOnline() = networkUtils.isOnline()

    /**
     * The spinner and keyboard events are posted before the branch, so they fire for both the edit
     * path and the add path.
     */
    fun onSaveClick() {
        _showSaveLoading.value = true
        _hideKeyboard.value = Unit
        if (isEditing) {
            editNote()
        } else {
            addNewNote()
        }
    }

    private fun editNote() {
        logEditNoteSave()
        uiScope.launch(editNoteErrorHandler) {
            // Sends the text currently held by the edit cell, together with the id of the note it
            // was opened from.
            val note = findCurrentEditCell() ?: return@launch
            val newNote =
                interactor.updateNote(noteId = note.hotelNote.id, text = note.text)
            // Swaps the edit cell for the note returned by the interactor, not for the locally
            // typed text.
            changeEditCellToNoteCell(newNote)
            _showSaveLoading.value = false
            _showSaveButton.value = false
            notesNotifier.send(
                EditNoteEvent(
                    hotelId = hotel.id,
                    note = newNote
                )
            )
        }
    }

    private fun addNewNote() {
        uiScope.launch(addNoteErrorHandler) {
            // Only the first AddNote row is used; onNewNoteClick removes any earlier add cell, so
            // at most one should be present.
            val note = findCurrentAddCell() ?: return@launch
            logSaveNote(note.text)
            val newNote =
                interactor.addNewNote(staylistId = staylistId, hotelId = hotel.id, text = note.text)
            // If the add call throws, this line is never reached, and the add cell keeps its text
            // while addNoteErrorHandler clears the spinner.
            changeAddCellToNoteCell(newNote)
            _showSaveLoading.value = false
            _showSaveButton.value = false
            notesNotifier.send(
                AddNewNoteEvent(
                    hotelId = hotel.id,
                    note = newNote
                )
            )
        }
    }

    /**
     * Returns the first EditNote. onEditClick reverts any existing edit cell before opening a new
     * one, so there is at most one.
     */
    private fun findCurrentEditCell(): NoteCell.EditNote? {
        _uiData.value ?: return null
        return ArrayList(_uiData.value!!).filterIsInstance<NoteCell.EditNote>().firstOrNull()
    }

    private fun findCurrentAddCell(): NoteCell.AddNote? {
        _uiData.value ?: return null
        return ArrayList(_uiData.value!!).filterIsInstance<NoteCell.AddNote>().firstOrNull()
    }

    /**
     * This overload reads and republishes _uiData itself. The list overload further down only
     * changes the list passed in and publishes nothing.
     */
    private fun changeEditCellToNoteCell(note: HotelNote) {
        _uiData.value ?: return
        val notesList = ArrayList(_uiData.value!!)
        val index = notesList.indexOfFirst { it is NoteCell.EditNote }
        if (index != -1) {
            notesList[index] = NoteCell.Note(hotelNote = note)
        }
        _uiData.value = notesList
    }

    /**
     * Mirrors the edit overload above, but targets the first AddNote row.
     */
    private fun changeAddCellToNoteCell(note: HotelNote) {
        _uiData.value ?: return
        val notesList = ArrayList(_uiData.value!!)
        val index = notesList.indexOfFirst { it is NoteCell.AddNote }
        if (index != -1) {
            notesList[index] = NoteCell.Note(hotelNote = note)
        }
        _uiData.value = notesList
    }

    /**
     * Restores the stored hotelNote, so text typed in the edit cell is lost. A cancel is logged
     * whenever an edit or add cell was open, including when onNewNoteClick replaces one add cell
     * with another.
     */
    private fun changeEditCellToNoteCell(notesList: ArrayList<NoteCell>) {
        val index = notesList.indexOfFirst { it is NoteCell.EditNote }
        if (index != -1) {
            val editCell = notesList[index] as NoteCell.EditNote
            notesList[index] = NoteCell.Note(hotelNote = editCell.hotelNote)
        }
        if (index != -1 || notesList.any { it is NoteCell.AddNote }) {
            logAddNoteCancel()
        }
    }

    /**
     * The edit cell starts with the note's stored text and keeps the original hotelNote, so its id
     * is still available when saving.
     */
    private fun changeNoteCellToEditCell(notesList: ArrayList<NoteCell>, note: HotelNote) {
        val index = notesList.indexOfFirst {
            it is NoteCell.Note && it.hotelNote.id == note.id
        }
        if (index != -1) {
            val editCell = notesList[index] as NoteCell.Note
            notesList[index] =
                NoteCell.EditNote(text = editCell.hotelNote.text, hotelNote = editCell.hotelNote)
        }
    }

    /**
     * Sends the hotel title, the staylist title, the note text and the collaborationHost flag.
     */
    private fun logSaveNote(text: String) {
        analyticsManager.logSaveNote(
            hotelName = hotelTitle,
            staylistName = staylistTitle,
            text = text,
            owner = collaborationHost
        )
    }

    private fun logNewNote() {
        analyticsManager.logNewNote(hotelName = hotelTitle, staylistName = staylistTitle)
    }

    private fun logEditNote(text: String) {
        analyticsManager.logEditNote(
            hotelName = hotelTitle,
            staylistName = staylistTitle,
            text = text,
            owner = collaborationHost
        )
    }

    private fun logEditNoteSave() {
        analyticsManager.logEditNoteSave(hotelName = hotelTitle, staylistName = staylistTitle)
    }

    /**
     * This and the other public log methods are not called inside this class; callers invoke them
     * directly around the delete and open actions.
     */
    fun logDeleteNoteClick() {
        analyticsManager.logDeleteNoteClick(hotelName = hotelTitle, staylistName = staylistTitle)
    }

    fun logDeleteNoteSuccess() {
        analyticsManager.logDeleteNoteSuccess(hotelName = hotelTitle, staylistName = staylistTitle)
    }

    fun logDeleteNoteCancel() {
        analyticsManager.logDeleteNoteCancel(hotelName = hotelTitle, staylistName = staylistTitle)
    }

    fun logOpenNote() {
        analyticsManager.logOpenNote(hotelName = hotelTitle, staylistName = staylistTitle)
    }

    private fun logAddNoteCancel() {
        analyticsManager.logAddNoteCancel(hotelName = hotelTitle, staylistName = staylistTitle)
    }
}
