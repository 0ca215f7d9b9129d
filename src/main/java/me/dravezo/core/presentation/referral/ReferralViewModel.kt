/*
 * Drives a referral/invite screen. It downloads Instagram post and story share images into cached
 * files, and it fetches a referral link for sharing or copying. Results and per-button loading
 * flags reach the view as one-shot LiveData events. Each action sets isInProgress and its loading
 * flag, launches on uiScope, and clears both when the result arrives; the image actions also clear
 * them through exception handlers on failure. A fetched link is kept so later share or copy calls
 * emit it at once, and carousel swipes and clicks are reported to analytics with the stored user's
 * id.
 */
package me.dravezo.core.presentation.referral

import androidx.lifecycle.LiveData
import java.io.File
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import me.dravezo.core.data.model.analytics.AnalyticsFrom
import me.dravezo.core.data.model.analytics.AnalyticsManager
import me.dravezo.core.data.storage.SSPreferencesManager
import me.dravezo.core.domain.entity.Staylist
import me.dravezo.core.domain.entity.User
import me.dravezo.core.domain.interactor.ReferralInteractor
import me.dravezo.core.extensions.printStackTraceOnDebug
import me.dravezo.core.presentation.global.BaseViewModel
import me.dravezo.core.presentation.global.SingleEventLiveData
import me.dravezo.core.presentation.utils.ImageCacheManager

class ReferralViewModel(
    private val preferencesManager: SSPreferencesManager,
    private val analyticsManager: AnalyticsManager,
    private val interactor: ReferralInteractor,
    private val cacheManager: ImageCacheManager
) : BaseViewModel() {

    companion object {
        private const val INSTAPOST_URL = "https://cdn.invite-app.example/app-images/share-invite/insta-post-invite.png"
        private const val INSTASTORY_URL = "https://cdn.invite-app.example/app-images/share-invite/insta-story-invite.png"
        /**
         * Prefix for the cached file name, joined with the URL's last segment, e.g.
         * "share_staylist_insta-post-invite.png".
         */
        private const val FILE_NAME = "share_staylist"
    }

    private val _shareInstastory = SingleEventLiveData<File>()
    private val _shareInstagramPost = SingleEventLiveData<File>()
    private val _showInstastoryLoading = SingleEventLiveData<Boolean>()
    private val _showInstagramLoading = SingleEventLiveData<Boolean>()
    private val _showCopyLoading = SingleEventLiveData<Boolean>()
    private val _showShareLoading = SingleEventLiveData<Boolean>()
    private val _copyLink = SingleEventLiveData<String>()
    private val _share = SingleEventLiveData<String>()

    /**
     * On a failed download no file event is emitted; the handler only turns the loading indicator
     * and isInProgress off.
     */
    private val shareInstagramErrorHandler = CoroutineExceptionHandler { _, throwable ->
        throwable.printStackTrace()
        _showInstagramLoading.value = false
        isInProgress = false
    }
    private val shareInstastoryErrorHandler = CoroutineExceptionHandler { _, throwable ->
        throwable.printStackTraceOnDebug()
        _showInstastoryLoading.value = false
        isInProgress = false
    }

    /**
     * One flag is shared by all four actions, so whichever request finishes first sets it back to
     * false.
     */
    var isInProgress = false
        private set
    /**
     * Null until a fetch returns a non-null link, so a null callback result leaves it null and the
     * next share or copy call requests again.
     */
    private var shareLink: String? = null
    lateinit var staylist: Staylist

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

    val showShareLoading: LiveData<Boolean>
        get() = _showShareLoading

    val copyLink: LiveData<String>
        get() = _copyLink

    val share: LiveData<String>
        get() = _share

    fun shareInstagramPost() {
        isInProgress = true
        _showInstagramLoading.value = true
        // Adding the handler to the scope context routes an exception from downloadImage to
        // shareInstagramErrorHandler, skipping the flag resets at the end of this block.
        uiScope.plus(shareInstagramErrorHandler).launch {
            // Cached file is named after the last path segment of the image URL
            _shareInstagramPost.value = cacheManager.downloadImage(
                INSTAPOST_URL,
                FILE_NAME + "_${INSTAPOST_URL.substring(INSTAPOST_URL.lastIndexOf("/") + 1)}"
            )
            isInProgress = false
            _showInstagramLoading.value = false
        }
    }

    fun shareInstastory() {
        isInProgress = true
        _showInstastoryLoading.value = true
        // Same flow as shareInstagramPost, with the story URL and its own error handler.
        uiScope.plus(shareInstastoryErrorHandler).launch {
            _shareInstastory.value = cacheManager.downloadImage(
                INSTASTORY_URL,
                FILE_NAME + "_${INSTASTORY_URL.substring(INSTASTORY_URL.lastIndexOf("/") + 1)}"
            )
            _showInstastoryLoading.value = false
            isInProgress = false
        }
    }

    fun generateLinkForShare() {
        // The run branch executes only when shareLink is null, since let on a non-null link
        // returns Unit rather than null.
        shareLink?.let { link ->
            _share.value = link
        } ?: run {
            isInProgress = true
            _showShareLoading.value = true
            uiScope.launch {
                interactor.getReferralBranchLink {
                    // A null link emits no share event, but the loading flag and isInProgress are
                    // still cleared below.
                    it?.let { link ->
                        shareLink = link
                        _share.value = link
                    }
                    _showShareLoading.value = false
                    isInProgress = false
                }
            }
        }
    }

    /**
     * Mirrors generateLinkForShare but emits to copyLink; both fill the same shareLink, so a link
     * fetched for sharing is reused for copying.
     */
    fun generateLinkForCopy() {
        shareLink?.let { link ->
            _copyLink.value = link
        } ?: run {
            isInProgress = true
            _showCopyLoading.value = true
            uiScope.launch {
                interactor.getReferralBranchLink {
                    it?.let { link ->
                        shareLink = link
                        _copyLink.value = link
                    }
                    _showCopyLoading.value = false
                    isInProgress = false
                }
            }
        }
    }

    fun getMyUser(): User? {
        // Null when no user is stored in preferences.
        return preferencesManager.user?.mapToDomain()
    }

    fun onRewardScroll(position: Int) {
        // Maps carousel pages 0 to 5 to screen names; any other position gets null and nothing is
        // logged.
        val screeenName = when(position) {
            0 -> "Main"
            1 -> "Friend"
            2 -> "Your"
            3 -> "CreateStaylist"
            4 -> "RewardStaylist"
            5 -> "ShareStaylist"
            else -> null
        }
        screeenName?.let {
            analyticsManager.logSwipeReferralPic(it, preferencesManager.user?.id)
        }
    }

    fun logShareClick(type: String) {
        // The user id falls back to 0 when no user is stored, whereas onRewardScroll passes null.
        analyticsManager.logShareClick(
            "Invite",
            type,
            preferencesManager.user?.id ?: 0)
    }

    fun logGoToStayListClick(from: AnalyticsFrom, userId: Int) {
        analyticsManager.logGoToStayListClick(from, userId)
    }
}
