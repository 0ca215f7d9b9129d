/*
 * Fetches reward data from the profile interactor and turns it into a header summary and an
 * ordered list of cells for the reward screen. A skeleton list is shown right away, then replaced
 * when the fetch ends. Any failure goes through a coroutine exception handler into a one-shot
 * error stream instead of the list.
 */
package me.dravezo.profile.presentation.rewards

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import me.dravezo.core.data.model.analytics.AnalyticsManager
import me.dravezo.core.data.storage.SSPreferencesManager
import me.dravezo.core.presentation.global.BaseViewModel
import me.dravezo.core.presentation.global.SingleEventLiveData
import me.dravezo.core.system.ResourceManager
import me.dravezo.profile.domain.interactor.ProfileInteractor

class RewardHistoryViewModel(
    private val interactor: ProfileInteractor,
    private val preferencesManager: SSPreferencesManager,
    private val analyticsManager: AnalyticsManager,
    private val resourceManager: ResourceManager
) : BaseViewModel() {
    private val _uiData = MutableLiveData<List<RewardHistoryCell>>()
    val uiData: LiveData<List<RewardHistoryCell>> = _uiData
    private val _header = MutableLiveData<HeaderData>()
    val header: LiveData<HeaderData> = _header
    private val _errorGetRewardData = SingleEventLiveData<String>()
    val errorGetRewardData: LiveData<String> = _errorGetRewardData
    /**
     * Routes any exception from the load coroutine into _errorGetRewardData, so the fragment gets
     * a retry snackbar and not a crash.
     */
    private val getRewardDataErrorHandler = CoroutineExceptionHandler { _, exception ->
        handleBaseCoroutineException(_errorGetRewardData, exception, resourceManager)
    }

    /**
     * This runs on ON_CREATE of the fragment that registered this object, and again on each
     * snackbar retry.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun getRewardData() {
        // A single skeleton cell stands in for the list until the fetch ends; on failure it is not
        // replaced here.
        _uiData.value = listOf(RewardHistoryCell.Skeleton)

        (uiScope + getRewardDataErrorHandler).launch {
            val rawData = interactor.getRewardData()
            val body = mutableListOf<RewardHistoryCell>()
            val history = rawData.transactions

            // The Card cell must stay at index 0 and Balance at index 1, because the fragment's
            // scroll logic looks for the balance at adapter position 1.
            body.add(RewardHistoryCell.Card)

            val headerData = HeaderData(
                balance = rawData.balance,
                pending = rawData.pending,
                canWithdraw = rawData.canWithdraw,
                emptyHistory = history.isEmpty()
            )

            body.add(RewardHistoryCell.Balance(headerData))

            // For example, three transactions give seven cells: Card, Balance, History, three
            // Transaction cells and Watermark; no transactions give three cells: Card, Balance and
            // Empty.
            if (history.isNotEmpty()) {
                body.add(RewardHistoryCell.History)
                body.addAll(history.map(RewardHistoryCell::Transaction))
                body.add(RewardHistoryCell.Watermark)
            } else body.add(RewardHistoryCell.Empty)

            // The header is published before the list, so the header observer runs first.
            _header.value = headerData
            _uiData.value = body
        }
    }

    fun logGetRewardCardClick() = analyticsManager.logGetRewardCardClick()
}
