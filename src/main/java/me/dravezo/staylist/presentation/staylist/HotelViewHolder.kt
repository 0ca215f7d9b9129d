/*
 * Shows one staylist hotel as a card: the name, a price area, a favorite icon and a ViewPager2 of
 * hotel pages served by HotelPagerAdapter. bind does the full setup, including a new pager adapter
 * and a page-change callback. update refreshes a holder that is already bound by pushing the new
 * state into the existing adapter. Both methods copy the cell, preview, hotel, travel mode and
 * formats into fields, which the click handlers and the page callback read later. bind must run
 * before update, because update reads the lateinit cell before replacing it.
 */
package me.dravezo.staylist.presentation.staylist

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2
import me.dravezo.core.domain.entity.Hotel
import me.dravezo.core.domain.entity.HotelPreview
import me.dravezo.core.domain.entity.HotelPriceState
import me.dravezo.core.extensions.dpToPixel
import me.dravezo.core.extensions.getColor
import me.dravezo.core.extensions.setCardPageTransformer
import me.dravezo.core.extensions.setDebounceClickListener
import me.dravezo.core.extensions.setPrice
import me.dravezo.core.presentation.global.locale.TimeFormat
import me.dravezo.core.presentation.global.locale.UnitsFormat
import me.dravezo.core.presentation.hotel.HotelsListener
import me.dravezo.core.presentation.hotel.pager.HotelPagerAdapter
import me.dravezo.core.presentation.hotel.pager.HotelPagerFrom
import me.dravezo.core.presentation.hotel.popup.map.TravelMode
import me.dravezo.staylist.R
import me.dravezo.staylist.databinding.ItemStaylistHotelBinding

class HotelViewHolder(
    view: View,
    private val swipeRefreshLayout: SwipeRefreshLayout,
    private val scrollOffsetClosure: (() -> Int)?,
    private val listener: HotelsListener
) : RecyclerView.ViewHolder(view) {

    private val binding = ItemStaylistHotelBinding.bind(view)

    /**
     * Public fields set from the cell on every bind and update; click handlers read them when
     * clicked, so they see the latest values rather than those from the first bind.
     */
    var hotel: Hotel? = null
    var preview: HotelPreview? = null
    var travelMode = TravelMode.DRIVING

    private var unitsFormat: UnitsFormat = UnitsFormat.IMPERIAL
    private var timeFormat: TimeFormat = TimeFormat.HOURS12
    /**
     * Holds the latest cell; the page callback replaces it with a copy whose tabState follows the
     * selected page.
     */
    private lateinit var cell: StaylistCell.Hotel
    /**
     * Kept so the next bind can unregister the old callback; without this, a recycled holder would
     * fire one callback per earlier bind.
     */
    private var pageChangeCallback: ViewPager2.OnPageChangeCallback? = null

    fun bind(c: StaylistCell.Hotel, unitsFormat: UnitsFormat, timeFormat: TimeFormat) {
        this.cell = c
        preview = cell.preview
        hotel = cell.hotel
        travelMode = cell.travelMode

        this.unitsFormat = unitsFormat
        this.timeFormat = timeFormat

        // With no preview, the state above is stored but no view is touched, so the card keeps
        // whatever it showed before.
        val preview = preview ?: return

        binding.selectRoom.isVisible = false
        binding.selectRoom.setDebounceClickListener {
            // Passes the pager's current page together with the hotel; nothing happens if the
            // hotel is null.
            hotel?.let { listener.onSelectRoomFlagClick(it, binding.viewPager.currentItem) }
        }
        binding.favorite.setDebounceClickListener {
            // Reads the field rather than the local, so a click after update reports the refreshed
            // staylist state.
            listener.onFavoriteClick(this.preview!!.isStaylisted, this.preview!!.id, this.preview!!.title)
        }

        binding.hotelName.text = preview.title

        updatePrice()

        setTextColors(cell.tabState)
        setFavoriteState()
        setUpViewPager()

        if (cell.demonstrateScroll) {
            startScrollDemonstration()
        }
    }

    private fun updatePrice() {
        // Three outcomes: still loading shows the skeleton; ready with a nightly price above zero
        // shows the price; ready with zero or less, for example 0.0, shows sold out.
        if (preview!!.priceState is HotelPriceState.Ready) {
            binding.priceSkeleton.isVisible = false

            if (preview!!.priceNight > 0.0) {
                binding.price.isVisible = true
                binding.fromPrice.isVisible = true
                binding.perNight.isVisible = true

                binding.soldOut.isVisible = false
                binding.checkAnotherDates.isVisible = false

                binding.price.setPrice(preview!!.priceNight, preview!!.currency)

                // The name's end is constrained to whichever view is showing (fromPrice with 10dp
                // here, checkAnotherDates with 5dp below), so a long name stops before it.
                val params = (binding.hotelName.layoutParams as ConstraintLayout.LayoutParams).apply {
                    endToStart = binding.fromPrice.id
                    marginEnd = itemView.dpToPixel(10).toInt()
                }

                binding.hotelName.layoutParams = params
            } else {
                binding.price.isVisible = false
                binding.fromPrice.isVisible = false
                binding.perNight.isVisible = false

                binding.soldOut.isVisible = true
                binding.checkAnotherDates.isVisible = true

                val params = (binding.hotelName.layoutParams as ConstraintLayout.LayoutParams).apply {
                    endToStart = binding.checkAnotherDates.id
                    marginEnd = itemView.dpToPixel(5).toInt()
                }

                binding.hotelName.layoutParams = params
            }
        } else {
            binding.priceSkeleton.isVisible = true
            // isInvisible keeps these views in the layout while the skeleton shows. soldOut and
            // checkAnotherDates are not changed in this branch.
            binding.price.isInvisible = true
            binding.fromPrice.isInvisible = true
            binding.perNight.isInvisible = true
        }
    }

    fun update(c: StaylistCell.Hotel, unitsFormat: UnitsFormat, timeFormat: TimeFormat) {
        // Compared before the cell is replaced. YouTube state is pushed only when it changed,
        // while Instagram state is pushed on every update.
        val reloadYoutube = this.cell.youtubeState != c.youtubeState

        this.cell = c
        preview = cell.preview
        hotel = cell.hotel
        travelMode = cell.travelMode

        this.unitsFormat = unitsFormat
        this.timeFormat = timeFormat

        binding.selectRoom.isVisible = false

        // The safe cast makes the adapter calls below no-ops if no HotelPagerAdapter is set.
        val pagerAdapter = binding.viewPager.adapter as? HotelPagerAdapter

        pagerAdapter?.from = HotelPagerFrom.Staylist(cell.isMyStaylist)
        pagerAdapter?.unitsFormat = unitsFormat
        pagerAdapter?.timeFormat = timeFormat

        preview?.let { pagerAdapter?.updatePreview(it) }
        hotel?.let { pagerAdapter?.setHotel(it) }
        if (reloadYoutube) pagerAdapter?.updateYoutubeState(cell.youtubeState)
        pagerAdapter?.updateInstagramState(cell.instagramState)

        // Animates to the tab stored in the cell, unlike bind, which jumps there.
        binding.viewPager.setCurrentItem(cell.tabState.tabPosition, true)

        updatePrice()

        setTextColors(cell.tabState)
        setFavoriteState()
    }

    private fun setUpViewPager() {
        if (cell.highlight) binding.viewPager.setBackgroundColor(itemView.getColor(R.color.orange))
        else binding.viewPager.setBackgroundColor(Color.TRANSPARENT)

        binding.viewPager.apply {
            // Unclipped padding and children plus three offscreen pages let neighboring cards draw
            // outside the pager for the card transformer.
            clipToPadding = false
            clipChildren = false
            offscreenPageLimit = 3
        }

        binding.viewPager.setCardPageTransformer()
        pageChangeCallback?.let { binding.viewPager.unregisterOnPageChangeCallback(it) }
        val callback = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)

                listener.onPageChange(position, preview!!.id, preview!!.title)

                // Maps the page position to a tab state; a position that matches no tab leaves the
                // cell and colors unchanged.
                StaylistTabState.values()
                    .firstOrNull { it.tabPosition == position }
                    ?.let {
                        cell = cell.copy(tabState = it)
                        setTextColors(it)
                    }
            }
        }
        pageChangeCallback = callback
        binding.viewPager.registerOnPageChangeCallback(callback)
        // A new adapter is built on each bind from the fields set above; the preview is non-null
        // here because bind returns early otherwise.
        binding.viewPager.adapter = HotelPagerAdapter(
            unitsFormat = unitsFormat,
            timeFormat = timeFormat,
            preview = preview!!,
            from = HotelPagerFrom.Staylist(cell.isMyStaylist),
            instagramState = cell.instagramState,
            youtubeState = cell.youtubeState,
            hotel = hotel,
            travelMode = travelMode,
            swipeRefreshLayout = swipeRefreshLayout,
            scrollOffsetClosure = scrollOffsetClosure,
            listener = listener
        )
        // Jumps to the stored tab without animation, after the adapter is attached.
        binding.viewPager.setCurrentItem(cell.tabState.tabPosition, false)
    }

    private fun setTextColors(tabState: StaylistTabState) {
        val textColor = itemView.getColor(tabState.textColor)

        binding.price.setTextColor(textColor)
        binding.fromPrice.setTextColor(textColor)
        binding.perNight.setTextColor(textColor)
        binding.checkAnotherDates.setTextColor(textColor)
        binding.hotelName.setTextColor(textColor)

        // The favorite icon follows the tab's text color unless the hotel is staylisted, in which
        // case it stays red.
        if (!preview!!.isStaylisted) {
            binding.favorite.imageTintList = ColorStateList.valueOf(textColor)
        } else {
            binding.favorite.imageTintList = ColorStateList.valueOf(itemView.getColor(R.color.bloodRed))
        }
    }

    private fun setFavoriteState() {
        if (preview!!.isStaylisted) {
            binding.favorite.setImageResource(R.drawable.ic_core_framed_favorite_selected)
        } else {
            binding.favorite.setImageResource(R.drawable.ic_core_framed_favorite_default)
        }
    }

    private fun startScrollDemonstration() {
        // Each item starts after the previous one has finished scrolling out and back
        val startAt = (adapterPosition - 1) * 600L

        binding.viewPager.postDelayed({
            // Measured when the delayed block runs, not when it is posted.
            val scroll = getScrollEndPosition(binding.viewPager)

            ValueAnimator.ofInt(0, scroll).apply {
                duration = 300L

                addUpdateListener {
                    // scrollTo moves the pager view's own content sideways; it does not change the
                    // selected page.
                    binding.viewPager.scrollTo(it.animatedValue as Int, 0)
                }
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {}

                    override fun onAnimationEnd(animation: Animator) {
                        // The return animation is chained from here, so it starts only after the
                        // forward scroll ends.
                        startRevertAnimation(scroll)
                    }

                    override fun onAnimationCancel(animation: Animator) {}

                    override fun onAnimationRepeat(animation: Animator) {}
                })

                start()
            }
        }, startAt)
    }

    private fun startRevertAnimation(scroll: Int) {
        ValueAnimator.ofInt(scroll, 0).apply {
            duration = 300L

            addUpdateListener {
                binding.viewPager.scrollTo(it.animatedValue as Int, 0)
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationEnd(animation: Animator) {
                    // Only the holder at adapter position 3 reports the end. Given the 600 ms
                    // stagger, its return finishes last among positions 1 to 3, about 1800 ms
                    // after position 1 starts.
                    if (adapterPosition == 3) listener.onScrollDemonstrationEnd()
                }

                override fun onAnimationRepeat(animation: Animator) {}

                override fun onAnimationCancel(animation: Animator) {}

                override fun onAnimationStart(animation: Animator) {}
            })

            start()
        }
    }

    /**
     * The scroll distance is the pager's on-screen x position plus a third of its measured width.
     */
    private fun getScrollEndPosition(pager: ViewPager2): Int {
        val location = IntArray(2)
        pager.getLocationOnScreen(location)

        val width = pager.measuredWidth

        // Example: a pager at screen x 16 with a measured width of 900 gives 16 + 300 = 316
        // pixels.
        return location.first() + width / 3
    }
}
