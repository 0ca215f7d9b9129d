/*
 * Shows a profile's staylists as a list of cells, turning each cell variant into its own view type
 * and holder. setData replaces the cells and the viewer's user id together, then redraws
 * everything. Only staylist rows are bound per position, using that user id to pick their
 * subtitle. The create-new row sends its click straight to the listener, and spacer rows only take
 * up space.
 */
package me.dravezo.profile.presentation.profile.staylists

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import me.dravezo.core.domain.entity.Staylist
import me.dravezo.core.extensions.setDebounceClickListener
import me.dravezo.profile.R

class StaylistsAdapter(
    private val listener: Listener,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val VIEW_TYPE_STAYLIST = 1
        private const val VIEW_TYPE_SPACE = 2
        private const val VIEW_TYPE_CREATE_NEW_STAYLIST = 3
    }

    interface Listener {
        fun onStaylistClick(staylist: Staylist)
        fun onCreateNewStaylistClick()
    }

    /**
     * Replaced wholesale by setData; empty until then, so the list shows nothing.
     */
    private val cells = mutableListOf<ProfileStaylistCell>()
    /**
     * Owner id passed to every staylist row to choose its subtitle; 0 until setData runs.
     */
    private var myUserId = 0

    @SuppressLint("NotifyDataSetChanged")
    fun setData(newCells: List<ProfileStaylistCell>, myUserId: Int) {
        this.myUserId = myUserId
        this.cells.clear()
        this.cells.addAll(newCells)
        // Full redraw, because the list is replaced rather than diffed.
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        return when (cells[position]) {
            is ProfileStaylistCell.Staylist -> VIEW_TYPE_STAYLIST
            is ProfileStaylistCell.Create -> VIEW_TYPE_CREATE_NEW_STAYLIST
            is ProfileStaylistCell.Space -> VIEW_TYPE_SPACE
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            VIEW_TYPE_STAYLIST -> {
                StaylistViewHolder(inflater.inflate(R.layout.item_staylists, parent, false))
            }

            VIEW_TYPE_CREATE_NEW_STAYLIST -> {
                CreateNewStaylistViewHolder(inflater.inflate(R.layout.item_staylists_create_new, parent, false))
            }

            VIEW_TYPE_SPACE -> {
                SpaceViewHolder(inflater.inflate(R.layout.item_staylists_space, parent, false))
            }

            else -> {
                // Reached only for a view type that getItemViewType does not return.
                throw IllegalArgumentException("Unknown viewType $viewType")
            }
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        // Only staylist rows take per-position data. The cast holds because getItemViewType maps
        // Staylist cells to the type that creates this holder.
        when (holder) {
            is StaylistViewHolder -> holder.bind((cells[position] as ProfileStaylistCell.Staylist).staylist, myUserId, listener)
        }
    }

    override fun getItemCount(): Int {
        return cells.size
    }

    class SpaceViewHolder(
        view: View,
    ) : RecyclerView.ViewHolder(view)

    /**
     * Inner so the click set once at creation can reach the adapter's listener.
     */
    inner class CreateNewStaylistViewHolder(
        view: View,
    ) : RecyclerView.ViewHolder(view) {
        init {
            itemView.setDebounceClickListener {
                listener.onCreateNewStaylistClick()
            }
        }
    }
}
