/*
 * Runs card activation for the bottom sheet by calling ProfileInteractor.requestPayout in uiScope.
 * It turns the outcome into a URL on success, a localized error message on failure or exception,
 * and a showProgress flag that is on while the request runs. The two log methods pass straight to
 * AnalyticsManager.
 */
package me.dravezo.profile.presentation.rewards.popups

import androidx.lifecycle.LiveData

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus

import me.dravezo.core.R
import me.dravezo.core.data.model.analytics.AnalyticsManager
import me.dravezo.core.extensions.isInternetError
import me.dravezo.core.presentation.global.BaseViewModel
import me.dravezo.core.presentation.global.SingleEventLiveData
import me.dravezo.core.system.ResourceManager
import me.dravezo.profile.domain.interactor.ProfileInteractor

class ActivateCardViewModel(
    private val interactor: ProfileInteractor,
    private val analyticsManager: AnalyticsManager,
    private val resourceManager: ResourceManager
) : BaseViewModel() {

    private val _cardHasBeenActivated = SingleEventLiveData<String>()
    val cardHasBeenActivated: LiveData<String> = _cardHasBeenActivated

    private val _errorActivateCard = SingleEventLiveData<String>()
    val errorActivateCard: LiveData<String> = _errorActivateCard

    /**
     * Handles exceptions thrown by requestPayout: internet errors get the slow-or-no-connection
     * text and anything else gets the generic one. Progress must be reset here because the launch
     * body's final setValue is skipped when it throws.
     */
    private val activateCardErrorHandler = CoroutineExceptionHandler { _, exception ->
        _errorActivateCard.setValue(
            if (exception.isInternetError()) {
                resourceManager.getString(R.string.error_slow_or_no_internet_connection)
            } else {
                resourceManager.getString(R.string.error_something_went_wrong)
            }
        )
        showProgress.setValue(false)
    }

    fun activateCard() {
        showProgress.setValue(true)
        uiScope.plus(activateCardErrorHandler).launch {
            // The result is destructured as a success flag and a URL; the URL is used only when
            // the flag is true.
            val (isSuccess, url) = interactor.requestPayout()

            if (isSuccess) {
                // The URL is passed on unchanged, even when it is empty.
                _cardHasBeenActivated.setValue(url)
            } else {
                _errorActivateCard.setValue(resourceManager.getString(R.string.error_something_went_wrong))
            }

            // Reached only when no exception is thrown; the error handler covers the other path.
            showProgress.setValue(false)
        }
    }

    fun logActivateNowRewardCard() = analyticsManager.logActivateNowRewardCard()

    fun logActivateLaterRewardCard() = analyticsManager.logActivateLaterRewardCard()

}
