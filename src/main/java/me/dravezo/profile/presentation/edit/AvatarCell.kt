/*
 * Models the four kinds of avatar picker cells: add-photo, a user avatar as a string or a file,
 * and a bundled default avatar.
 */
package me.dravezo.profile.presentation.edit

import java.io.File

sealed class AvatarCell {
    object AddPhoto : AvatarCell()
    data class UserAvatar(val avatar: String) : AvatarCell()
    data class UserFileAvatar(val avatar: File) : AvatarCell()
    data class DefaultAvatar(val drawable: Int, val name: String) : AvatarCell()
}
