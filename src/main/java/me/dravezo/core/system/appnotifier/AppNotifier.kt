package me.dravezo.core.system.appnotifier

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * This class is responsible for sending application wide events/signals
 *
 * This works by exposing a singular channel as a [Flow] called [notifier] to which callers can [send]
 * different [AppEvents][AppEvent]. Registered callers can subscribe to the [notifier] [Flow] and take
 * action if an incoming value's event matches their [AppEvent]
 *
 */
class AppNotifier {

    /**
     * No replay and no buffer: an event sent while nobody collects is lost, and a late subscriber
     * never sees earlier events.
     */
    private val channel = MutableSharedFlow<AppEvent>()
    val notifier: Flow<AppEvent> = channel.asSharedFlow()

    /**
     * Only these event types can be sent; emit suspends until every current subscriber has taken
     * the event.
     */
    suspend fun send(event: ForceUpdateEvent) = channel.emit(event)
    suspend fun send(event: ForceLogoutEvent) = channel.emit(event)
    suspend fun send(event: ShowUserSignInMessage) = channel.emit(event)
    suspend fun send(event: DatesChangedEvent) = channel.emit(event)
    suspend fun send(event: ShowBookingCancelEvent) = channel.emit(event)
    suspend fun send(event: SignInEvent) = channel.emit(event)
    suspend fun send(event: SignOutEvent) = channel.emit(event)
    suspend fun send(event: LocaleUpdatedEvent) = channel.emit(event)
    suspend fun send(event: GuestsRoomsChangedEvent) = channel.emit(event)
    suspend fun send(event: OpenReferralBottomSheetEvent) = channel.emit(event)
    suspend fun send(event: SaveCartEvent) = channel.emit(event)
}
