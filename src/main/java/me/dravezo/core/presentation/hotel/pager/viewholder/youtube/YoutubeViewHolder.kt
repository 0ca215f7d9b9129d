/*
 * Renders a hotel card's YouTube section in one of four states: a load button, a loading
 * indicator, an empty message or a list of videos. bind stores the hotel and state, installs a
 * fresh video adapter, and then calls setupState, which chooses the visible views from the stored
 * youtubeState. update swaps in a new state and runs setupState again. Pressing the load button
 * moves the holder to Loading itself before asking the listener to load, so a later update is
 * expected to bring the result.
 */
package me.dravezo.core.presentation.hotel.pager.viewholder.youtube

import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import me.dravezo.core.databinding.ItemHotelPagerYoutubeBinding
import me.dravezo.core.domain.entity.HotelPreview
import me.dravezo.core.domain.entity.YoutubeReviewsState
import me.dravezo.core.extensions.setDebounceClickListener
import me.dravezo.core.presentation.hotel.HotelsListener
import me.dravezo.core.presentation.utils.NestedScrollTouchListener

class YoutubeViewHolder(
    view: View,
    private val listener: HotelsListener,
) : RecyclerView.ViewHolder(view) {
    private val binding: ItemHotelPagerYoutubeBinding = ItemHotelPagerYoutubeBinding.bind(view)
    /**
     * A single instance per holder, so the same object can be removed and re-added on every bind.
     */
    private val touchListener = NestedScrollTouchListener(view.context).apply {
        touchNoLimit = true
    }

    /**
     * Both are lateinit, so setupState and update must not run before bind.
     */
    private lateinit var preview: HotelPreview
    private lateinit var youtubeState: YoutubeReviewsState

    fun bind(
        p: HotelPreview,
        y: YoutubeReviewsState,
    ) {
        preview = p
        youtubeState = y

        binding.recyclerView.run {
            layoutManager = LinearLayoutManager(itemView.context)
            itemAnimator = DefaultItemAnimator()
            // Each bind creates a new adapter, so videos from a previously bound hotel are dropped
            // until a Content state fills the list again.
            adapter = HotelPagerYoutubeAdapter(preview, listener)
            // Removing before adding keeps the listener registered only once when the holder is
            // rebound.
            removeOnItemTouchListener(touchListener)
            addOnItemTouchListener(touchListener)
        }

        setupState()
    }

    private fun setupState() {
        // A local copy lets the when branches smart-cast, which a mutable property would not
        // allow; the Content click handler also captures this copy's ids.
        val youtubeState: YoutubeReviewsState = youtubeState
        when (youtubeState) {
            is YoutubeReviewsState.NeedLoad -> {
                binding.loadReviewsLayout.visibility = VISIBLE
                binding.progressBar.visibility = GONE
                binding.loadingYoutubeText.visibility = GONE
                binding.recyclerView.visibility = GONE
                binding.emptyYoutubeText.visibility = GONE
                binding.loadReviewsBtn.setDebounceClickListener {
                    // Switching to Loading before the request hides the button right away, so it
                    // cannot be tapped again while loading.
                    this.youtubeState = YoutubeReviewsState.Loading
                    setupState()
                    listener.loadYoutubeReviews(preview)
                }
            }

            is YoutubeReviewsState.Loading -> {
                binding.loadReviewsLayout.visibility = GONE
                binding.progressBar.visibility = VISIBLE
                binding.loadingYoutubeText.visibility = VISIBLE
                binding.recyclerView.visibility = GONE
                binding.emptyYoutubeText.visibility = GONE
            }

            is YoutubeReviewsState.Empty -> {
                binding.loadReviewsLayout.visibility = GONE
                binding.progressBar.visibility = GONE
                binding.loadingYoutubeText.visibility = GONE
                binding.recyclerView.visibility = GONE
                binding.emptyYoutubeText.visibility = VISIBLE
            }

            is YoutubeReviewsState.Content -> {
                binding.loadReviewsLayout.visibility = GONE
                binding.progressBar.visibility = GONE
                binding.loadingYoutubeText.visibility = GONE
                binding.recyclerView.visibility = VISIBLE
                binding.emptyYoutubeText.visibility = GONE

                val adapter: HotelPagerYoutubeAdapter? = binding.recyclerView.adapter as? HotelPagerYoutubeAdapter
                // Only Video cells are produced here, with no skeleton or spacer rows.
                adapter?.setData(youtubeState.ids.map { YoutubeCell.Video(it) })

                // Runs on every Content setup, after the adapter holds the new cells.
                binding.indicator.attachToRecyclerView(binding.recyclerView)

                // Tapping the content area sends the same hotel id and id list as tapping a single
                // thumbnail.
                binding.content.setDebounceClickListener {
                    listener.onYoutubeClick(preview.id, youtubeState.ids)
                }
            }

            else -> {}
        }
    }

    /**
     * Entry point for state changes after bind; the stored preview and the adapter stay as they
     * are.
     */
    fun update(state: YoutubeReviewsState) {
        youtubeState = state
        setupState()
    }
}
