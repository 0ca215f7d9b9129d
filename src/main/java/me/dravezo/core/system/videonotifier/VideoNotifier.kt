/*
 * Broadcasts video events to everyone collecting notifier through a shared flow.
 */
package me.dravezo.core.system.videonotifier

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class VideoNotifier {
    /**
     * The default settings keep no replay or buffer, so an event sent while no collector is active
     * is dropped.
     */
    private val channel = MutableSharedFlow<VideoEvent>()
    val notifier: Flow<VideoEvent> = channel.asSharedFlow()
    suspend fun send(event: ShowBottomElementsEvent){
        channel.emit(event)
    }
}
