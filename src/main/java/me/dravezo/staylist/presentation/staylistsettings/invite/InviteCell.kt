/*
 * Row models for the invite list: a friend with a flag for its remove button, or the invite row
 * with its display flags.
 */
package me.dravezo.staylist.presentation.staylistsettings.invite

import me.dravezo.core.domain.entity.User

sealed class InviteCell {

    data class Friend(
        val friend: User,
        val removable: Boolean
    ) : InviteCell()

    data class Invite(
        val showDescription: Boolean,
        val showLoading: Boolean = false
    ) : InviteCell()
}
