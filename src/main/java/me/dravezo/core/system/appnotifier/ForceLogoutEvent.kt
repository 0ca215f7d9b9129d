/*
 * Event with no data; AppNotifier has its own send overload that emits it.
 */
package me.dravezo.core.system.appnotifier

class ForceLogoutEvent : AppEvent
