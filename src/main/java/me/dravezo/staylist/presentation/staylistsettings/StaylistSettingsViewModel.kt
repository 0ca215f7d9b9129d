/*
 * Drives a staylist settings screen. init takes a Staylist, builds the invite and friend cells and
 * picks the action button. Edit, delete, leave and stop-collaboration each show progress, call an
 * interactor in uiScope and broadcast the result through StaylistNotifier. They then fire
 * closeStaylistEdit, and failures go to an error LiveData through a CoroutineExceptionHandler.
 * Removing a friend updates the cells and staylist at once and restores them on failure, and the
 * invite link is fetched once and then reused. init must run before any method that reads
 * staylist, and most log* calls forward to AnalyticsManager.
 */
package me.dravezo.staylist.presentation.staylistsettings

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import me.dravezo.core.data.model.analytics.AnalyticsManager
import me.dravezo.core.data.storage.SSPreferencesManager
import me.dravezo.core.domain.entity.Staylist
import me.dravezo.core.domain.entity.User
import me.dravezo.core.domain.interactor.StaylistsInteractor
import me.dravezo.core.extensions.formatForAnalytics
import me.dravezo.core.extensions.printStackTraceOnDebug
import me.dravezo.core.presentation.global.BaseViewModel
import me.dravezo.core.presentation.global.SingleEventLiveData
import me.dravezo.core.system.ResourceManager
import me.dravezo.core.system.staylistnotifier.DeleteStaylistEvent
import me.dravezo.core.system.staylistnotifier.LeaveStaylistEvent
import me.dravezo.core.system.staylistnotifier.ReloadStaylistEvent
import me.dravezo.core.system.staylistnotifier.StaylistNotifier
import me.dravezo.core.system.staylistnotifier.UpdateStaylistEvent
import me.dravezo.staylist.domain.interactor.StaylistInteractor
import me.dravezo.staylist.presentation.staylistsettings.invite.InviteCell

class StaylistSettingsViewModel(
    private val interactor: StaylistsInteractor,
    private val staylistInteractor: StaylistInteractor,
    private val preferencesManager: SSPreferencesManager,
    private val resourceManager: ResourceManager,
    private val staylistNotifier: StaylistNotifier,
    private val analyticsManager: AnalyticsManager
): BaseViewModel() {

    /**
     * Set by init and replaced with a modified copy by removeFriendCell; reading it before init
     * throws UninitializedPropertyAccessException.
     */
    lateinit var staylist: Staylist
    /**
     * Once a link has been received, later invite taps emit this value without another fetch.
     */
    private var inviteLink: String? = null

    private var isInviteInProgress = false

    private val _inviteCells = MutableLiveData<List<InviteCell>>()
    private val _actionButtonsState = MutableLiveData<SettingsActionButtonsState>()
    private val _closeStaylistEdit = SingleEventLiveData<Unit>()
    private val _showEditStaylistProgress = MutableLiveData<Boolean>()
    private val _errorEditStaylist = SingleEventLiveData<String>()
    private val _inviteFriends = SingleEventLiveData<String>()
    private val _errorLeaveStaylist = SingleEventLiveData<String>()
    private val _errorStopCollaborationStaylist = SingleEventLiveData<String>()

    val inviteCells: LiveData<List<InviteCell>>
        get() = _inviteCells
    val closeStaylistEdit: LiveData<Unit>
        get() = _closeStaylistEdit
    val errorEditStaylist: LiveData<String>
        get() = _errorEditStaylist
    val showEditStaylistProgress: LiveData<Boolean>
        get() = _showEditStaylistProgress
    val inviteFriends: LiveData<String>
        get() = _inviteFriends
    val actionButtonsState: LiveData<SettingsActionButtonsState>
        get() = _actionButtonsState

    /**
     * Shared by editStaylist and deleteStaylist, so a failure in either clears the progress
     * indicator after the error is reported.
     */
    private val editStaylistsErrorHandler = CoroutineExceptionHandler { _, exception ->
        handleBaseCoroutineException(_errorEditStaylist, exception, resourceManager)
        _showEditStaylistProgress.value = false
    }

    /**
     * A link failure only logs and clears the invite cell's loading state; no error message is
     * emitted to the screen.
     */
    private val linkForInviteErrorHandler = CoroutineExceptionHandler { _, exception ->
        exception.printStackTraceOnDebug()
        showInviteCellLoading(false)
        isInviteInProgress = false
    }

    private val leaveStaylistErrorHandler = CoroutineExceptionHandler { _, exception ->
        handleBaseCoroutineException(_errorLeaveStaylist, exception, resourceManager)
        _showEditStaylistProgress.value = false
    }
    private val stopCollaborationErrorHandler = CoroutineExceptionHandler { _, exception ->
        handleBaseCoroutineException(_errorStopCollaborationStaylist, exception, resourceManager)
        _showEditStaylistProgress.value = false
    }

    /**
     * Can be called again to rebuild all cells from scratch, which is how removeFriend rolls back
     * a failed removal.
     */
    fun init(staylist: Staylist) {
        this.staylist = staylist
        val inviteCells = mutableListOf<InviteCell>()
        if (staylist.collaborationHost) {
            // Only the host gets an Invite cell, placed first; its argument is true only when
            // there are no collaborators yet.
            inviteCells.add(InviteCell.Invite(staylist.collaborators.isEmpty()))
        }
        inviteCells.addAll(
            staylist.collaborators.map {
                // Each Friend cell carries whether the staylist is hosted by the current user.
                InviteCell.Friend(it, staylist.collaborationHost)
            }
        )
        _inviteCells.value = inviteCells
        updateActionButtonsState()
    }

    /**
     * For example, a host with two collaborators gets StopCollaboration, a host with none gets
     * Delete, and a non-host with canEdit gets Leave. Anyone else leaves the previous value
     * untouched.
     */
    private fun updateActionButtonsState() {
        if (staylist.collaborationHost) {
            if (staylist.collaborators.isNotEmpty()) {
                _actionButtonsState.value = SettingsActionButtonsState.StopCollaboration
            } else {
                _actionButtonsState.value = SettingsActionButtonsState.Delete
            }
        } else if (staylist.canEdit) {
            _actionButtonsState.value = SettingsActionButtonsState.Leave
        }
    }

    fun editStaylist(staylistId: Int, emoji: String, name: String) {
        // An empty name or emoji returns silently with no progress and no error; whitespace-only
        // values still pass.
        if (name.isNotEmpty() && emoji.isNotEmpty()) {
            _showEditStaylistProgress.value = true
            uiScope.launch(editStaylistsErrorHandler) {
                // This local shadows the field, so the view model's own staylist is not updated by
                // an edit.
                val staylist = interactor.updateStaylist(staylistId, name, emoji)
                staylistNotifier.send(UpdateStaylistEvent(staylist))
                // Other screens are notified before this screen is told to close.
                _closeStaylistEdit.value = Unit
                _showEditStaylistProgress.value = false
            }
        }
    }
    fun deleteStaylist(staylistId: Int) {
        _showEditStaylistProgress.value = true
        uiScope.launch(editStaylistsErrorHandler) {
            interactor.deleteStaylist(staylistId)
            staylistNotifier.send(DeleteStaylistEvent(staylistId))
            _closeStaylistEdit.value = Unit
            _showEditStaylistProgress.value = false
        }
    }

    fun removeFriend(friend: User) {
        // The cell is removed before the server call. A failed call puts the list and staylist
        // back and is reported through errorEditStaylist.
        val oldStaylist = staylist
        removeFriendCell(friend)

        // No handler is attached here because every exception is caught inside the block.
        uiScope.launch {
            try {
                staylistInteractor.removeFriendFromStaylist(staylist.id, friend.id)
            } catch (e: Exception) {
                e.printStackTraceOnDebug()
                init(oldStaylist)
                handleBaseCoroutineException(_errorEditStaylist, e, resourceManager)
            }
        }
    }

    private fun removeFriendCell(friend: User) {
        // If no cells exist yet, nothing changes, including the staylist field.
        val newInviteCells = _inviteCells.value ?: return
        val newCells = mutableListOf<InviteCell>().apply { addAll(newInviteCells) }
        newCells.removeAll {
            it is InviteCell.Friend && it.friend.id == friend.id
        }
        // The collaborators are rebuilt from the remaining Friend cells: removing A from [A, B]
        // leaves [B], in cell order.
        staylist = staylist.copy(collaborators = newCells.filterIsInstance<InviteCell.Friend>().map { it.friend })
        val friends = newCells.filterIsInstance<InviteCell.Friend>()
        // With no friends left, the invite cell goes back to its empty-state look
        if (friends.isEmpty()) {
            val index = newCells.indexOfFirst { it is InviteCell.Invite }
            if (index != -1) {
                val invite = newCells[index] as InviteCell.Invite
                newCells[index] = invite.copy(showDescription = true)
            }
        }
        // This runs after the staylist copy, so a host who removes the last friend switches from
        // StopCollaboration to Delete.
        updateActionButtonsState()
        _inviteCells.value = newCells
    }

    fun generateStaylistLinkForInvite() {
        logInviteFriendsClick()
        uiScope.launch(linkForInviteErrorHandler) {
            // A cached link returns early, skipping the loading state entirely.
            inviteLink?.let { inviteLink ->
                _inviteFriends.value = inviteLink
                return@launch
            }
            isInviteInProgress = true
            showInviteCellLoading(true)
            val info = staylistInteractor.getStaylistInfo(staylist.id)
            // A null link emits nothing and reports no error, but the loading state is still
            // cleared below.
            staylistInteractor.getStaylistInviteLink(info) {
                if (it == null) {
                    return@getStaylistInviteLink
                }
                inviteLink = it
                _inviteFriends.value = inviteLink
            }
            // This runs once getStaylistInviteLink returns, whether or not its callback produced a
            // link.
            isInviteInProgress = false
            showInviteCellLoading(false)
        }
    }

    fun leaveStaylist() {
        _showEditStaylistProgress.value = true
        uiScope.launch(leaveStaylistErrorHandler) {
            // The value returned by leaveStaylist is what other screens receive in
            // LeaveStaylistEvent.
            staylistInteractor.leaveStaylist(staylist.id).also {
                staylistNotifier.send(LeaveStaylistEvent(it))
            }
            // Unlike editStaylist, progress is hidden before the close event is sent.
            _showEditStaylistProgress.value = false
            _closeStaylistEdit.value = Unit
        }
    }

    fun stopCollaboration() {
        _showEditStaylistProgress.value = true
        uiScope.launch(stopCollaborationErrorHandler) {
            // The result of stopCollaboration is broadcast as a reload, not as an update or
            // delete.
            staylistInteractor.stopCollaboration(staylist.id).also {
                staylistNotifier.send(ReloadStaylistEvent(it))
            }
            _showEditStaylistProgress.value = false
            _closeStaylistEdit.value = Unit
        }
    }

    /**
     * Returns false when no user is stored in preferences.
     */
    fun isMyStaylist(): Boolean {
        val user = preferencesManager.user
        return user != null && user.id == staylist.author.id
    }

    /**
     * This is a no-op when no cells exist or there is no Invite cell, as on a non-host's list.
     */
    private fun showInviteCellLoading(show: Boolean) {
        val cells = _inviteCells.value ?: return
        val newCells = cells.toMutableList()
        val inviteCellIndex = newCells.indexOfFirst { it is InviteCell.Invite }
        if (inviteCellIndex != -1) {
            val inviteCell = newCells[inviteCellIndex] as InviteCell.Invite
            newCells[inviteCellIndex] = inviteCell.copy(showLoading = show)
            _inviteCells.value = newCells
        }
    }

    fun logEnterStaylistName() {
        analyticsManager.logEnterStaylistName()
    }

    fun logAddStaylistEmoji() {
        analyticsManager.logAddStaylistEmoji()
    }

    fun logCreateStaylist() {
        // The nights count, booking window and check-in date are all read from stored preferences,
        // not from the staylist.
        val nightsCount = getNightsCount(preferencesManager)
        val bookingWindow = getBookingWindow(preferencesManager)
        val startDate = preferencesManager.startDate.formatForAnalytics()
        analyticsManager.logCreateNewStaylist(
            nights = nightsCount,
            bookingWindow = bookingWindow,
            checkInDate = startDate
        )
    }

    fun logDeleteStaylist(staylistTitle: String) {
        analyticsManager.logDeleteStaylist(staylistTitle)
    }

    fun logSaveStaylistEdit(title: String) {
        analyticsManager.logSaveStaylistEdit(title)
    }

    fun logChangeNameStaylist() {
        analyticsManager.logChangeNameStaylist()
    }

    fun logChangeEmojiStaylist() {
        analyticsManager.logChangeEmojiStaylist()
    }

    /**
     * When no user is stored, the userId falls back to 0.
     */
    private fun logInviteFriendsClick() = analyticsManager.logInviteFriendsClick(
        staylistId = staylist.id,
        userId = preferencesManager.user?.id ?: 0,
        ownerId = staylist.author.id
    )

    /**
     * This and the following one-line loggers read staylist.id, so they also require init to have
     * run first.
     */
    fun logDeleteStaylistClick() = analyticsManager.logDeleteStaylistClick(staylist.id)

    fun logDeleteStaylist() = analyticsManager.logDeleteStaylist(staylist.id)

    fun logCancelDeleteStaylist() = analyticsManager.logCancelDeleteStaylist(staylist.id)

    fun logStopCollabClick() = analyticsManager.logStopCollabClick(staylist.id)

    fun logStopCollab() = analyticsManager.logStopCollab(staylist.id)

    fun logCancelStopCollab() = analyticsManager.logCancelStopCollab(staylist.id)

    fun logDeleteFriendClick() = analyticsManager.logDeleteFriendClick(staylist.id)

    /**
     * Unlike its neighbours, this event is logged without a staylist id.
     */
    fun logDeleteFriend() = analyticsManager.logDeleteFriend()

    fun logLeaveStaylistClick() = analyticsManager.logLeaveStaylistClick(staylist.id)

    fun logLeaveStaylist() = analyticsManager.logLeaveStaylist(staylist.id)

    fun logCancelLeaveStaylist() = analyticsManager.logCancelLeaveStaylist(staylist.id)
}
