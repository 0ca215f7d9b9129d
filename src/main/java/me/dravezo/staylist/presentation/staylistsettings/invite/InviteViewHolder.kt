/*
 * Binds the invite row: shows or hides its description and progress bar, and sends a click
 * anywhere on the row to the listener. bind does the full setup, while update changes only the two
 * views, for the adapter's partial updates from payloads.
 */
package me.dravezo.staylist.presentation.staylistsettings.invite

import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import me.dravezo.core.extensions.setDebounceClickListener
import me.dravezo.staylist.databinding.ItemInvitedInviteBinding

class InviteViewHolder(
    view: View,
    private val listener: InviteAdapter.Listener
) : RecyclerView.ViewHolder(view) {

    private val binding = ItemInvitedInviteBinding.bind(view)

    fun bind(showDescription: Boolean, showLoading: Boolean) = with(binding) {
        description.isVisible = showDescription
        progressBar.isVisible = showLoading
        // The handler sits on the whole row view and is set again on each full bind.
        itemView.setDebounceClickListener {
            listener.onInviteClick()
        }
    }

    /**
     * Keeps the click handler set by the last bind.
     */
    fun update(showDescription: Boolean, showLoading: Boolean) = with(binding) {
        description.isVisible = showDescription
        progressBar.isVisible = showLoading
    }
}
