/*
 * Sealed set of states for a staylist action button: invite-share, save with a can-save flag,
 * join, and a loading-flag variant for each of the three actions.
 */
package me.dravezo.staylist.presentation.staylist

sealed class StaylistActionButtonState {

    object InviteShare : StaylistActionButtonState()

    data class Save(val canSave: Boolean) : StaylistActionButtonState()

    object Join : StaylistActionButtonState()

    data class InviteLoading(val loading: Boolean) : StaylistActionButtonState()

    data class SaveLoading(val loading: Boolean) : StaylistActionButtonState()

    data class JoinLoading(val loading: Boolean) : StaylistActionButtonState()
}
