/*
 * Binds a hotel's Instagram section inside the pager: a two-column staggered grid driven by
 * HotelPagerInstagramAdapter, plus separate wait and empty views. bind stores the preview, hotel
 * and state, installs a fresh adapter and layout manager, measures the post width once after
 * layout, and then applies the state. update only swaps the state and reapplies it on the existing
 * adapter. updateState is the single place that maps an InstagramState to which views show and
 * what the adapter holds, and taps are routed to HotelsListener.
 */
package me.dravezo.core.presentation.hotel.pager.viewholder.instagram

import android.view.View
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import me.dravezo.core.databinding.ItemHotelPagerInstagramBinding
import me.dravezo.core.domain.entity.Hotel
import me.dravezo.core.domain.entity.HotelPreview
import me.dravezo.core.extensions.dpToPixel
import me.dravezo.core.extensions.setDebounceClickListener
import me.dravezo.core.presentation.hotel.HotelsListener
import me.dravezo.core.presentation.utils.NestedScrollTouchListener

class InstagramViewHolder(
    view: View,
    private val listener: HotelsListener

) : RecyclerView.ViewHolder(view) {

    private val binding = ItemHotelPagerInstagramBinding.bind(view)
    /**
     * Kept as one instance so that bind can remove it before re-adding, which keeps at most one
     * registration on the grid.
     */
    private val touchListener = NestedScrollTouchListener(view.context)
    /**
     * This is the default until bind or update supplies a state.
     */
    private var currentState: InstagramState = InstagramState.Skeleton

    private lateinit var preview: HotelPreview
    /**
     * Nullable because only the Content branch dereferences it; Skeleton, Wait and Empty work
     * without a loaded hotel.
     */
    private var hotel: Hotel? = null

    /**
     * -1 means not yet measured. Once set, it is not measured again on later binds.
     */
    private var postWidth: Int = -1

    fun bind(preview: HotelPreview, hotel: Hotel?, state: InstagramState) {
        this.preview = preview
        this.hotel = hotel
        this.currentState = state

        // A new layout manager, animator and adapter on each bind drop any cells left from a
        // previously bound hotel before updateState refills them.
        binding.recyclerView.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        binding.recyclerView.itemAnimator = DefaultItemAnimator()
        binding.recyclerView.adapter = HotelPagerInstagramAdapter(preview, listener)

        // The measurement is posted so it runs after layout, when measuredWidth is known. For
        // example, with a measured width of 1000 and dpToPixel returning 20, postWidth is 1000 / 2
        // - 20 = 480.
        if (postWidth == -1) {
            binding.recyclerView.post {
                val width = binding.recyclerView.measuredWidth
                postWidth = (width / 2 - dpToPixel(10, itemView.context)).toInt()

                (binding.recyclerView.adapter as? HotelPagerInstagramAdapter)?.updatePostWidth(postWidth)
            }
        }

        // Removing the listener first means repeated binds of a recycled holder do not stack
        // duplicate touch listeners.
        binding.recyclerView.removeOnItemTouchListener(touchListener)
        touchListener.touchNoLimit = true
        binding.recyclerView.addOnItemTouchListener(touchListener)

        updateState()
    }

    /**
     * Reuses the adapter created in bind, so bind must have run first. preview is lateinit, and
     * hotel is needed for Content.
     */
    fun update(state: InstagramState) {
        this.currentState = state

        updateState()
    }

    private fun updateState() {
        // Wait and Empty only change visibility and clicks. Content and Skeleton show the grid and
        // refill the adapter.
        when (currentState) {
            // Requires a non-null hotel, because hotel!! throws otherwise. updateHotel runs before
            // setData so that post holders bound by the refresh can already read the hotel when
            // tapped.
            InstagramState.Content -> {
                binding.waitInstagramText.visibility = View.GONE
                binding.emptyView.visibility = View.GONE
                binding.recyclerView.visibility = View.VISIBLE
                binding.instagramIcon.visibility = View.VISIBLE
                (binding.recyclerView.adapter as? HotelPagerInstagramAdapter)?.updateHotel(hotel!!)
                (binding.recyclerView.adapter as? HotelPagerInstagramAdapter)?.setData(
                    hotel!!.instagram.map { InstagramCell.Post(it.image) }
                )

                // Tapping anywhere in the section makes the same listener call as tapping a single
                // post, using this holder's hotel and the preview's price and currency.
                binding.content.setDebounceClickListener {
                    listener.onInstagramClick(hotel!!, preview.priceNight, preview.currency)
                }
            }

            InstagramState.Wait -> {
                binding.waitInstagramText.visibility = View.VISIBLE
                binding.emptyView.visibility = View.GONE
                binding.recyclerView.visibility = View.GONE
                binding.instagramIcon.visibility = View.GONE
            }

            InstagramState.Empty -> {
                binding.waitInstagramText.visibility = View.GONE
                binding.emptyView.visibility = View.VISIBLE
                binding.recyclerView.visibility = View.GONE
                binding.instagramIcon.visibility = View.GONE

                // Passes the preview's id and title, so adding an account works even when no hotel
                // is loaded.
                binding.addInstagramBtn.setDebounceClickListener {
                    listener.onAddInstagram(preview.id, preview.title)
                }
            }

            // Four placeholders in the two-column grid lay out as two rows. This branch does not
            // need the hotel.
            InstagramState.Skeleton -> {
                binding.waitInstagramText.visibility = View.GONE
                binding.emptyView.visibility = View.GONE
                binding.recyclerView.visibility = View.VISIBLE
                binding.instagramIcon.visibility = View.VISIBLE
                (binding.recyclerView.adapter as? HotelPagerInstagramAdapter)?.setData(
                    listOf(
                        InstagramCell.Skeleton,
                        InstagramCell.Skeleton,
                        InstagramCell.Skeleton,
                        InstagramCell.Skeleton
                    )
                )
            }
        }
    }
}
