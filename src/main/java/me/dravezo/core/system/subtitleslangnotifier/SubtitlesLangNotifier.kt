/*
 * Broadcasts subtitle-language events passed to send to all active collectors of notifier.
 */
package me.dravezo.core.system.subtitleslangnotifier

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class SubtitlesLangNotifier {
    /**
     * This flow has no replay and no buffer, so late collectors miss earlier events and emit waits
     * for slow collectors.
     */
    private val channel = MutableSharedFlow<SubtitlesLangEvent>()
    val notifier: Flow<SubtitlesLangEvent> = channel.asSharedFlow()
    suspend fun send(event: SubtitlesLangEvent) = channel.emit(event)
}
