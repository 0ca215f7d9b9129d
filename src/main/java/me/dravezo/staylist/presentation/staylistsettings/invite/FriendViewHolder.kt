/*
 * Fills one friend row of the invite list from a User: its avatar, a display name, and a remove
 * button whose visibility comes from the cell and whose click goes back to the adapter's listener
 * with that friend.
 */
package me.dravezo.staylist.presentation.staylistsettings.invite

import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import me.dravezo.core.domain.entity.User
import me.dravezo.core.extensions.loadAvatar
import me.dravezo.core.extensions.setDebounceClickListener
import me.dravezo.staylist.databinding.ItemInvitedFriendBinding

class FriendViewHolder(
    view: View,
    private val listener: InviteAdapter.Listener
): RecyclerView.ViewHolder(view) {

    private val binding = ItemInvitedFriendBinding.bind(view)

    fun bind(friend: User, removable: Boolean) = with(binding) {
        avatar.loadAvatar(friend.profile.imageUrl)
        // An empty name falls back to the username, so the row never shows a blank label.
        name.text = friend.name.ifEmpty {
            friend.username
        }
        remove.isVisible = removable
        // The click handler is set again on every bind, so a recycled row reports the friend it
        // shows now, not the one it was first bound to.
        remove.setDebounceClickListener {
            listener.onRemoveClick(friend)
        }
    }
}
