/*
 * Shows staylist search results as a horizontal row inside one item of an outer list. On each
 * bind, `bind` resets the row's layout manager and animator, adds the margin decorator once, and
 * installs a new inner `Adapter` for the given results. The nested holder fills the title,
 * subtitle, emoji and place count for each result. It sends clicks to the outer `listener`, which
 * it can reach because both nested classes are `inner`.
 */
package me.dravezo.search.presentation

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import me.dravezo.core.extensions.dpToPixel
import me.dravezo.core.extensions.setDebounceClickListener
import me.dravezo.core.presentation.utils.StartEndMarginDecorator
import me.dravezo.search.R
import me.dravezo.search.databinding.ItemSearchStaylistsBinding
import me.dravezo.search.databinding.ItemStaylistBinding
import me.dravezo.search.domain.entity.SearchResult
import me.dravezo.search.domain.entity.StaylistData

class StaylistsViewHolder(
    view: View,
    private val listener: SearchAdapter.Listener,
) : RecyclerView.ViewHolder(view) {

    private val binding = ItemSearchStaylistsBinding.bind(view)

    fun bind(results: List<SearchResult>) {
        val context = itemView.context
        binding.recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.recyclerView.itemAnimator = DefaultItemAnimator()
        // Outer holders are recycled and `bind` runs again on each reuse. The count check stops
        // another margin decorator being stacked on every rebind, while the layout manager and
        // animator are simply replaced.
        if (binding.recyclerView.itemDecorationCount == 0) {
            binding.recyclerView.addItemDecoration(
                StartEndMarginDecorator(
                    dpToPixel(10, context).toInt(),
                    dpToPixel(3, context).toInt(),
                )
            )
        }
        // A new adapter is created on every bind, so the row always shows exactly the list passed
        // in; nothing is compared with the previous results.
        binding.recyclerView.adapter = Adapter(results)
    }

    inner class Adapter(private val staylists: List<SearchResult>) : RecyclerView.Adapter<Adapter.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_staylist, parent, false)
            return ViewHolder(view)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.bind(staylists[position])
        }

        override fun getItemCount() = staylists.size

        inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

            private val binding = ItemStaylistBinding.bind(view)

            fun bind(staylist: SearchResult) {
                // Precondition: every result handed to this adapter must carry `staylistData`,
                // because `!!` throws for any result where it is null.
                val data = staylist.staylistData!! // assume it's a staylist
                val subtitle = getStaylistSubtitle(data)

                binding.title.text = staylist.title
                binding.subtitle.text = subtitle
                binding.emoji.text = data.emoji
                binding.placeCount.text = data.placesCount.toString()

                // The whole `SearchResult` is passed to the listener, not just its staylist data.
                binding.root.setDebounceClickListener { listener.onStaylistClick(staylist) }
            }

            /**
             * Each count is formatted into its own string first, then both strings fill
             * `search_staylist_details` in order; for example, `timesViewed` 12 and `timesSaved` 3
             * become the viewed and saved parts of one line.
             */
            private fun getStaylistSubtitle(data: StaylistData): String {
                val resources = itemView.context.resources
                val viewed = resources.getString(R.string.search_staylist_viewed, data.timesViewed)
                val saved = resources.getString(R.string.search_staylist_saved, data.timesSaved)
                return resources.getString(R.string.search_staylist_details, viewed, saved)
            }
        }
    }
}
