/*
 * Sealed root type for the events that VideoNotifier's flow carries.
 */
package me.dravezo.core.system.videonotifier

sealed interface VideoEvent
