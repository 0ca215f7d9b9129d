/*
 * Shows one hotel's photo carousel in a pager row, together with a line naming who added the
 * hotel. bind stores the data and sets up the inner RecyclerView with a snap helper, a carousel
 * layout, a fresh photo adapter, a touch listener tied to the swipe-refresh layout and the outer
 * scroll offset, and a scroll listener that logs when scrolling settles. Listeners from a previous
 * bind are removed before new ones are added, so a recycled holder never stacks them. update
 * passes new data into the existing adapter instead of rebuilding it.
 */
package me.dravezo.core.presentation.hotel.pager.viewholder.photos

import android.text.SpannableString
import android.text.Spanned
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import me.dravezo.core.R
import me.dravezo.core.databinding.ItemHotelPagerPhotoBinding
import me.dravezo.core.domain.entity.Hotel
import me.dravezo.core.domain.entity.HotelPreview
import me.dravezo.core.extensions.loadAvatar
import me.dravezo.core.presentation.global.CarouselLayoutManager
import me.dravezo.core.presentation.hotel.HotelsListener
import me.dravezo.core.presentation.utils.NestedScrollTouchListener
import me.dravezo.core.presentation.widget.text.CustomTypefaceSpan

class PhotosViewHolder(
    view: View,
    private val swipeRefreshLayout: SwipeRefreshLayout?,
    private val scrollOffsetClosure: (() -> Int)?,
    private val listener: HotelsListener
) : RecyclerView.ViewHolder(view) {

    private val binding = ItemHotelPagerPhotoBinding.bind(view)

    /**
     * Held so that setUpAuthor and update see the latest values.
     */
    private var preview: HotelPreview? = null
    private var hotel: Hotel? = null
    /**
     * Kept only so the next bind can detach it.
     */
    private var touchListener: RecyclerView.OnItemTouchListener? = null
    private var scrollListener: RecyclerView.OnScrollListener? = null

    fun bind(preview: HotelPreview, hotel: Hotel?) {
        this.preview = preview
        this.hotel = hotel
        // A snap helper sets a fling listener, so attach it only once
        if (binding.recyclerView.onFlingListener == null) {
            LinearSnapHelper()
                .attachToRecyclerView(binding.recyclerView)
        }

        val context = itemView.context

        // A new layout manager and adapter are set on every bind, so each binding starts from a
        // fresh carousel layout.
        binding.recyclerView.layoutManager = CarouselLayoutManager(context)
        binding.recyclerView.itemAnimator = DefaultItemAnimator()
        binding.recyclerView.isNestedScrollingEnabled = true

        binding.recyclerView.adapter = PhotoPagerAdapter(preview, hotel, listener)
        // Without this removal, every rebind of a recycled holder would add one more touch
        // listener.
        touchListener?.let { binding.recyclerView.removeOnItemTouchListener(it) }
        touchListener = NestedScrollTouchListener(
            context,
            swipeRefreshLayout,
            scrollOffsetClosure
        ).also { binding.recyclerView.addOnItemTouchListener(it) }
        scrollListener?.let { binding.recyclerView.removeOnScrollListener(it) }
        scrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // This captures the bind parameter, so the logged title is the one from this
                    // bind even after update changes the stored preview.
                    listener.logPhotoScroll(preview.title)
                }
            }
        }.also { binding.recyclerView.addOnScrollListener(it) }

        binding.indicator.attachToRecyclerView(binding.recyclerView)
        setUpAuthor()
    }

    private fun setUpAuthor() {
        // Hidden first so that a recycled holder whose preview has no source does not keep showing
        // the previous credit.
        binding.addedBy.visibility = View.GONE
        binding.authorAvatar.visibility = View.GONE
        preview?.from?.let { from ->
            val result: CharSequence
            val end: Int
            if (from.isOriginal) {
                result =
                    itemView.context.getString(R.string.core_staylist_added_by_author, from.user.username)
                // The span covers the "@" plus the username, so for "anna" end is 5 and the span
                // covers "@anna".
                end = from.user.username.length + 1

            } else {
                result = itemView.context.getString(
                    R.string.core_staylist_added_from_staylist,
                    from.user.username
                )
                // Here the span length is the username length plus three, so it is 7 for "anna",
                // counted from the "@".
                end = from.user.username.length + 3
            }

            // Bold the "@username" mention inside the text
            val indexStart = result.indexOf("@${from.user.username}")
            // The bold text is only assigned when the formatted string contains the "@username"
            // mention.
            if (indexStart != -1) {

                val boldTypeface =
                    ResourcesCompat.getFont(itemView.context, R.font.roboto_bold)
                val spannableString = SpannableString(result)
                spannableString.setSpan(
                    CustomTypefaceSpan(boldTypeface),
                    indexStart,
                    indexStart + end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                binding.addedBy.text = spannableString
            }

            binding.authorAvatar.loadAvatar(from.user.profile.imageUrl)

            binding.addedBy.visibility = View.VISIBLE
            binding.authorAvatar.visibility = View.VISIBLE

        }
    }

    /**
     * update does not call setUpAuthor, so the author line keeps what bind set. The safe cast
     * gives null if no photo adapter is attached, and in that case the call does nothing.
     */
    fun update(preview: HotelPreview, hotel: Hotel) {
        this.hotel = hotel
        this.preview = preview
        (binding.recyclerView.adapter as? PhotoPagerAdapter)?.updateHotel(preview, hotel)
    }
}
