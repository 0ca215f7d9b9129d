/*
 * Counterpart to SignInEvent with no payload, emitted through its own AppNotifier.send overload.
 */
package me.dravezo.core.system.appnotifier

class SignOutEvent : AppEvent
