/*
 * Tells DiffUtil how two InviteCell lists relate, so InviteAdapter updates only the rows that
 * changed. Invite rows always match each other and friend rows match by user id. For a changed
 * invite row, the new cell itself is returned as the payload, which the adapter applies without a
 * full rebind.
 */
package me.dravezo.staylist.presentation.staylistsettings.invite

import androidx.recyclerview.widget.DiffUtil

class InviteDiffCallback(
    private val oldCells: List<InviteCell>,
    private val newCells: List<InviteCell>
) : DiffUtil.Callback() {

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val old = oldCells[oldItemPosition]
        val new = newCells[newItemPosition]
        return when {
            // Any two invite rows count as the same item, so the invite row is updated in place
            // rather than removed and inserted.
            old is InviteCell.Invite && new is InviteCell.Invite -> true
            old is InviteCell.Friend && new is InviteCell.Friend -> {
                // Example: if a friend's removable flag flips, the id stays the same, so it is the
                // same item with changed contents and gets a full rebind.
                old.friend.id == new.friend.id
            }
            else -> old == new
        }
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val old = oldCells[oldItemPosition]
        val new = newCells[newItemPosition]
        return when {
            old is InviteCell.Invite && new is InviteCell.Invite -> {
                old.showDescription == new.showDescription &&
                        old.showLoading == new.showLoading
            }
            old is InviteCell.Friend && new is InviteCell.Friend -> {
                old == new
            }
            else -> old == new
        }
    }

    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
        val old = oldCells[oldItemPosition]
        val new = newCells[newItemPosition]
        return when {
            old is InviteCell.Invite && new is InviteCell.Invite -> {
                if (old.showDescription != new.showDescription || old.showLoading != new.showLoading) {
                    // Only invite rows produce a payload; handing over the new cell lets the
                    // adapter read both flags from it.
                    new
                } else super.getChangePayload(oldItemPosition, newItemPosition)
            }
            else -> super.getChangePayload(oldItemPosition, newItemPosition)
        }
    }

    override fun getOldListSize(): Int = oldCells.size

    override fun getNewListSize(): Int = newCells.size
}
