/*
 * Drives the staylist share screen: it downloads an image to a local file for an Instagram post or
 * story, fetches and caches the staylist share link for copying or the share sheet, and records
 * share analytics. Each action raises a one-shot loading event and launches on uiScope with its
 * own CoroutineExceptionHandler. It then posts its result through a one-shot LiveData and clears
 * the loading flag. The error handlers reset the same loading event and isInProgress, so a failed
 * call leaves the screen idle. staylist is lateinit, so it must be assigned before any link,
 * tracking or logging method runs.
 */
package me.dravezo.staylist.presentation.sharestaylist

import androidx.lifecycle.LiveData
import java.io.File
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import me.dravezo.core.data.model.analytics.AnalyticsManager
import me.dravezo.core.data.storage.SSPreferencesManager
import me.dravezo.core.domain.entity.Staylist
import me.dravezo.core.extensions.formatForAnalytics
import me.dravezo.core.extensions.printStackTraceOnDebug
import me.dravezo.core.presentation.global.BaseViewModel
import me.dravezo.core.presentation.global.SingleEventLiveData
import me.dravezo.core.presentation.utils.ImageCacheManager
import me.dravezo.staylist.domain.interactor.StaylistInteractor

class ShareStaylistViewModel(private val interactor: StaylistInteractor,
							 private val preferencesManager: SSPreferencesManager,
							 private val analyticsManager: AnalyticsManager,
							 private val cacheManager: ImageCacheManager) : BaseViewModel() {
    lateinit var staylist: Staylist
    /**
     * Set after the first link fetch that returns a link; both link methods then reuse it and skip
     * the interactor calls.
     */
    private var shareLink: String? = null
    /**
     * True from the start of a download or link fetch until it ends or fails; only this class can
     * change it.
     */
    var isInProgress = false
        private set

    /**
     * Results and loading states are one-shot events, exposed below as read-only LiveData.
     */
    private val _shareInstastory = SingleEventLiveData<File>()
    private val _shareInstagramPost = SingleEventLiveData<File>()
    private val _showInstastoryLoading = SingleEventLiveData<Boolean>()
    private val _showInstagramLoading = SingleEventLiveData<Boolean>()
    private val _showCopyLoading = SingleEventLiveData<Boolean>()
    private val _showMoreLoading = SingleEventLiveData<Boolean>()
    private val _copyLink = SingleEventLiveData<String>()
    private val _shareMore = SingleEventLiveData<String>()

    val shareInstastory: LiveData<File>
        get() = _shareInstastory

    val shareInstagramPost: LiveData<File>
        get() = _shareInstagramPost

    val showInstastoryLoading: LiveData<Boolean>
        get() = _showInstastoryLoading

    val showInstagramLoading: LiveData<Boolean>
        get() = _showInstagramLoading

    val showCopyLoading: LiveData<Boolean>
        get() = _showCopyLoading

    val showMoreLoading: LiveData<Boolean>
        get() = _showMoreLoading

    val copyLink: LiveData<String>
        get() = _copyLink

    val shareMore: LiveData<String>
        get() = _shareMore

    /**
     * Each handler undoes the loading state of its own action, because an exception skips the
     * reset lines at the end of the launch block. This one prints the trace directly; the others
     * use printStackTraceOnDebug.
     */
    private val shareInstagramErrorHandler = CoroutineExceptionHandler { _, exception ->
        exception.printStackTrace()
        _showInstagramLoading.value = false
        isInProgress = false
    }

    private val shareInstastoryErrorHandler = CoroutineExceptionHandler { _, exception ->
        exception.printStackTraceOnDebug()
        _showInstastoryLoading.value = false
        isInProgress = false
    }

    private val linkForCopyErrorHandler = CoroutineExceptionHandler { _, exception ->
        exception.printStackTraceOnDebug()
        _showCopyLoading.value = false
        isInProgress = false
    }

    private val linkForMoreErrorHandler = CoroutineExceptionHandler { _, exception ->
        exception.printStackTraceOnDebug()
        _showMoreLoading.value = false
        isInProgress = false
    }

    fun shareInstagramPost(url: String) {
        isInProgress = true
        _showInstagramLoading.value = true
        (uiScope + shareInstagramErrorHandler).launch {
            _shareInstagramPost.value =
                cacheManager.downloadImage(
                    url,
                    FILE_NAME + "_" + url.substring(url.lastIndexOf("/") + 1)
                )
            isInProgress = false
            _showInstagramLoading.value = false
        }
    }

    fun shareInstastory(url: String) {
        isInProgress = true
        _showInstastoryLoading.value = true
        (uiScope + shareInstastoryErrorHandler).launch {
            // Named the same way as the post image, so a story and a post for the same URL get the
            // same file name.
            _shareInstastory.value =
                cacheManager.downloadImage(
                    url,
                    FILE_NAME + "_" + url.substring(url.lastIndexOf("/") + 1)
                )
            _showInstastoryLoading.value = false
            isInProgress = false
        }
    }

    fun generateStaylistLinkForCopy() {
        (uiScope + linkForCopyErrorHandler).launch {
            // A cached link is emitted at once, without touching isInProgress or the loading
            // event.
            shareLink?.let {
                _copyLink.value = it
            } ?: run {
                isInProgress = true
                _showCopyLoading.value = true
                // Reloads the staylist by id before asking for the link; this local val shadows
                // the property.
                val staylist = interactor.getStaylistInfo(staylist.id)
                // The link arrives through a callback, and a null link emits nothing and leaves
                // shareLink unset, so the next call fetches again. The loading flags reset once
                // getStaylistShareLink returns.
                interactor.getStaylistShareLink(staylist) { shareLink ->
                    shareLink?.let { link ->
                        this@ShareStaylistViewModel.shareLink = link
                        _copyLink.value = link
                    }
                }
                isInProgress = false
                _showCopyLoading.value = false
            }
        }
    }

    fun generateStaylistLinkForMore() {
        (uiScope + linkForMoreErrorHandler).launch {
            shareLink?.let {
                _shareMore.value = it
            } ?: run {
                isInProgress = true
                _showMoreLoading.value = true
                val staylist = interactor.getStaylistInfo(staylist.id)
                // Same flow as the copy method, but emits to shareMore; both methods share the
                // cached shareLink.
                interactor.getStaylistShareLink(staylist) { shareLink ->
                    shareLink?.let { link ->
                        this@ShareStaylistViewModel.shareLink = link
                        _shareMore.value = link
                    }
                }
                isInProgress = false
                _showMoreLoading.value = false
            }
        }
    }

    fun trackShareStaylist() {
        uiScope.launch {
            // A tracking failure is caught and printed here, so it never reaches uiScope or the
            // UI.
            try {
                interactor.trackShareStaylist(staylist.id)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun logShareStaylistStories() {
        logShareStaylist("Stories")
    }

    fun logShareStaylistFeed() {
        logShareStaylist("Insta")
    }

    fun logShareStaylistCopy() {
        logShareStaylist("Copy")
    }

    fun logShareStaylistMore() {
        logShareStaylist("More")
    }

    /**
     * Sends two events: a detailed share event with dates, nights and guests from preferences,
     * then a share click. Guests add adults and children, so 2 adults and 1 child log 3.
     */
    private fun logShareStaylist(type: String) {
        analyticsManager.logShareStaylist(
            staylistName = staylist.title,
            username = staylist.author.username,
            createdBy = staylist.author.id,
            dateStart = preferencesManager.startDate.formatForAnalytics(),
            dateEnd = preferencesManager.finishDate.formatForAnalytics(),
            nights = getNightsCount(preferencesManager),
            guests = preferencesManager.adults + preferencesManager.children,
            type = type
        )
        // Falls back to user id 0 when no user is stored.
        val userId = preferencesManager.user?.id ?: 0
        analyticsManager.logShareClick("Staylist", type, userId)
    }

    companion object {
        private const val FILE_NAME = "share_staylist"
    }
}
