/*
 * AppEvent with no state, emitted to collectors through its own AppNotifier.send overload.
 */
package me.dravezo.core.system.appnotifier

class LocaleUpdatedEvent : AppEvent
