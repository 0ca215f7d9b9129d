/*
 * Provides the rates summary for a hotel terms popup. The summary is taken directly from a
 * preloaded preview, or fetched by hotelId through the interactor when there is no preview.
 * preview is read once, at ON_CREATE, so the caller assigns it before then. Fetch failures go to a
 * separate error stream, not to ratesSummary.
 */
package me.dravezo.core.presentation.hotel.popup.terms

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import me.dravezo.core.data.model.analytics.AnalyticsManager
import me.dravezo.core.data.storage.SSPreferencesManager
import me.dravezo.core.domain.entity.Hotel
import me.dravezo.core.domain.entity.HotelPreview
import me.dravezo.core.domain.entity.HotelRatesSummary
import me.dravezo.core.domain.interactor.HotelInfoInteractor
import me.dravezo.core.domain.interactor.StaylistsInteractor
import me.dravezo.core.presentation.global.SingleEventLiveData
import me.dravezo.core.presentation.hotel.popup.DestinationPopupViewModel
import me.dravezo.core.system.ResourceManager
import me.dravezo.core.system.staylistnotifier.StaylistNotifier

class HotelTermsViewModel(private val interactor: HotelInfoInteractor,
                          private val resourceManager: ResourceManager,
                          staylistsInteractor: StaylistsInteractor,
                          staylistNotifier: StaylistNotifier,
                          preferencesManager: SSPreferencesManager,
                          analyticsManager: AnalyticsManager)
    : DestinationPopupViewModel(staylistsInteractor, staylistNotifier, preferencesManager, analyticsManager) {

    private val _ratesSummary: MutableLiveData<HotelRatesSummary> = MutableLiveData()
    val ratesSummary: LiveData<HotelRatesSummary>
        get() = _ratesSummary

    private val _getRatesSummaryError = SingleEventLiveData<String>()
    val getRatesSummaryError: LiveData<String>
        get() = _getRatesSummaryError

    /**
     * Added to uiScope only for the fetch, so an exception from getHotelRatesSummary becomes a
     * message in _getRatesSummaryError.
     */
    private val getRatesSummaryErrorHandler: CoroutineExceptionHandler =
            CoroutineExceptionHandler { _, exception ->
                handleBaseCoroutineException(_getRatesSummaryError, exception, resourceManager)
            }


    var hotel: Hotel? = null
    var preview: HotelPreview? = null


    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun getHotelTerms() {
        // When a preview is set, its summary is published and the method returns without using
        // progress or the interactor.
        preview?.let {
            _ratesSummary.value = it.ratesSummary
            return
        }
        // With no preview and an empty hotelId, there is nothing to request.
        if (hotelId.isEmpty()) return
        showProgress.value = true
        (uiScope + getRatesSummaryErrorHandler).launch {
            // If this throws, the two lines below are skipped and the handler reports the error.
            val result = interactor.getHotelRatesSummary(hotelId)
            _ratesSummary.value = result
            showProgress.value = false
        }
    }

}
