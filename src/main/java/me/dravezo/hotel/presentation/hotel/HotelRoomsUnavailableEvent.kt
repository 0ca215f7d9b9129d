package me.dravezo.hotel.presentation.hotel

import me.dravezo.core.system.appnotifier.AppEvent

/**
 * Carries no data; the hotel screen reloads its rooms on it.
 */
class HotelRoomsUnavailableEvent : AppEvent
