/*
 * Routes property notifier events to the HotelViewModel, with one view-model call per event type
 * and the event's item or booking keys passed along. A ClearCartEvent leads to reloadHotel, and a
 * CartSavedEvent stores its cart key as savedCartKey, which DatesChangedCollector later checks
 * before raising needShowSaveNewCart.
 */
package me.dravezo.hotel.presentation.hotel

import kotlinx.coroutines.flow.FlowCollector

import me.dravezo.core.system.propertynotifier.CartSavedEvent
import me.dravezo.core.system.propertynotifier.CleanDeactivatedCartItemsEvent
import me.dravezo.core.system.propertynotifier.ClearCartEvent
import me.dravezo.core.system.propertynotifier.EditCartItemEvent
import me.dravezo.core.system.propertynotifier.PropertyEvent
import me.dravezo.core.system.propertynotifier.RemoveCartItemEvent
import me.dravezo.core.system.propertynotifier.SoldOutRoomsEvent
import me.dravezo.core.system.propertynotifier.UndoRemoveCartItemEvent

internal class PropertyEventCollector(private val viewModel: HotelViewModel) : FlowCollector<PropertyEvent> {

    override suspend fun emit(propertyEvent: PropertyEvent) {
        // Any PropertyEvent type not listed falls to the empty else branch and is ignored.
        when (propertyEvent) {
            is ClearCartEvent -> {
                viewModel.reloadHotel()
            }
            is SoldOutRoomsEvent -> {
                viewModel.setSoldOutRooms(propertyEvent.bookingKeys)
            }
            is RemoveCartItemEvent -> {
                viewModel.onRemoveCartItem(propertyEvent.item)
            }
            is UndoRemoveCartItemEvent -> {
                viewModel.onUndoRemoveCartItem(propertyEvent.item)
            }
            is EditCartItemEvent -> {
                viewModel.onEditCartItem(propertyEvent.item)
            }
            is CleanDeactivatedCartItemsEvent -> {
                viewModel.cleanDeactivatedCartItems()
            }
            is CartSavedEvent -> {
                // Saved-cart events for other hotels are dropped, so savedCartKey only takes a key
                // whose hotelId matched this view model's hotelId.
                if (propertyEvent.hotelId == viewModel.hotelId)
                    viewModel.savedCartKey = propertyEvent.cartKey
            }
            else -> {
            }
        }
    }
}
