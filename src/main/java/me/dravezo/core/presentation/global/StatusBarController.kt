/*
 * Abstracts switching the status bar between dark and light styles and reading the current one.
 */
package me.dravezo.core.presentation.global

interface StatusBarController {
    fun setDarkStatusBar()
    fun setLightStatusBar()
    fun getStatusBarDark(): Boolean
}
