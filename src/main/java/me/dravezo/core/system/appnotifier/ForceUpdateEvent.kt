/*
 * Empty AppEvent; since it holds nothing, subscribers can only match it by its type.
 */
package me.dravezo.core.system.appnotifier

class ForceUpdateEvent : AppEvent
