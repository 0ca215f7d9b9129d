/*
 * Defines the cell kinds of the staylists list: a wrapped staylist, the trailing spacer and the
 * create entry.
 */
package me.dravezo.profile.presentation.profile.staylists

sealed class ProfileStaylistCell {
    data class Staylist(val staylist: me.dravezo.core.domain.entity.Staylist) :
        ProfileStaylistCell()

    object Space : ProfileStaylistCell()
    object Create : ProfileStaylistCell()
}
