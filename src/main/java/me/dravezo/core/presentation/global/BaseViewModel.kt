package me.dravezo.core.presentation.global

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import me.dravezo.core.R
import me.dravezo.core.data.storage.SSPreferencesManager
import me.dravezo.core.extensions.isInternetError
import me.dravezo.core.extensions.printStackTraceOnDebug
import me.dravezo.core.system.ResourceManager
import org.joda.time.Days
import org.joda.time.LocalDate

/**
 * Base of the screens' view models. Fragments add it as a lifecycle observer, so subclasses can
 * use @OnLifecycleEvent. uiScope runs on the main thread, at once when called there (so an event
 * sent just before a screen closes leaves before onCleared); a failed job does not cancel the
 * others, and everything is cancelled in onCleared.
 */
abstract class BaseViewModel : ViewModel(), LifecycleObserver {

    val uiScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    val showProgress = MutableLiveData<Boolean>()

    /**
     * Posts the no-connection text for timeouts and unresolved hosts, a general error otherwise.
     */
    fun handleBaseCoroutineException(liveData: MutableLiveData<String>, exception: Throwable, resourceManager: ResourceManager) {
        exception.printStackTraceOnDebug()
        liveData.value = if (exception.isInternetError()) {
            resourceManager.getString(R.string.error_slow_or_no_internet_connection)
        } else {
            resourceManager.getString(R.string.error_something_went_wrong)
        }
    }

    /**
     * Nights between the stored start and finish dates (both kept at local midnight).
     */
    fun getNightsCount(preferencesManager: SSPreferencesManager): Int =
        Days.daysBetween(LocalDate(preferencesManager.startDate.time), LocalDate(preferencesManager.finishDate.time)).days

    /**
     * Days from today until the stored start date.
     */
    fun getBookingWindow(preferencesManager: SSPreferencesManager): Int =
        Days.daysBetween(LocalDate(), LocalDate(preferencesManager.startDate.time)).days

    override fun onCleared() {
        uiScope.cancel()
        super.onCleared()
    }

    companion object {
        const val RETRY_LOADING_DATA = "retry_loading_data"
        const val BAD_REQUEST_ERROR = "bad_request_error"
    }
}
