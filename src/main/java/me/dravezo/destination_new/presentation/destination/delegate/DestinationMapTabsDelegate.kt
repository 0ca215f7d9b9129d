/*
 * Keeps a horizontal strip of eight tab TextViews in step with a selected TabState, highlighting
 * the chosen tab and scrolling the strip so that a nearby tab sits centered. setUpView must run
 * first: it stores the binding, fills the tab list and attaches click handlers. Each click
 * restyles and scrolls at once, then reports the state through Listener. selectTab lets outside
 * code move the selection with a short scroll animation and no callback. destroyView drops the
 * binding and the list, so later calls and running animations touch no views.
 */
package me.dravezo.destination_new.presentation.destination.delegate

import android.animation.ValueAnimator
import android.widget.TextView
import androidx.core.view.ViewCompat
import me.dravezo.core.extensions.getColor
import me.dravezo.core.extensions.setDebounceClickListener
import me.dravezo.core.presentation.hotel.tab.TabState
import me.dravezo.destination_new.R
import me.dravezo.destination_new.databinding.FragmentDestinationMapNewBinding

class DestinationMapTabsDelegate {
    /**
     * Nullable so that destroyView can release the views; every later use goes through a null
     * check and does nothing once it is null.
     */
    private var binding: FragmentDestinationMapNewBinding? = null
    /**
     * Starts as PHOTOS, and destroyView resets it to PHOTOS, so that value counts as already
     * selected until another tab is chosen.
     */
    private var tabState: TabState = TabState.PHOTOS
    /**
     * Filled by setUpView and walked by updateState to restyle every tab; setUpView appends
     * without clearing, so destroyView must empty it before a second setUpView.
     */
    private val tabs = ArrayList<TextView>()
    /**
     * Click handlers call updateState with the default smooth = false, so a tap jumps the scroll
     * position instead of animating it.
     */
    fun setUpView(binding: FragmentDestinationMapNewBinding, listener: Listener) {
        this.binding = binding
        tabs.add(binding.tabPhotos)
        tabs.add(binding.tabTerms)
        tabs.add(binding.tabRating)
        tabs.add(binding.tabRooms)
        tabs.add(binding.tabRules)
        tabs.add(binding.tabDescription)
        tabs.add(binding.tabFacilities)
        tabs.add(binding.tabYoutube)

        // updateState runs before the listener so the highlight is already applied when the
        // listener reacts; the listener is still called when the tapped tab is already selected,
        // because the early return happens only inside updateState.
        binding.tabPhotos.setDebounceClickListener {
            updateState(TabState.PHOTOS)
            listener.newStateSelected(TabState.PHOTOS)
        }
        binding.tabTerms.setDebounceClickListener {
            updateState(TabState.TERMS)
            listener.newStateSelected(TabState.TERMS)
        }
        binding.tabRating.setDebounceClickListener {
            updateState(TabState.RATING)
            listener.newStateSelected(TabState.RATING)
        }
        binding.tabRooms.setDebounceClickListener {
            updateState(TabState.ROOMS)
            listener.newStateSelected(TabState.ROOMS)
        }
        binding.tabRules.setDebounceClickListener {
            updateState(TabState.RULES)
            listener.newStateSelected(TabState.RULES)
        }
        binding.tabDescription.setDebounceClickListener {
            updateState(TabState.DESCRIPTION)
            listener.newStateSelected(TabState.DESCRIPTION)
        }
        binding.tabFacilities.setDebounceClickListener {
            updateState(TabState.FACILITIES)
            listener.newStateSelected(TabState.FACILITIES)
        }
        binding.tabYoutube.setDebounceClickListener {
            updateState(TabState.YOUTUBE)
            listener.newStateSelected(TabState.YOUTUBE)
        }

    }


    /**
     * Clears everything setUpView filled in, so the same instance can be set up again for a new
     * view.
     */
    fun destroyView() {
        binding = null
        tabs.clear()
        tabState = TabState.PHOTOS
    }

    private fun updateState(state: TabState, smooth: Boolean = false) {
        // A repeat of the current state returns before any restyle or scroll; because tabState
        // starts as PHOTOS, choosing PHOTOS first leaves the layout's own styling as it is.
        if(state == tabState) return
        tabState = state
        // Every branch applies the selected drawable and text colour to exactly one tab and the
        // default ones to all others. Any TabState without a branch still updates tabState and
        // scrolls, but changes no styling.
        when(state){
            TabState.PHOTOS -> {
                binding?.apply {
                    tabs.forEach {
                        if (it == tabPhotos) {
                            it.setBackgroundResource(R.drawable.core_tab_selected)
                            it.setTextColor(root.getColor(R.color.coreSelectedTabTextSelected))
                        } else {
                            it.setBackgroundResource(R.drawable.core_tab_default)
                            it.setTextColor(root.getColor(R.color.coreSelectedTabTextDefault))
                        }
                    }

                }
            }
            TabState.TERMS -> {
                binding?.apply {
                    tabs.forEach {
                        if (it == tabTerms) {
                            it.setBackgroundResource(R.drawable.core_tab_selected)
                            it.setTextColor(root.getColor(R.color.coreSelectedTabTextSelected))
                        } else {
                            it.setBackgroundResource(R.drawable.core_tab_default)
                            it.setTextColor(root.getColor(R.color.coreSelectedTabTextDefault))
                        }
                    }

                }
            }
            TabState.RATING -> {
                binding?.apply {
                    tabs.forEach {
                        if (it == tabRating) {
                            it.setBackgroundResource(R.drawable.core_tab_selected)
                            it.setTextColor(root.getColor(R.color.coreSelectedTabTextSelected))
                        } else {
                            it.setBackgroundResource(R.drawable.core_tab_default)
                            it.setTextColor(root.getColor(R.color.coreSelectedTabTextDefault))
                        }
                    }

                }
            }
            TabState.ROOMS -> {
                binding?.apply {
                    tabs.forEach {
                        if (it == tabRooms) {
                            it.setBackgroundResource(R.drawable.core_tab_selected)
                            it.setTextColor(root.getColor(R.color.coreSelectedTabTextSelected))
                        } else {
                            it.setBackgroundResource(R.drawable.core_tab_default)
                            it.setTextColor(root.getColor(R.color.coreSelectedTabTextDefault))
                        }
                    }

                }
            }
            TabState.RULES -> {
                binding?.apply {
                    tabs.forEach {
                        if (it == tabRules) {
                            it.setBackgroundResource(R.drawable.core_tab_selected)
                            it.setTextColor(root.getColor(R.color.coreSelectedTabTextSelected))
                        } else {
                            it.setBackgroundResource(R.drawable.core_tab_default)
                            it.setTextColor(root.getColor(R.color.coreSelectedTabTextDefault))
                        }
                    }

                }
            }
            TabState.DESCRIPTION -> {
                binding?.apply {
                    tabs.forEach {
                        if (it == tabDescription) {
                            it.setBackgroundResource(R.drawable.core_tab_selected)
                            it.setTextColor(root.getColor(R.color.coreSelectedTabTextSelected))
                        } else {
                            it.setBackgroundResource(R.drawable.core_tab_default)
                            it.setTextColor(root.getColor(R.color.coreSelectedTabTextDefault))
                        }
                    }

                }
            }
            TabState.FACILITIES -> {
                binding?.apply {
                    tabs.forEach {
                        if (it == tabFacilities) {
                            it.setBackgroundResource(R.drawable.core_tab_selected)
                            it.setTextColor(root.getColor(R.color.coreSelectedTabTextSelected))
                        } else {
                            it.setBackgroundResource(R.drawable.core_tab_default)
                            it.setTextColor(root.getColor(R.color.coreSelectedTabTextDefault))
                        }
                    }

                }
            }
            TabState.YOUTUBE -> {
                binding?.apply {
                    tabs.forEach {
                        if (it == tabYoutube) {
                            it.setBackgroundResource(R.drawable.core_tab_selected)
                            it.setTextColor(root.getColor(R.color.coreSelectedTabTextSelected))
                        } else {
                            it.setBackgroundResource(R.drawable.core_tab_default)
                            it.setTextColor(root.getColor(R.color.coreSelectedTabTextDefault))
                        }
                    }

                }
            }
            else -> {}
        }
        // Both paths scroll to the same target; only the way of getting there differs.
        if(smooth) {
            // The target is the tab one before the selected one, or the first tab when tabPosition
            // is 0. For example, tabPosition 3 centres child index 2, which leaves the selected
            // tab visible to its right.
            val scrollX = calculateScrollXForTab(if(tabState.tabPosition == 0) 0 else tabState.tabPosition - 1, 0f)
            val startX = binding?.tabScrollView?.scrollX ?: 0
            // Starts from the current scroll offset, so the animation moves smoothly from wherever
            // the strip is now.
            val animator = ValueAnimator.ofInt(startX, scrollX)
            animator.duration = 100
            // Reads the binding on every frame, so an animation still running after destroyView
            // makes no further scroll calls.
            animator.addUpdateListener { animation ->
                binding?.tabScrollView?.scrollTo(animation.animatedValue as Int, 0)
            }
            animator.start()
        }else {
            val scrollX = calculateScrollXForTab(if(tabState.tabPosition == 0) 0 else tabState.tabPosition - 1, 0f)
            binding?.tabScrollView?.scrollTo(scrollX, 0)
        }

    }

    /**
     * Selects a tab and updates the UI.
     *
     * @param tabState TabState to select
     *
     */
    fun selectTab(tabState: TabState) {
        // Unlike a click, this path animates the scroll over 100 ms and does not notify the
        // listener.
        updateState(tabState, smooth = true)
    }

    /**
     * Calculates the target scroll X position for a tab.
     *
     * @param position The position of the tab
     * @param positionOffset The offset of the tab
     */
    private fun calculateScrollXForTab(position: Int, positionOffset: Float): Int {
        // Returns 0 when the views are gone; updateState then skips the scroll because its own
        // binding check also fails.
        val binding = binding ?: return 0

        // Uses the container's child order as tab positions, so the children must stay in the same
        // order as the tabPosition values.
        val tabView = binding.tabsContainer.getChildAt(position)
        val nextTabView = if (position + 1 < binding.tabsContainer.childCount) {
            binding.tabsContainer.getChildAt(position + 1)
        } else null

        val tabWidth = tabView?.width ?: 0
        val nextTabWidth = nextTabView?.width ?: 0

        // Measured widths and positions are 0 until layout has run, so a call made before layout
        // centres on x = 0.
        val tabCenter = tabView?.left!! + tabWidth / 2
        // This is the scroll offset that puts the tab's centre in the middle of the viewport. For
        // example, a tab with left 300 and width 100 has its centre at 350; with a 400-wide scroll
        // view, the offset is 350 − 200 = 150.
        val currentOffset = tabCenter - (binding.tabScrollView.width / 2)

        val isRtl = ViewCompat.getLayoutDirection(binding.tabScrollView) == ViewCompat.LAYOUT_DIRECTION_RTL

        return if (isRtl) {
            currentOffset
        } else {
            currentOffset
        }
    }

    /**
     * Listener for events from the DestinationMapTabsDelegate
     */
    interface Listener {
        /**
         * Receives each tab the user taps, after the delegate has already restyled the tabs and
         * scrolled the strip.
         */
        fun newStateSelected(state: TabState)
    }
}
