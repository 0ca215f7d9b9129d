/*
 * Adds a hotel to the latest staylist, then shows a snackbar, notifies listeners and logs
 * analytics.
 */
package me.dravezo.staylist.presentation.staylist

import me.dravezo.core.data.model.analytics.AnalyticsFrom
import me.dravezo.core.system.staylistnotifier.AddToStaylistEvent

internal suspend fun StaylistViewModel.addToStaylist(
    hotelId: String,
    note: String,
    hotelName: String
) {
    // An empty id adds nothing and emits no events.
    if (hotelId.isEmpty()) return

    val staylist = staylistsInteractor.addToLatestStaylist(hotelId, note, staylistId)

    // The note analytics event is logged only when a note was entered.
    if (note.isNotEmpty())
        analyticsManager.logAddNoteFromLike(
            hotelName,
            staylist.title,
            note,
            staylist.collaborationHost
        )
    _showStaylistSnackbar.value = Triple(hotelId, hotelName, staylist)
    staylistNotifier.send(AddToStaylistEvent(true, hotelId))
    analyticsManager.logAddToStaylist(hotelName, AnalyticsFrom.Staylist)
    analyticsManager.logAddHotelStayList(hotelName, staylist.title)
}
