package me.dravezo.core.system.appnotifier

/**
 * A marker interface that any event for the AppNotifier should extend from
 */
interface AppEvent
