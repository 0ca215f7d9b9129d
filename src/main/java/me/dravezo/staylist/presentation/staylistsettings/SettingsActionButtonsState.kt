/*
 * Closed set of three object states, so a when over SettingsActionButtonsState needs no else
 * branch.
 */
package me.dravezo.staylist.presentation.staylistsettings

sealed class SettingsActionButtonsState {
    object Delete : SettingsActionButtonsState()
    object StopCollaboration: SettingsActionButtonsState()
    object Leave: SettingsActionButtonsState()
}
