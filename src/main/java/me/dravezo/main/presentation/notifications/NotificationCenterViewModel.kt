/*
 * Loads the notification history and turns it into list cells for the screen. Loading starts when
 * an observed lifecycle sends ON_CREATE. The today, yesterday and earlier groups are flattened
 * into one list, and each non-empty group gets a title cell. The list is exposed as read-only
 * LiveData along with empty-state and error streams. Progress is turned on before the coroutine
 * starts in uiScope and turned off on both success and failure.
 */
package me.dravezo.main.presentation.notifications

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import kotlinx.coroutines.launch
import me.dravezo.core.presentation.global.BaseViewModel
import me.dravezo.core.presentation.global.SingleEventLiveData
import me.dravezo.core.system.ResourceManager
import me.dravezo.main.R
import me.dravezo.main.domain.interactor.MainInteractor

class NotificationCenterViewModel(
    private val interactor: MainInteractor,
    private val resourceManager: ResourceManager
) : BaseViewModel() {

    private val _uiData = MutableLiveData<List<NotificationCell>>()
    val uiData: LiveData<List<NotificationCell>>
        get() = _uiData

    private val _showEmptyState = MutableLiveData<Boolean>()
    val showEmptyState: LiveData<Boolean>
        get() = _showEmptyState

    private val _showError = SingleEventLiveData<String>()
    val showError: LiveData<String>
        get() = _showError

    /**
     * Runs when the observing lifecycle dispatches ON_CREATE, and it can also be called directly
     * to reload.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun getNotificationsHistory() {
        showProgress.value = true
        // Resetting this before the launch hides any empty state left over from an earlier load.
        _showEmptyState.value = false
        uiScope.launch {
            try {
                val data = interactor.getNotifications()
                // For example, today 2, yesterday 0 and earlier 3 gives [Title, Item, Item, Title,
                // Item, Item, Item]. That is seven cells, with no title for yesterday.
                val list = mutableListOf<NotificationCell>()
                if (data.today.isNotEmpty()) {
                    list.add(NotificationCell.Title(resourceManager.getString(R.string.main_notifications_group_title_today)))
                    data.today.forEach { list.add(NotificationCell.Item(it, false)) }
                }
                if (data.yesterday.isNotEmpty()) {
                    list.add(NotificationCell.Title(resourceManager.getString(R.string.main_notifications_group_title_yesterday)))
                    data.yesterday.forEach { list.add(NotificationCell.Item(it, false)) }
                }
                if (data.earlier.isNotEmpty()) {
                    list.add(NotificationCell.Title(resourceManager.getString(R.string.main_notifications_group_title_earlier)))
                    // Only items in the earlier group get true as the second argument.
                    data.earlier.forEach { list.add(NotificationCell.Item(it, true)) }
                }
                _uiData.value = list
                // The empty state is set only when all three groups are empty.
                if (list.isEmpty()) _showEmptyState.value = true
                showProgress.value = false
            } catch (e: Exception) {
                e.printStackTrace()
                // On failure the progress is hidden and an error is shown; the list and the empty
                // state stay as they were.
                showProgress.value = false
                // The exception is passed to the base handler together with the error stream it
                // reports to.
                handleBaseCoroutineException(_showError, e, resourceManager)
            }
        }
    }
}
