/*
 * AppEvent with no data; instances differ only by identity, so collectors match it by type.
 */
package me.dravezo.core.system.appnotifier

class ShowUserSignInMessage : AppEvent
