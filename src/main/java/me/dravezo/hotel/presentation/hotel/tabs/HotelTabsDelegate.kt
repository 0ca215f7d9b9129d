/*
 * Keeps one of four hotel tabs highlighted and scrolls the tab strip so that the chosen tab sits
 * centered. setUpView stores the binding, collects the four tab views and wires each click to
 * updateState and then the Listener. updateState compares the new state with the stored tabState,
 * scrolls using calculateScrollXForTab, and then restyles every collected tab. destroyView drops
 * the binding and the views. While the binding is null, scrolling and styling do nothing and only
 * the state is recorded.
 */
package me.dravezo.hotel.presentation.hotel.tabs

import android.widget.TextView
import androidx.core.view.ViewCompat
import me.dravezo.core.extensions.getColor
import me.dravezo.core.extensions.setDebounceClickListener
import me.dravezo.hotel.R
import me.dravezo.hotel.databinding.FragmentHotelBinding
import java.util.ArrayList

class HotelTabsDelegate {

    /**
     * Receives the tab the user clicked, after the delegate has already restyled the tabs for it.
     */
    interface Listener {
        fun newStateSelected(state: TabState)
    }

    private var binding: FragmentHotelBinding? = null
    /**
     * Starts as PHOTOS, so a first updateState(PHOTOS) returns early and applies no styling. Null
     * means no tab is selected.
     */
    private var tabState: TabState? = TabState.PHOTOS

    /**
     * Holds the tab views in the same order as TabState.tabPosition. Each setUpView call appends
     * four more, so destroyView has to run before setting up again.
     */
    private val tabs: ArrayList<TextView> = arrayListOf()

    fun setUpView(binding: FragmentHotelBinding, listener: Listener) {
        this.binding = binding
        tabs.add(binding.tabPhotos)
        tabs.add(binding.tabDescription)
        tabs.add(binding.tabAmenities)
        tabs.add(binding.tabBedroom)
        // The state is updated before the listener is told. Clicking the tab that is already
        // selected still notifies the listener, even though updateState returns early.
        binding.tabPhotos.setDebounceClickListener {
            updateState(TabState.PHOTOS)
            listener.newStateSelected(TabState.PHOTOS)
        }
        binding.tabDescription.setDebounceClickListener {
            updateState(TabState.DESCRIPTION)
            listener.newStateSelected(TabState.DESCRIPTION)
        }
        binding.tabAmenities.setDebounceClickListener {
            updateState(TabState.AMENITIES)
            listener.newStateSelected(TabState.AMENITIES)
        }
        binding.tabBedroom.setDebounceClickListener {
            updateState(TabState.BEDROOM)
            listener.newStateSelected(TabState.BEDROOM)
        }

    }

    /**
     * After this call, updateState only records the state, because there is no binding left to
     * scroll or style.
     */
    fun destroyView() {
        binding = null
        tabs.clear()
    }

    /**
     * Passing the current state again returns before any scrolling or styling. Passing null
     * removes the highlight from every tab and does not scroll.
     */
    fun updateState(state: TabState?) {
        if (state == tabState) {
            return
        } else {
            tabState = state
            if (state != null) {
                // tabPosition is used as the child index inside tabsContainer, so the enum order
                // must match the order of the views in the layout.
                binding?.tabScrollView?.scrollTo(calculateScrollXForTab(state.tabPosition, 0f), 0)
            }
        }
        // Each branch walks all collected tabs. The matching view gets the selected drawable and
        // colour, and every other tab gets the default ones, so only one tab looks selected.
        when (tabState) {
            TabState.PHOTOS -> {
                binding?.let { b ->
                    tabs.forEach { tab ->
                        if (tab == b.tabPhotos) {
                            tab.setBackgroundResource(R.drawable.core_tab_selected)
                            tab.setTextColor(b.root.getColor(R.color.coreSelectedTabTextSelected))
                        } else {
                            tab.setBackgroundResource(R.drawable.core_tab_default)
                            tab.setTextColor(b.root.getColor(R.color.coreSelectedTabTextDefault))
                        }
                    }
                }
            }
            TabState.DESCRIPTION -> {
                binding?.let { b ->
                    tabs.forEach { tab ->
                        if (tab == b.tabDescription) {
                            tab.setBackgroundResource(R.drawable.core_tab_selected)
                            tab.setTextColor(b.root.getColor(R.color.coreSelectedTabTextSelected))
                        } else {
                            tab.setBackgroundResource(R.drawable.core_tab_default)
                            tab.setTextColor(b.root.getColor(R.color.coreSelectedTabTextDefault))
                        }
                    }
                }
            }
            TabState.AMENITIES -> {
                binding?.let { b ->
                    tabs.forEach { tab ->
                        if (tab == b.tabAmenities) {
                            tab.setBackgroundResource(R.drawable.core_tab_selected)
                            tab.setTextColor(b.root.getColor(R.color.coreSelectedTabTextSelected))
                        } else {
                            tab.setBackgroundResource(R.drawable.core_tab_default)
                            tab.setTextColor(b.root.getColor(R.color.coreSelectedTabTextDefault))
                        }
                    }
                }
            }
            TabState.BEDROOM -> {
                binding?.let { b ->
                    tabs.forEach { tab ->
                        if (tab == b.tabBedroom) {
                            tab.setBackgroundResource(R.drawable.core_tab_selected)
                            tab.setTextColor(b.root.getColor(R.color.coreSelectedTabTextSelected))
                        } else {
                            tab.setBackgroundResource(R.drawable.core_tab_default)
                            tab.setTextColor(b.root.getColor(R.color.coreSelectedTabTextDefault))
                        }
                    }
                }
            }
            null -> {
                binding?.let { b ->
                    tabs.forEach { tab ->
                        tab.setBackgroundResource(R.drawable.core_tab_default)
                        tab.setTextColor(b.root.getColor(R.color.coreSelectedTabTextDefault))
                    }
                }
            }
        }
    }

    /**
     * Returns the scroll offset that centers the child at position inside tabScrollView. For
     * example, a tab at left 300 with width 200 in a 400-wide scroll view gives 300 + 100 - 200 =
     * 200. Without a binding it returns 0.
     */
    private fun calculateScrollXForTab(position: Int, positionOffset: Float): Int {
        binding?.let { b ->
            val selectedTab = b.tabsContainer.getChildAt(position)
            val nextTab = if (position + 1 < b.tabsContainer.childCount) {
                b.tabsContainer.getChildAt(position + 1)
            } else {
                null
            }
            // Falls back to a width of 0 when tabsContainer has no child at that position.
            val selectedWidth = selectedTab?.width ?: 0
            val nextWidth = nextTab?.width
            // Scroll so that the selected tab is centered in the scroll view
            val scrollBase = selectedTab.left + selectedWidth / 2 - b.tabScrollView.width / 2
            ViewCompat.getLayoutDirection(b.tabScrollView)
            return scrollBase
        }
        return 0
    }
}
