/*
 * Carries the id of a selected subtitle language to notifier collectors.
 */
package me.dravezo.core.system.subtitleslangnotifier

class SubtitlesLangEvent(
    val subtitlesLangId: Int
)
