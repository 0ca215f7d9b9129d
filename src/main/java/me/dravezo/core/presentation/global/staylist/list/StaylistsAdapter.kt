/*
 * Shows a list of staylist rows plus a create-new row in a RecyclerView. Each StaylistCell maps to
 * a view type and a holder class. setData replaces the whole list and rebinds every row. Clicking
 * a staylist row flips its selected flag directly on the entity and tells the listener only when
 * it becomes selected. The create row forwards a debounced click to the listener.
 */
package me.dravezo.core.presentation.global.staylist.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import me.dravezo.core.R
import me.dravezo.core.databinding.CoreStaylistsCreateItemBinding
import me.dravezo.core.databinding.CoreStaylistsItemBinding
import me.dravezo.core.domain.entity.Staylist
import me.dravezo.core.extensions.setDebounceClickListener

class StaylistsAdapter(
    private val listener: Listener,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * addAll copies the elements in, so later changes to the caller's list don't affect what is
     * shown.
     */
    private val cells: ArrayList<StaylistCell> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_STAYLIST -> StaylistViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.core_staylists_item, parent, false),
            )
            VIEW_TYPE_CREATE_STAYLIST -> CreateStaylistViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.core_staylists_create_item, parent, false),
            )
            else -> throw IllegalArgumentException("Unknown viewType $viewType")
        }
    }

    /**
     * The cast depends on getItemViewType having picked the holder type from the same cell at this
     * position.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is StaylistViewHolder -> holder.bind((cells[position] as StaylistCell.Staylist).staylist)
            is CreateStaylistViewHolder -> holder.bind(listener)
        }
    }

    override fun getItemCount(): Int = cells.size

    override fun getItemViewType(position: Int): Int {
        // The when covers every subclass of the sealed class, so no else branch is needed.
        return when (cells[position]) {
            is StaylistCell.Staylist -> VIEW_TYPE_STAYLIST
            is StaylistCell.CreateNewStaylist -> VIEW_TYPE_CREATE_STAYLIST
        }
    }

    fun setData(newCells: List<StaylistCell>) {
        cells.clear()
        cells.addAll(newCells)
        // Rebinds all rows without item animations, since the old and new lists are never
        // compared.
        notifyDataSetChanged()
    }

    /**
     * This holder is inner so it can reach the adapter's listener.
     */
    private inner class StaylistViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        private val binding: CoreStaylistsItemBinding = CoreStaylistsItemBinding.bind(view)

        fun bind(staylist: Staylist) {
            binding.emoji.text = staylist.emoji
            binding.staylistName.text = staylist.title

            if (staylist.selected) {
                binding.staylistCheckbox.setImageResource(R.drawable.ic_staylist_selected)
            } else {
                binding.staylistCheckbox.setImageResource(R.drawable.ic_staylist_unselected)
            }

            // The lambda captures the staylist from this bind, and the icon is swapped here
            // without a rebind. Deselecting changes only the icon and the flag, with no listener
            // call.
            binding.root.setOnClickListener {
                if (staylist.selected) {
                    binding.staylistCheckbox.setImageResource(R.drawable.ic_staylist_unselected)
                } else {
                    listener.onStaylistSelect(staylist)
                    binding.staylistCheckbox.setImageResource(R.drawable.ic_staylist_selected)
                }
                // Changes the shared entity, so the new state survives a later rebind of this row.
                staylist.selected = !staylist.selected
            }
        }
    }

    /**
     * This holder is not inner, so it gets the listener through bind.
     */
    private class CreateStaylistViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        private val binding: CoreStaylistsCreateItemBinding = CoreStaylistsCreateItemBinding.bind(view)

        fun bind(listener: Listener) {
            binding.root.setDebounceClickListener { listener.onCreateStaylistClick() }
        }
    }

    interface Listener {
        fun onStaylistSelect(staylist: Staylist)
        fun onCreateStaylistClick()
    }

    companion object {
        /**
         * onCreateViewHolder throws for any view type other than these two.
         */
        private const val VIEW_TYPE_STAYLIST = 1
        private const val VIEW_TYPE_CREATE_STAYLIST = 2
    }
}
