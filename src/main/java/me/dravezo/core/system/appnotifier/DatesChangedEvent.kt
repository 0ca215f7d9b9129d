/*
 * Event with no data that AppNotifier.send passes to every collector of its notifier flow.
 */
package me.dravezo.core.system.appnotifier

class DatesChangedEvent : AppEvent
