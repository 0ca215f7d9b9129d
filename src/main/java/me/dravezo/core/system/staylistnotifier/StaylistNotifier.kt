/*
 * Broadcasts staylist events to every collector of notifier through one shared flow. Each typed
 * send overload emits into the same stream, so all collectors receive every event type and must
 * filter by type themselves.
 */
package me.dravezo.core.system.staylistnotifier

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class StaylistNotifier {

    /**
     * There is no replay or extra buffer, so emit suspends until all current collectors take the
     * event, and an event sent while nobody collects is lost.
     */
    private val channel: MutableSharedFlow<StaylistEvent> = MutableSharedFlow()
    val notifier: Flow<StaylistEvent> = channel.asSharedFlow()

    suspend fun send(event: AddToStaylistEvent) = channel.emit(event)

    suspend fun send(event: NewStaylistFilterEvent) = channel.emit(event)

    suspend fun send(event: CreateStaylistEvent) = channel.emit(event)

    suspend fun send(event: UpdateStaylistEvent) = channel.emit(event)

    suspend fun send(event: DeleteStaylistEvent) = channel.emit(event)

    suspend fun send(event: SaveStaylistEvent) = channel.emit(event)

    suspend fun send(event: StaylistAfterAuthEvent) = channel.emit(event)

    suspend fun send(event: JoinStaylistEvent) = channel.emit(event)

    suspend fun send(event: ReloadStaylistEvent) = channel.emit(event)

    suspend fun send(event: LeaveStaylistEvent) = channel.emit(event)

    suspend fun send(event: InstagramStateUpdateEvent) = channel.emit(event)
}
