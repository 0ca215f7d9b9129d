/*
 * Broadcasts user events through one shared flow to every collector of notifier. Each send
 * overload accepts one concrete event type. Collectors see only UserEvent, so they must check the
 * concrete type themselves.
 */
package me.dravezo.core.system.usernotifier

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class UserNotifier {

    /**
     * This flow has no replay and no extra buffer. emit suspends until the current collectors take
     * the event, and events sent while nobody collects are lost.
     */
    private val channel = MutableSharedFlow<UserEvent>()
    val notifier: Flow<UserEvent> = channel.asSharedFlow()

    suspend fun send(event: UpdateUserEvent) = channel.emit(event)
    suspend fun send(event: CountryChosenEvent) = channel.emit(event)
    suspend fun send(event: PhoneCodeChosenEvent) = channel.emit(event)
    suspend fun send(event: AppLangChosenEvent) = channel.emit(event)
    suspend fun send(event: AppCurrencyChosenEvent) = channel.emit(event)
    suspend fun send(event: AppUnitsFormatChosenEvent) = channel.emit(event)
    suspend fun send(event: AppTimeFormatChosenEvent) = channel.emit(event)
    suspend fun send(event: CancelBookingEvent) = channel.emit(event)
    suspend fun send(event: PhoneUpdatedEvent) = channel.emit(event)
    suspend fun send(event: GetRewardsFromInvite) = channel.emit(event)
    suspend fun send(event: CartUpdatedEvent) = channel.emit(event)
    suspend fun send(event: CartDatesChangedEvent) = channel.emit(event)
}
