/*
 * Funnels upload events into one shared flow, which collectors read through notifier. The send
 * overloads accept only these six event types, and each one just emits on the shared channel.
 */
package me.dravezo.core.system.uploadnotifier

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class UploadNotifier {
    /**
     * Default settings give no replay and no buffer, so emit suspends until every collector takes
     * the event, and an event sent with no collectors is dropped.
     */
    private val channel = MutableSharedFlow<UploadEvent>()
    val notifier: Flow<UploadEvent> = channel.asSharedFlow()

    suspend fun send(event: AddVideoToUploadEvent) = channel.emit(event)
    suspend fun send(event: CancelUploadVideoEvent) = channel.emit(event)
    suspend fun send(event: UploadCompletedEvent) = channel.emit(event)
    suspend fun send(event: UploadProgressEvent) = channel.emit(event)
    suspend fun send(event: UploadVideoStatusChanged) = channel.emit(event)
    suspend fun send(event: ChosenAmenityCategoryEvent) = channel.emit(event)
}
