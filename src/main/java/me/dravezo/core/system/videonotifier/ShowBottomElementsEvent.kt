/*
 * Event telling listeners whether the bottom elements should be shown.
 */
package me.dravezo.core.system.videonotifier

class ShowBottomElementsEvent(val show: Boolean) : VideoEvent
