/*
 * Carries no data; collectors of AppNotifier.notifier react to it by checking its type.
 */
package me.dravezo.core.system.appnotifier

class GuestsRoomsChangedEvent : AppEvent
