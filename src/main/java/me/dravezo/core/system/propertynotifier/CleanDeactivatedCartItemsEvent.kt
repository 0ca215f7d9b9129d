/*
 * Event with no payload; as a plain class, each instance equals only itself.
 */
package me.dravezo.core.system.propertynotifier

class CleanDeactivatedCartItemsEvent : PropertyEvent
