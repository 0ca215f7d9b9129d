/*
 * Holds process-wide video toggles: subtitles start on, and sound starts off.
 */
package me.dravezo.core.presentation.global

object VideoState {

    var subtitlesEnabled = true
    var soundEnabled = false
}
