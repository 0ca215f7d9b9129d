/*
 * Builds the selectable list of units or time formats for the locale picker and reports the user's
 * choice. The host sets mode and the current timeFormat or unitsFormat before ON_CREATE. At that
 * point getItems publishes one LocaleItem per enum constant through uiData. sendChosenItem then
 * maps the tapped position back to the same constant, logs it to analytics and sends a chosen
 * event through userNotifier inside uiScope.
 */
package me.dravezo.core.presentation.global.locale

import androidx.lifecycle.LiveData
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import kotlinx.coroutines.launch
import me.dravezo.core.data.model.analytics.AnalyticsManager
import me.dravezo.core.presentation.global.BaseViewModel
import me.dravezo.core.system.ResourceManager
import me.dravezo.core.system.usernotifier.AppTimeFormatChosenEvent
import me.dravezo.core.system.usernotifier.AppUnitsFormatChosenEvent
import me.dravezo.core.system.usernotifier.UserNotifier

class SelectLocaleViewModel(
    private val resourceManager: ResourceManager,
    private val analyticsManager: AnalyticsManager,
    private val userNotifier: UserNotifier
) : BaseViewModel() {

    /**
     * Must be assigned before getItems or sendChosenItem runs, because reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mode: SelectLocaleFragment.Mode
    /**
     * Current selections are used only to mark the matching row as selected, so null leaves every
     * row unselected.
     */
    var timeFormat: TimeFormat? = null
    var unitsFormat: UnitsFormat? = null

    private val _uiData = MutableLiveData<List<LocaleItem>>()
    val uiData: LiveData<List<LocaleItem>>
        get() = _uiData

    /**
     * Runs on the observed lifecycle's ON_CREATE, so mode must already be set by then. Rows follow
     * enum declaration order: UNITS mode with unitsFormat METRIC gives the imperial title
     * unselected, then the metric title selected. Modes other than UNITS and TIME publish nothing.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun getItems() {
        when (mode) {
            SelectLocaleFragment.Mode.UNITS -> {
                _uiData.value = UnitsFormat.values().map {
                    LocaleItem(
                        resourceManager.getString(it.uiTitleRes),
                        it == unitsFormat
                    )
                }
            }

            SelectLocaleFragment.Mode.TIME -> {
                _uiData.value = TimeFormat.values().map {
                    LocaleItem(
                        resourceManager.getString(it.uiTitleRes),
                        it == timeFormat
                    )
                }
            }

            else -> {
                // ignore
            }
        }
    }

    /**
     * Relies on position matching the row order from getItems, since both use values() order. A
     * position outside the enum range is ignored, and then nothing is logged or sent.
     */
    fun sendChosenItem(item: LocaleItem, position: Int) {
        when (mode) {
            SelectLocaleFragment.Mode.UNITS -> {
                UnitsFormat.values().getOrNull(position)?.let { format ->
                    logDoneMetricChange(format.rawName)
                    // Only the send runs in the coroutine, so the analytics call above has already
                    // completed synchronously.
                    uiScope.launch {
                        userNotifier.send(AppUnitsFormatChosenEvent(format))
                    }
                }
            }

            SelectLocaleFragment.Mode.TIME -> {
                // Time analytics receive "12" or "24" rather than rawName, unlike the units
                // branch.
                TimeFormat.values().getOrNull(position)?.let { format ->
                    logDoneTimeChange(if (format == TimeFormat.HOURS12) "12" else "24")
                    uiScope.launch {
                        userNotifier.send(AppTimeFormatChosenEvent(format))
                    }
                }
            }
            else -> {
                // ignore
            }
        }
    }

    fun logDoneMetricChange(name: String) = analyticsManager.logDoneMetricChange(name)
    fun logDoneTimeChange(time: String) = analyticsManager.logDoneTimeChange(time)
}
