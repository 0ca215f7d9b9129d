/*
 * Defines two sentinel subtitle language ids: zero and minus one.
 */
package me.dravezo.core.presentation.global.subtitles

object SubtitlesLang {
  const val ID_OFF = 0
  const val ID_UNSELECTED = -1
}
