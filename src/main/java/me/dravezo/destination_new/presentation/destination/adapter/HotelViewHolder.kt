/*
 * Renders one hotel card in a destination list: a title, a price area and a horizontal pager of
 * hotel tabs, with text recoloured to match the selected tab. bind() must run first, because it
 * sets the lateinit cell and builds the HotelPagerAdapter. update() then refreshes the same holder
 * in place by pushing new data into that existing adapter instead of recreating it. Page swipes
 * write the chosen tab back into the cell object and report it to the listener. When the cell
 * requests it, a delayed animation nudges the pager sideways and back, staggered by list position.
 */
package me.dravezo.destination_new.presentation.destination.adapter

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
import me.dravezo.core.extensions.getColor
import me.dravezo.core.extensions.dpToPixel
import me.dravezo.core.extensions.setDebounceClickListener
import me.dravezo.core.extensions.setCardPageTransformer
import me.dravezo.core.extensions.setPrice
import me.dravezo.core.presentation.global.locale.TimeFormat
import me.dravezo.core.presentation.global.locale.UnitsFormat
import me.dravezo.core.presentation.hotel.HotelsListener
import me.dravezo.core.presentation.hotel.pager.HotelPagerAdapter
import me.dravezo.core.presentation.hotel.pager.HotelPagerFrom
import me.dravezo.core.presentation.hotel.popup.map.TravelMode
import me.dravezo.core.presentation.hotel.tab.TabState
import me.dravezo.destination_new.R
import me.dravezo.destination_new.databinding.ItemNewDestinationHotelBinding
import me.dravezo.destination_new.presentation.destination.DestinationCell

class HotelViewHolder(
    view: View,
    private val swipeRefreshLayout: SwipeRefreshLayout,
    private val scrollOffsetClosure: (() -> Int)?,
    private val listener: HotelsListener
) : RecyclerView.ViewHolder(view) {
    private val binding: ItemNewDestinationHotelBinding = ItemNewDestinationHotelBinding.bind(view)

    /**
     * Lateinit, so calling update() before bind() throws, because update() reads
     * this.cell.youtubeState first.
     */
    private lateinit var cell: DestinationCell.Hotel
    var hotel: Hotel? = null
    var preview: HotelPreview? = null
    private var travelMode: TravelMode = TravelMode.DRIVING
    private var unitsFormat: UnitsFormat = UnitsFormat.IMPERIAL
    private var timeFormat: TimeFormat = TimeFormat.HOURS12
    /**
     * Kept so that a rebind can unregister the previous callback; otherwise a recycled holder
     * would collect one callback per bind, and each would call onPageChange.
     */
    private var pageChangeCallback: ViewPager2.OnPageChangeCallback? = null

    fun bind(c: DestinationCell.Hotel, unitsFormat: UnitsFormat, timeFormat: TimeFormat) {
        this.cell = c
        preview = cell.preview
        hotel = cell.hotel
        travelMode = cell.travelMode
        this.unitsFormat = unitsFormat
        this.timeFormat = timeFormat
        // With no preview, the fields are stored but no views are touched, since every helper
        // below dereferences preview with !!.
        if (preview == null) return
        with(binding) {
            selectRoom.isVisible = false
            selectRoom.setDebounceClickListener {
                // hotel is read at click time, so a hotel delivered later through update() is
                // used; while it is null the click does nothing.
                hotel?.let { listener.onSelectRoomFlagClick(it, viewPager.currentItem) }
            }
            favorite.setDebounceClickListener {
                // preview is read when the click happens, so it reflects the latest update()
                // rather than the value seen at bind time.
                listener.onFavoriteClick(preview!!.isStaylisted, preview!!.id, preview!!.title)
            }
            title.text = preview!!.title
            updatePrice()
        }
        setTextColors(cell.tabState)
        setFavoriteState()
        setUpViewPager()
        if (cell.demonstrateScroll) startScrollDemonstration()
    }

    private fun updatePrice() {
        val priceState = preview!!.priceState
        with(binding) {
            // Three outcomes: Ready with priceNight above 0 shows the price, Ready with 0 or less
            // shows sold out, and any other state shows the skeleton.
            if (priceState is HotelPriceState.Ready) {
                priceSkeleton.isVisible = false
                if (preview!!.priceNight > 0.0) {
                    price.isVisible = true
                    fromPrice.isVisible = true
                    perNight.isVisible = true
                    soldOut.isVisible = false
                    checkAnotherDates.isVisible = false
                    price.setPrice(preview!!.priceNight, preview!!.currency)
                    (title.layoutParams as ConstraintLayout.LayoutParams)
                        .apply {
                            // The title's end is anchored to the visible price block with a 10dp
                            // gap, and the params are reassigned so the layout change is applied.
                            endToStart = fromPrice.id
                            marginEnd = itemView.dpToPixel(10).toInt()
                        }
                        .let { title.layoutParams = it }
                } else {
                    price.isVisible = false
                    fromPrice.isVisible = false
                    perNight.isVisible = false
                    soldOut.isVisible = true
                    checkAnotherDates.isVisible = true
                    (title.layoutParams as ConstraintLayout.LayoutParams)
                        .apply {
                            // In the sold-out case the title ends at checkAnotherDates instead,
                            // with a 5dp gap.
                            endToStart = checkAnotherDates.id
                            marginEnd = itemView.dpToPixel(5).toInt()
                        }
                        .let { title.layoutParams = it }
                }
            } else {
                priceSkeleton.isVisible = true
                // isInvisible rather than isVisible keeps the price views' space reserved while
                // the skeleton shows, so the title does not reflow when the price arrives.
                price.isInvisible = true
                fromPrice.isInvisible = true
                perNight.isInvisible = true
            }
        }
    }

    fun update(c: DestinationCell.Hotel, unitsFormat: UnitsFormat, timeFormat: TimeFormat) {
        // Must be compared before this.cell is replaced, since it checks the old youtubeState
        // against the new one.
        val isYoutubeStateChanged = this.cell.youtubeState != c.youtubeState
        this.cell = c
        preview = cell.preview
        hotel = cell.hotel
        travelMode = cell.travelMode
        this.unitsFormat = unitsFormat
        this.timeFormat = timeFormat
        with(binding) {
            selectRoom.isVisible = false
            (viewPager.adapter as? HotelPagerAdapter)?.apply {
                this.unitsFormat = unitsFormat
                this.timeFormat = timeFormat
            }
            preview?.let { (viewPager.adapter as? HotelPagerAdapter)?.updatePreview(it) }
            hotel?.let { (viewPager.adapter as? HotelPagerAdapter)?.setHotel(it) }
            if (isYoutubeStateChanged) (viewPager.adapter as? HotelPagerAdapter)?.updateYoutubeState(this@HotelViewHolder.cell.youtubeState)
            // This fires onPageSelected, but cell already holds the new tabState, so the callback
            // finds no change and sends no onPageChange.
            binding.viewPager.setCurrentItem(this@HotelViewHolder.cell.tabState.tabPosition, true)
            updatePrice()
        }
        setTextColors(this.cell.tabState)
        setFavoriteState()
    }

    private fun setUpViewPager() {
        with(binding) {
            if (cell.highlight)
                viewPager.setBackgroundColor(itemView.getColor(R.color.orange))
            else
                viewPager.setBackgroundColor(Color.TRANSPARENT)
            viewPager.clipToPadding = false
            viewPager.clipChildren = false
            // Keeps up to three pages on each side of the current one attached.
            viewPager.offscreenPageLimit = 3
            viewPager.setCardPageTransformer()
            pageChangeCallback?.let { viewPager.unregisterOnPageChangeCallback(it) }
            pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // Maps the page index back to a TabState through tabPosition; an index with no
                    // matching state is ignored.
                    val pageState = TabState.values().find { it.tabPosition == position }
                    if (pageState != null && cell.tabState != pageState) {
                        // Mutates the cell object itself, so the list's data item keeps the chosen
                        // tab for the next bind.
                        cell.tabState = pageState
                        setTextColors(pageState)
                        listener.onPageChange(position, preview!!.id, preview!!.title)
                    }
                }
            }.also { viewPager.registerOnPageChangeCallback(it) }
            viewPager.adapter = HotelPagerAdapter(
                unitsFormat,
                timeFormat,
                preview!!,
                HotelPagerFrom.Destination,
                null,
                cell.youtubeState,
                hotel,
                travelMode,
                swipeRefreshLayout,
                scrollOffsetClosure,
                listener
            )
            // The jump is not animated, so the stored tab appears at once; because cell.tabState
            // already matches, the callback reports nothing.
            viewPager.setCurrentItem(cell.tabState.tabPosition, false)
        }
    }

    private fun setTextColors(tabState: TabState) {
        val colorResource = itemView.getColor(tabState.textColor)
        with(binding) {
            title.setTextColor(colorResource)
            price.setTextColor(colorResource)
            perNight.setTextColor(colorResource)
            fromPrice.setTextColor(colorResource)
            checkAnotherDates.setTextColor(colorResource)
            // A staylisted hotel keeps its red heart whatever the tab colour; otherwise the icon
            // follows the tab text colour.
            if (!preview!!.isStaylisted)
                favorite.imageTintList = ColorStateList.valueOf(colorResource)
            else
                favorite.imageTintList = ColorStateList.valueOf(itemView.getColor(R.color.bloodRed))
        }
    }

    private fun setFavoriteState() {
        with(binding) {
            val icon =
                if (preview!!.isStaylisted) R.drawable.ic_core_framed_favorite_selected else R.drawable.ic_core_framed_favorite_default
            favorite.setImageResource(icon)
        }
    }

    private fun startScrollDemonstration() {
        // Stagger the demonstration by item position
        val delay = (adapterPosition - 1) * 600L
        binding.viewPager.postDelayed({
            // Computed inside the posted runnable, after layout, so measuredWidth has a value.
            val positionToScroll = getScrollEndPosition(binding.viewPager)
            val animator = ValueAnimator.ofInt(0, positionToScroll).apply {
                duration = 300L
                // scrollTo shifts the pager's content by pixels without changing the current item,
                // so onPageSelected is not triggered.
                addUpdateListener { animation ->
                    binding.viewPager.scrollTo(animation.animatedValue as Int, 0)
                }
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {}
                    override fun onAnimationEnd(animation: Animator) {
                        // The return leg starts from the exact offset this animation ended on.
                        startRevertAnimation(positionToScroll)
                    }
                    override fun onAnimationCancel(animation: Animator) {}
                    override fun onAnimationRepeat(animation: Animator) {}
                })
            }
            animator.start()
        }, delay)
    }

    private fun startRevertAnimation(currentScroll: Int) {
        val revertAnimator = ValueAnimator.ofInt(currentScroll, 0).apply {
            duration = 300L
            addUpdateListener { animation ->
                binding.viewPager.scrollTo(animation.animatedValue as Int, 0)
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    // Only the holder at position 3 reports the end; with its 1200 ms delay plus
                    // two 300 ms legs, that is about 1800 ms after the post.
                    if (adapterPosition == 3) listener.onScrollDemonstrationEnd()
                }
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
        }
        revertAnimator.start()
    }

    private fun getScrollEndPosition(pager: ViewPager2): Int {
        val pagerLocation = intArrayOf(0, 0)
        pager.getLocationOnScreen(pagerLocation)
        // The result is the pager's left edge on screen plus a third of its width; a pager at x =
        // 16 with a width of 900 gives 16 + 300 = 316 px.
        return pagerLocation.first() + pager.measuredWidth / 3
    }
}
