/*
 * Binds one staylist search result row, setting its title, its emoji and a two-line subtitle built
 * from string and plural resources, and sends row taps to SearchAdapter.Listener.onStaylistClick.
 */
package me.dravezo.search.presentation

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import me.dravezo.core.extensions.setDebounceClickListener
import me.dravezo.search.R
import me.dravezo.search.databinding.ItemSearchStaylistBinding
import me.dravezo.search.domain.entity.SearchResult
import me.dravezo.search.domain.entity.StaylistData

class StaylistViewHolder(
    view: View,
    private val listener: SearchAdapter.Listener
) : RecyclerView.ViewHolder(view) {

    private val binding = ItemSearchStaylistBinding.bind(view)

    fun bind(result: SearchResult) {
        // A staylist result must carry staylistData, the same rule onStaylistClick relies on; a
        // null throws.
        val staylistData = result.staylistData!!
        val subtitle = getStaylistSubtitle(staylistData)

        binding.title.text = result.title
        binding.subtitle.text = subtitle
        binding.emoji.text = staylistData.emoji
        // Replaced on every bind, so a recycled holder reports the result that was most recently
        // bound to it.
        binding.root.setDebounceClickListener { listener.onStaylistClick(result) }
    }

    @Suppress("MaxLineLength")
    private fun getStaylistSubtitle(staylistData: StaylistData): String {
        val resources = itemView.context.resources
        val createdBy = resources.getString(
            R.string.search_staylist_created_by,
            staylistData.authorUsername
        )
        // placesCount is both the plural selector and the format argument, so a count of 1 picks
        // the singular form and prints 1.
        val staysCount = resources.getQuantityString(
            R.plurals.search_stays_count,
            staylistData.placesCount,
            staylistData.placesCount
        )
        val timesViewed = resources.getString(
            R.string.search_staylist_viewed,
            staylistData.timesViewed
        )
        val timesSaved = resources.getString(
            R.string.search_staylist_saved,
            staylistData.timesSaved
        )
        val stats = resources.getString(
            R.string.search_staylist_stats,
            staysCount,
            timesViewed,
            timesSaved
        )
        // Author line first, then the stats line that combines stays, views and saves.
        return "$createdBy\n$stats"
    }
}
