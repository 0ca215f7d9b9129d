/*
 * Keeps a strip of nine tab TextViews on the destination screen in step with one selected
 * TabState. setUpView takes the view binding, collects the tabs and wires each click to
 * updateState, then to the caller's Listener; destroyView drops the binding and the tab list.
 * updateState is the only place that changes tabState. On a real change it scrolls the strip so
 * the chosen tab is centred, then paints that tab with the selected drawable and colour and every
 * other tab with the default ones. View work is skipped whenever the binding is null, so calls
 * made between destroyView and the next setUpView only record the state.
 */
package me.dravezo.destination_new.presentation.destination.delegate

import android.view.View
import android.widget.TextView
import androidx.core.view.ViewCompat
import me.dravezo.core.extensions.getColor
import me.dravezo.core.extensions.setDebounceClickListener
import me.dravezo.core.presentation.hotel.tab.TabState
import me.dravezo.destination_new.R
import me.dravezo.destination_new.databinding.FragmentDestinationNewBinding

/**
 * Holds view references only between setUpView and destroyView; the Listener passed to setUpView
 * is captured by the click lambdas rather than stored in a field.
 */
class DestinationTabsDelegate {

    /**
     * Non-null only between setUpView and destroyView; view access elsewhere goes through a null
     * check on it, and calculateScrollXForTab returns early when it is null.
     */
    private var binding: FragmentDestinationNewBinding? = null

    /**
     * Filled by setUpView in a fixed order and emptied by destroyView. updateState walks it to
     * restyle and picks the chosen tab by reference, so the order here does not affect which tab
     * is highlighted.
     */
    private val tabs = arrayListOf<TextView>()

    /**
     * Last state handed to updateState, or null after updateState(null); updateState compares
     * against it, so selecting the same tab again does no view work.
     */
    private var tabState: TabState? = TabState.PHOTOS

    fun setUpView(binding: FragmentDestinationNewBinding, listener: Listener) {
        this.binding = binding
        // This resets the state to PHOTOS without restyling, so an immediate
        // updateState(TabState.PHOTOS) returns early and changes no view, while any other state
        // repaints every tab.
        tabState = TabState.PHOTOS
        // tabs is appended to, not replaced, so destroyView has to run before setUpView is called
        // again with a new binding.
        tabs.add(binding.tabPhotos)
        tabs.add(binding.tabLocation)
        tabs.add(binding.tabTerms)
        tabs.add(binding.tabRating)
        tabs.add(binding.tabRooms)
        tabs.add(binding.tabRules)
        tabs.add(binding.tabDescription)
        tabs.add(binding.tabFacilities)
        tabs.add(binding.tabYoutube)

        // Each handler updates the local state first and only then notifies the listener. By the
        // time newStateSelected runs, the tab is already highlighted and tabState already holds
        // the new value, so a listener that calls updateState with that same state gets no further
        // effect.
        binding.tabPhotos.setDebounceClickListener {
            updateState(TabState.PHOTOS)
            listener.newStateSelected(TabState.PHOTOS)
        }

        binding.tabLocation.setDebounceClickListener {
            updateState(TabState.LOCATION)
            listener.newStateSelected(TabState.LOCATION)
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
     * The binding and tabs are dropped; tabState is kept until the next setUpView resets it to
     * PHOTOS. While the binding is null,
     * updateState records the state but changes no view.
     */
    fun destroyView() {
        binding = null
        tabs.clear()
    }

    /**
     * Accepts null to clear the selection: tabState becomes null, no scrolling is done and the
     * else branch paints every tab as default.
     */
    fun updateState(state: TabState?) {
        // Equal states, including null followed by null, return without any view work.
        if (state != tabState) {
            tabState = state
            // The lambda parameter shadows the field here; the when below reads the field, which
            // already equals state.
            state?.let { tabState ->
                binding?.apply {
                    // tabPosition is used as a child index into tabsContainer, not into tabs, so
                    // the scroll target follows the container's child order.
                    tabScrollView?.scrollTo(calculateScrollXForTab(tabState.tabPosition, 0f), 0)
                }
            }

            // Each branch differs only in which binding TextView counts as selected. Adding a
            // TabState means adding both a branch here and a tab in setUpView; otherwise the new
            // state falls to else and no tab is highlighted.
            when (tabState) {
                TabState.PHOTOS -> {
                    binding?.let {
                        tabs.forEach { textView ->
                            if (textView == it.tabPhotos) {
                                // Background and text colour are set together on every tab each
                                // time, so no tab keeps a selected look left over from the
                                // previous state.
                                textView.setBackgroundResource(R.drawable.core_tab_selected)
                                textView.setTextColor(it.root.getColor(R.color.coreSelectedTabTextSelected))
                            } else {
                                textView.setBackgroundResource(R.drawable.core_tab_default)
                                textView.setTextColor(it.root.getColor(R.color.coreSelectedTabTextDefault))
                            }
                        }
                    }
                }
                TabState.LOCATION -> {
                    binding?.let {
                        tabs.forEach { textView ->
                            if (textView == it.tabLocation) {
                                textView.setBackgroundResource(R.drawable.core_tab_selected)
                                textView.setTextColor(it.root.getColor(R.color.coreSelectedTabTextSelected))
                            } else {
                                textView.setBackgroundResource(R.drawable.core_tab_default)
                                textView.setTextColor(it.root.getColor(R.color.coreSelectedTabTextDefault))
                            }
                        }
                    }
                }
                TabState.TERMS -> {
                    binding?.let {
                        tabs.forEach { textView ->
                            if (textView == it.tabTerms) {
                                textView.setBackgroundResource(R.drawable.core_tab_selected)
                                textView.setTextColor(it.root.getColor(R.color.coreSelectedTabTextSelected))
                            } else {
                                textView.setBackgroundResource(R.drawable.core_tab_default)
                                textView.setTextColor(it.root.getColor(R.color.coreSelectedTabTextDefault))
                            }
                        }
                    }
                }
                TabState.RATING -> {
                    binding?.let {
                        tabs.forEach { textView ->
                            if (textView == it.tabRating) {
                                textView.setBackgroundResource(R.drawable.core_tab_selected)
                                textView.setTextColor(it.root.getColor(R.color.coreSelectedTabTextSelected))
                            } else {
                                textView.setBackgroundResource(R.drawable.core_tab_default)
                                textView.setTextColor(it.root.getColor(R.color.coreSelectedTabTextDefault))
                            }
                        }
                    }
                }
                TabState.ROOMS -> {
                    binding?.let {
                        tabs.forEach { textView ->
                            if (textView == it.tabRooms) {
                                textView.setBackgroundResource(R.drawable.core_tab_selected)
                                textView.setTextColor(it.root.getColor(R.color.coreSelectedTabTextSelected))
                            } else {
                                textView.setBackgroundResource(R.drawable.core_tab_default)
                                textView.setTextColor(it.root.getColor(R.color.coreSelectedTabTextDefault))
                            }
                        }
                    }
                }

                TabState.RULES -> {
                    binding?.let {
                        tabs.forEach { textView ->
                            if (textView == it.tabRules) {
                                textView.setBackgroundResource(R.drawable.core_tab_selected)
                                textView.setTextColor(it.root.getColor(R.color.coreSelectedTabTextSelected))
                            } else {
                                textView.setBackgroundResource(R.drawable.core_tab_default)
                                textView.setTextColor(it.root.getColor(R.color.coreSelectedTabTextDefault))
                            }
                        }
                    }
                }
                TabState.DESCRIPTION -> {
                    binding?.let {
                        tabs.forEach { textView ->
                            if (textView == it.tabDescription) {
                                textView.setBackgroundResource(R.drawable.core_tab_selected)
                                textView.setTextColor(it.root.getColor(R.color.coreSelectedTabTextSelected))
                            } else {
                                textView.setBackgroundResource(R.drawable.core_tab_default)
                                textView.setTextColor(it.root.getColor(R.color.coreSelectedTabTextDefault))
                            }
                        }
                    }
                }
                TabState.FACILITIES -> {
                    binding?.let {
                        tabs.forEach { textView ->
                            if (textView == it.tabFacilities) {
                                textView.setBackgroundResource(R.drawable.core_tab_selected)
                                textView.setTextColor(it.root.getColor(R.color.coreSelectedTabTextSelected))
                            } else {
                                textView.setBackgroundResource(R.drawable.core_tab_default)
                                textView.setTextColor(it.root.getColor(R.color.coreSelectedTabTextDefault))
                            }
                        }
                    }
                }
                TabState.YOUTUBE -> {
                    binding?.let {
                        tabs.forEach { textView ->
                            if (textView == it.tabYoutube) {
                                textView.setBackgroundResource(R.drawable.core_tab_selected)
                                textView.setTextColor(it.root.getColor(R.color.coreSelectedTabTextSelected))
                            } else {
                                textView.setBackgroundResource(R.drawable.core_tab_default)
                                textView.setTextColor(it.root.getColor(R.color.coreSelectedTabTextDefault))
                            }
                        }
                    }
                }
                else -> {
                    // Reached for null and for any TabState without a branch above.
                    binding?.let {
                        tabs.forEach { textView ->
                            textView.setBackgroundResource(R.drawable.core_tab_default)
                            textView.setTextColor(it.root.getColor(R.color.coreSelectedTabTextDefault))
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the scrollX that centres the child at position inside tabScrollView. Example: a tab
     * with left 300 and width 120 in a scroll view 400 wide gives 300 + 60 - 200 = 160. A tab near
     * the start can give a negative value, for example left 0 and width 100 give 0 + 50 - 200 =
     * -150.
     */
    private fun calculateScrollXForTab(position: Int, positionOffset: Float): Int {
        // Without a binding there are no views to measure, so the result is 0.
        val binding = this.binding ?: return 0

        // Widths and left positions come from layout, so before the views are laid out they read
        // as 0 and the result will not centre the tab.
        val selectedChild = binding.tabsContainer.getChildAt(
            position
        )
        val nextChild = if (position + 1 < binding.tabsContainer.childCount) binding.tabsContainer.getChildAt(
            position + 1
        ) else null
        val selectedWidth = selectedChild?.width ?: 0
        val nextWidth = nextChild?.width ?: 0
        // base scroll amount: places center of tab in center of parent
        val scrollBase = selectedChild.left + selectedWidth / 2 - binding.tabScrollView.width / 2
        // no offset towards the neighbouring tab is applied
        val scrollOffset = 0

        // Both branches add scrollOffset, only with opposite signs, so while the offset is zero
        // the layout direction does not change the result.
        return scrollBase + if (ViewCompat.getLayoutDirection(binding.tabScrollView) == ViewCompat.LAYOUT_DIRECTION_LTR) {
            scrollOffset
        } else
            -scrollOffset

    }

    /**
     * Receives tab clicks only; a direct call to updateState from outside does not reach it.
     */
    interface Listener {

        /**
         * Always gets a non-null state, since every click handler passes a fixed TabState
         * constant.
         */
        fun newStateSelected(state: TabState)
    }
}
