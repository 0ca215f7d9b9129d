/*
 * Adds a hotel to the latest staylist, then shows a snackbar, broadcasts the addition and logs
 * analytics; if the add call throws, none of the steps after it run.
 */
package me.dravezo.destination_new.presentation.destination

import me.dravezo.core.data.model.analytics.AnalyticsFrom
import me.dravezo.core.system.staylistnotifier.AddToStaylistEvent

internal suspend fun NewDestinationViewModel.addToStaylistCoroutine(
    hotelId: String,
    noteText: String,
    hotelName: String
) {
    // An empty id returns early, with no staylist call, event or analytics.
    if (hotelId.isEmpty()) return

    val staylist = staylistsInteractor.addToLatestStaylist(hotelId, noteText)
    // Note logging is skipped when no note was typed.
    if (noteText.isNotEmpty()) {
        analyticsManager.logAddNoteFromLike(
            hotelName,
            staylist.title,
            noteText,
            staylist.collaborationHost
        )
    }

    _showStaylistSnackbar.value = Triple(hotelId, hotelName, staylist)
    staylistNotifier.send(AddToStaylistEvent(true, hotelId))
    analyticsManager.logAddToStaylist(hotelName, AnalyticsFrom.Destination)
    analyticsManager.logAddHotelStayList(hotelName, staylist.title)
}
