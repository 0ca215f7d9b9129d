/*
 * Holds one row's shown text and whether it is checked.
 */
package me.dravezo.core.presentation.global.locale

data class LocaleItem(val title: String, val selected: Boolean)
