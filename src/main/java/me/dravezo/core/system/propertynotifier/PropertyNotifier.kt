/*
 * Broadcasts cart and room events to every collector of one shared flow. Each send overload emits
 * into the same private flow, so collectors of notifier get all event kinds in emission order.
 * Only the eight overloaded event types can be sent.
 */
package me.dravezo.core.system.propertynotifier

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class PropertyNotifier {

    /**
     * There is no replay and no buffer, so emit suspends until current collectors take the event,
     * and an event sent while nobody collects is lost.
     */
    private val channel = MutableSharedFlow<PropertyEvent>()
    val notifier: Flow<PropertyEvent> = channel.asSharedFlow()

    suspend fun send(event: ClearCartEvent) {
        channel.emit(event)
    }

    suspend fun send(event: SoldOutRoomsEvent) {
        channel.emit(event)
    }

    suspend fun send(event: CartChangeEvent) {
        channel.emit(event)
    }

    suspend fun send(event: RemoveCartItemEvent) {
        channel.emit(event)
    }

    suspend fun send(event: UndoRemoveCartItemEvent) {
        channel.emit(event)
    }

    suspend fun send(event: CleanDeactivatedCartItemsEvent) {
        channel.emit(event)
    }

    suspend fun send(event: EditCartItemEvent) {
        channel.emit(event)
    }

    suspend fun send(event: CartSavedEvent) {
        channel.emit(event)
    }
}
