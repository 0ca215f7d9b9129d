/*
 * Builds the ordered cell lists for the avatar adapter. Each list opens with the add-photo cell,
 * then a user avatar cell, then the bundled default avatars, each paired with a drawable resource
 * and a file name. One list offers a local candidate file. The other offers the current avatar
 * string and leaves out the default avatar already in use.
 */
package me.dravezo.profile.presentation.edit

import java.io.File

import me.dravezo.profile.R

class AvatarHelper {

    /**
     * Returns a fixed list of 12 cells: AddPhoto at index 0, the candidate file at index 1 and the
     * ten defaults at indices 2 to 11. If this list is handed to the adapter, tap positions index
     * straight into it. The file is wrapped as given, and its existence is left to the image
     * loader.
     */
    fun getAllAvatarCells(avatarCandidate: File): List<AvatarCell> {
        val cells = mutableListOf<AvatarCell>()
        cells.add(AvatarCell.AddPhoto)
        cells.add(AvatarCell.UserFileAvatar(avatarCandidate))
        cells.add(AvatarCell.DefaultAvatar(R.drawable.default_avatar_1, "default_avatar_1.png"))
        cells.add(AvatarCell.DefaultAvatar(R.drawable.default_avatar_2, "default_avatar_2.png"))
        cells.add(AvatarCell.DefaultAvatar(R.drawable.default_avatar_3, "default_avatar_3.png"))
        cells.add(AvatarCell.DefaultAvatar(R.drawable.default_avatar_4, "default_avatar_4.png"))
        cells.add(AvatarCell.DefaultAvatar(R.drawable.default_avatar_5, "default_avatar_5.png"))
        cells.add(AvatarCell.DefaultAvatar(R.drawable.default_avatar_6, "default_avatar_6.png"))
        cells.add(AvatarCell.DefaultAvatar(R.drawable.default_avatar_7, "default_avatar_7.png"))
        cells.add(AvatarCell.DefaultAvatar(R.drawable.default_avatar_8, "default_avatar_8.png"))
        cells.add(AvatarCell.DefaultAvatar(R.drawable.default_avatar_9, "default_avatar_9.png"))
        cells.add(AvatarCell.DefaultAvatar(R.drawable.default_avatar_10, "default_avatar_10.png"))
        return cells
    }

    /**
     * Keeps the same order as above, but adds each default only when its file name differs from
     * avatarName, by exact case-sensitive comparison, so the avatar in use is not offered twice.
     * For example, avatarName "default_avatar_3.png" yields 11 cells, and default_avatar_4 moves
     * from index 5 to index 4. A name matching none of the ten yields all 12.
     */
    fun getNonUserAvatarCells(avatarUrl: String, avatarName: String): List<AvatarCell> {
        val cells = mutableListOf<AvatarCell>()
        cells.add(AvatarCell.AddPhoto)
        cells.add(AvatarCell.UserAvatar(avatarUrl))
        if (avatarName != "default_avatar_1.png") {
            cells.add(AvatarCell.DefaultAvatar(R.drawable.default_avatar_1, "default_avatar_1.png"))
        }
        if (avatarName != "default_avatar_2.png") {
            cells.add(AvatarCell.DefaultAvatar(R.drawable.default_avatar_2, "default_avatar_2.png"))
        }
        if (avatarName != "default_avatar_3.png") {
            cells.add(AvatarCell.DefaultAvatar(R.drawable.default_avatar_3, "default_avatar_3.png"))
        }
        if (avatarName != "default_avatar_4.png") {
            cells.add(AvatarCell.DefaultAvatar(R.drawable.default_avatar_4, "default_avatar_4.png"))
        }
        if (avatarName != "default_avatar_5.png") {
            cells.add(AvatarCell.DefaultAvatar(R.drawable.default_avatar_5, "default_avatar_5.png"))
        }
        if (avatarName != "default_avatar_6.png") {
            cells.add(AvatarCell.DefaultAvatar(R.drawable.default_avatar_6, "default_avatar_6.png"))
        }
        if (avatarName != "default_avatar_7.png") {
            cells.add(AvatarCell.DefaultAvatar(R.drawable.default_avatar_7, "default_avatar_7.png"))
        }
        if (avatarName != "default_avatar_8.png") {
            cells.add(AvatarCell.DefaultAvatar(R.drawable.default_avatar_8, "default_avatar_8.png"))
        }
        if (avatarName != "default_avatar_9.png") {
            cells.add(AvatarCell.DefaultAvatar(R.drawable.default_avatar_9, "default_avatar_9.png"))
        }
        if (avatarName != "default_avatar_10.png") {
            cells.add(AvatarCell.DefaultAvatar(R.drawable.default_avatar_10, "default_avatar_10.png"))
        }
        return cells
    }
}
