/*
 * Collects an Instagram account and a space-separated list of tags for a hotel, removes the
 * leading character from each, and sends them through the interactor on the UI coroutine scope.
 * hotelName and hotelId must be set before sendTags is called, because the analytics calls and the
 * request read them. On success it tells staylist listeners that this hotel's Instagram state is
 * now Wait and fires a one-shot success event. On failure it only hides the progress indicator.
 */
package me.dravezo.core.presentation.global.instagram

import androidx.lifecycle.LiveData
import kotlinx.coroutines.launch
import me.dravezo.core.data.model.analytics.AnalyticsManager
import me.dravezo.core.domain.interactor.instagram.AddInstagramPhotosInteractor
import me.dravezo.core.presentation.global.BaseViewModel
import me.dravezo.core.presentation.global.SingleEventLiveData
import me.dravezo.core.presentation.hotel.pager.viewholder.instagram.InstagramState
import me.dravezo.core.system.staylistnotifier.InstagramStateUpdateEvent
import me.dravezo.core.system.staylistnotifier.StaylistNotifier

class AddInstagramPhotosViewModel(
    private val interactor: AddInstagramPhotosInteractor,
    private val analyticsManager: AnalyticsManager,
    private val staylistNotifier: StaylistNotifier
) : BaseViewModel() {

    private val _showSuccess = SingleEventLiveData<Unit>()
    val showSuccess: LiveData<Unit> = _showSuccess

    var hotelName = ""
    var hotelId = ""

    fun sendTags(account: String, tags: String) {
        analyticsManager.logSaveInstagram(hotelName)
        showProgress.value = true
        uiScope.launch {
            try {
                // The first character of the account and of each tag is dropped
                val finalUsername = if (account.isEmpty()) null else account.substring(1)
                // Input "#sea  #sun" becomes ["sea", "", "sun"] after the split and drop steps.
                // The filter then removes the empty item, leaving ["sea", "sun"]. A tag string
                // made only of single characters and spaces ends as an empty list, not null.
                val finalHashtags = if (tags.isEmpty()) null else tags
                    .split(" ")
                    .map { it.drop(1) }
                    .filter { it.isNotEmpty() }

                interactor.addInstagramPhotos(hotelId, finalUsername, finalHashtags)
                analyticsManager.logDoneAddInstagram(finalUsername, finalHashtags)
                staylistNotifier.send(InstagramStateUpdateEvent(hotelId, InstagramState.Wait))
                _showSuccess.value = Unit
            } catch (e: Exception) {
                e.printStackTrace()
                // Progress is cleared only here. On success it stays true and the success event
                // takes over.
                showProgress.value = false
            }
        }
    }
}
