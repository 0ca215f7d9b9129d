/*
 * Shows a mixed list of friend rows and one kind of invite row in a RecyclerView, built from the
 * InviteCell values passed to setData. setData keeps its own copy of the cells and either redraws
 * everything or lets InviteDiffCallback work out which rows changed. The payloads from that diff
 * reach the three-argument onBindViewHolder, which patches an invite row in place instead of
 * rebinding it. Clicks from both holder types go to the single Listener given to the constructor.
 */
package me.dravezo.staylist.presentation.staylistsettings.invite

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import me.dravezo.core.domain.entity.User
import me.dravezo.staylist.R

class InviteAdapter(
    private val listener: Listener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The adapter's own copy of the rows; getItemViewType and both bind methods read it by
     * position.
     */
    private val cells = arrayListOf<InviteCell>()

    @SuppressLint("NotifyDataSetChanged")
    fun setData(newCells: List<InviteCell>) {
        // On the first fill there is nothing to diff against, so the whole list is redrawn.
        if (this.cells.isEmpty()) {
            this.cells.addAll(newCells)
            notifyDataSetChanged()
        } else if (newCells.isEmpty()) {
            this.cells.clear()
            notifyDataSetChanged()
        } else {
            val diffCallback = InviteDiffCallback(
                oldCells = this.cells,
                newCells = newCells
            )
            // Passing false turns off move detection, so a reordered friend is reported as a
            // removal and an insertion, not a move.
            val result = DiffUtil.calculateDiff(diffCallback, false)
            result.dispatchUpdatesTo(this)
            // The copy is replaced only after dispatching, because the callback holds this same
            // list as oldCells and DiffUtil calls back into it while dispatching; clearing earlier
            // would corrupt the result.
            this.cells.clear()
            this.cells.addAll(newCells)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            VIEW_TYPE_INVITE -> {
                val view = layoutInflater.inflate(R.layout.item_invited_invite, parent, false)
                InviteViewHolder(view, listener)
            }
            VIEW_TYPE_FRIEND -> {
                val view = layoutInflater.inflate(R.layout.item_invited_friend, parent, false)
                FriendViewHolder(view, listener)
            }
            else -> {
                // getItemViewType returns only the two known types, so this branch is not reached
                // through it.
                throw IllegalArgumentException("No such view type $viewType")
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is FriendViewHolder -> {
                // The cast holds because getItemViewType gives the friend layout only to Friend
                // cells.
                val friend = cells[position] as InviteCell.Friend
                holder.bind(friend.friend, friend.removable)
            }
            is InviteViewHolder -> {
                val invite = cells[position] as InviteCell.Invite
                holder.bind(invite.showDescription, invite.showLoading)
            }
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Payloads come only from Invite changes, so only the newest one is applied to an invite
        // row; an empty list falls through to a full bind.
        if (payloads.isNotEmpty()) {
            val payload = payloads.last()
            // Holders other than the invite row are left as they are when a payload arrives, with
            // no full rebind.
            if (holder is InviteViewHolder && payload is InviteCell.Invite) {
                holder.update(payload.showDescription, payload.showLoading)
            }
        } else super.onBindViewHolder(holder, position, payloads)
    }

    override fun getItemCount(): Int = cells.size

    override fun getItemViewType(position: Int): Int {
        val cell = cells[position]
        // Any cell that is not a Friend, which in the sealed InviteCell can only be an Invite,
        // gets the invite layout.
        return if (cell is InviteCell.Friend) VIEW_TYPE_FRIEND else VIEW_TYPE_INVITE
    }

    companion object {

        private const val VIEW_TYPE_INVITE = 1

        private const val VIEW_TYPE_FRIEND = 2
    }

    /**
     * Receives the remove clicks from friend rows and the clicks on the invite row.
     */
    interface Listener {
        fun onRemoveClick(friend: User)
        fun onInviteClick()
    }
}
