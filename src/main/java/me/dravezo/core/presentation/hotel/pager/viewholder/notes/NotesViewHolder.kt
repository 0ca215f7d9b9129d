/*
 * Binds one pager page that shows a hotel's notes. It shows a skeleton until the hotel is known,
 * then shows either an empty state or a snapping carousel built from NotesPagerAdapter. bind
 * stores the preview and hotel in fields that displayData and the click lambdas later read with
 * !!, so bind with a non-null hotel must run before any of them. Because the holder is reused, the
 * touch and scroll listeners are kept as single instances and are removed before being added again
 * on each bind.
 */
package me.dravezo.core.presentation.hotel.pager.viewholder.notes

import android.view.View

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import me.dravezo.core.databinding.ItemHotelPagerNotesBinding
import me.dravezo.core.domain.entity.Hotel
import me.dravezo.core.domain.entity.HotelPreview
import me.dravezo.core.extensions.setDebounceClickListener
import me.dravezo.core.presentation.global.CarouselLayoutManager
import me.dravezo.core.presentation.hotel.HotelsListener
import me.dravezo.core.presentation.utils.NestedScrollTouchListener

class NotesViewHolder(
    view: View,
    private val swipeRefreshLayout: SwipeRefreshLayout?,
    private val scrollOffsetClosure: (() -> Int)?,
    private val listener: HotelsListener,
) : RecyclerView.ViewHolder(view) {
    private val binding: ItemHotelPagerNotesBinding = ItemHotelPagerNotesBinding.bind(view)

    /**
     * Both fields are set only in bind; the click lambdas read them when the tap happens, so they
     * use whatever was bound most recently.
     */
    private var hotel: Hotel? = null
    private var preview: HotelPreview? = null

    /**
     * Created once per holder so that rebinding can remove and re-add this exact instance instead
     * of piling up duplicates.
     */
    private val notesTouchListener = NestedScrollTouchListener(
        itemView.context,
        swipeRefreshLayout,
        scrollOffsetClosure
    )

    private val notesScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // Logs once each time a scroll settles to idle, not on every scroll frame.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                listener.logNotesScroll()
            }
        }
    }

    /**
     * With a null hotel the page only shows the skeleton, and views from an earlier bind keep
     * their state until a hotel arrives.
     */
    fun bind(preview: HotelPreview, hotel: Hotel?, isMyStaylist: Boolean) {
        this.preview = preview
        this.hotel = hotel

        showSkeleton(true)

        if (hotel != null) {
            displayData(isMyStaylist)
        }
    }

    private fun displayData(isMyStaylist: Boolean) {
        // A snap helper sets the RecyclerView's fling listener, and attaching a second one fails
        // while one is set, so a non-null listener means snapping is already set up.
        if (binding.recyclerView.onFlingListener == null) {
            LinearSnapHelper().attachToRecyclerView(binding.recyclerView)
        }

        showSkeleton(false)

        // An empty note list takes the empty-state branch; adding a note is offered only when
        // isMyStaylist is true, and otherwise a text message is shown instead.
        if (hotel!!.notes.isEmpty()) {
            binding.emptyNotesImage.visibility = View.VISIBLE
            // Only show add note functionality for my staylist hotels
            if (isMyStaylist) {
                binding.addNoteBtn.visibility = View.VISIBLE
                binding.emptyNotesText.visibility = View.GONE
                binding.addNoteBtn.setDebounceClickListener {
                    listener.onAddNoteClick(hotel!!, preview!!.priceNight, preview!!.currency)
                }
            } else {
                binding.emptyNotesText.visibility = View.VISIBLE
                binding.addNoteBtn.visibility = View.GONE
            }
            binding.recyclerView.visibility = View.GONE
            binding.indicator.visibility = View.GONE
            // In the empty state, tapping anywhere on the page still opens the hotel's notes.
            binding.root.setDebounceClickListener {
                listener.onNotesClick(hotel!!, preview!!.priceNight, preview!!.currency)
            }
        } else {
            binding.emptyNotesImage.visibility = View.GONE
            binding.addNoteBtn.visibility = View.GONE
            binding.emptyNotesText.visibility = View.GONE
            binding.recyclerView.let { recyclerView ->
                recyclerView.layoutManager = CarouselLayoutManager(itemView.context)
                recyclerView.itemAnimator = DefaultItemAnimator()
                recyclerView.isNestedScrollingEnabled = true

                // A new adapter is built on every bind so the carousel reflects the currently
                // bound hotel's notes.
                recyclerView.adapter = NotesPagerAdapter(
                    hotel = hotel!!,
                    preview = preview!!,
                    listener = listener
                )
                // Removing first keeps a recycled holder from registering the same listener twice.
                recyclerView.removeOnItemTouchListener(notesTouchListener)
                recyclerView.addOnItemTouchListener(notesTouchListener)

                recyclerView.removeOnScrollListener(notesScrollListener)
                recyclerView.addOnScrollListener(notesScrollListener)
                // The indicator is attached to the carousel here and is shown only when there are
                // notes.
                binding.indicator.attachToRecyclerView(recyclerView)
                binding.indicator.visibility = View.VISIBLE
                recyclerView.visibility = View.VISIBLE
            }
        }
    }

    /**
     * GONE rather than INVISIBLE, so the hidden skeleton takes no layout space.
     */
    private fun showSkeleton(show: Boolean) {
        binding.skeleton.visibility = when {
            show -> View.VISIBLE
            else -> View.GONE
        }
    }
}
