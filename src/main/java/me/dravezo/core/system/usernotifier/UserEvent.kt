/*
 * Marker interface with no members. Every event that UserNotifier emits implements it.
 */
package me.dravezo.core.system.usernotifier

interface UserEvent
