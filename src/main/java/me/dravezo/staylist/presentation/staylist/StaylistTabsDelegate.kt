/*
 * Keeps one tab of the staylist screen's horizontal tab strip highlighted and scrolled into view.
 * setUpView stores the binding, collects the eleven tab views in a list and gives each one a
 * debounced click handler. Each handler first calls updateState and then tells the Listener.
 * updateState records the new StaylistTabState, scrolls tabScrollView so the chosen tab sits in
 * its middle, and repaints every collected tab with either the selected or the default background
 * and text colour. The binding and the tab list are the state these calls share; after destroyView
 * clears both, updateState only records the state and paints nothing.
 */
package me.dravezo.staylist.presentation.staylist

import android.view.View
import android.widget.TextView
import androidx.core.view.ViewCompat
import me.dravezo.core.extensions.getColor
import me.dravezo.core.extensions.setDebounceClickListener
import me.dravezo.staylist.R
import me.dravezo.staylist.databinding.FragmentStaylistBinding

/**
 * tabState survives destroyView and the next setUpView, so a state chosen while no view is
 * attached is remembered but is not drawn until a later updateState with a different state.
 */
class StaylistTabsDelegate {

    /**
     * Set only by setUpView and cleared by destroyView; every method reads it through a null check
     * and makes no visual change while it is null.
     */
    private var binding: FragmentStaylistBinding? = null
    /**
     * Last state given to updateState, with null meaning no tab is selected; because it starts as
     * PHOTOS, a first updateState(PHOTOS) counts as no change and neither scrolls nor repaints.
     */
    private var tabState: StaylistTabState? = null
    /**
     * The views updateState repaints; each is compared by identity (===) with the binding's fields
     * to find the one to highlight.
     */
    private val tabs = ArrayList<TextView>()

    init {
        // select the first by default
        tabState = StaylistTabState.PHOTOS
    }

    /**
     * Call once the view exists and before relying on updateState for visuals. Each call appends
     * all eleven tabs again, so destroyView has to run before a second setUpView, or every tab
     * would appear twice in the list.
     */
    fun setUpView(binding: FragmentStaylistBinding, listener: Listener) {
        this.binding = binding
        tabs.add(binding.tabPhotos)
        tabs.add(binding.tabNotes)
        tabs.add(binding.tabLocation)
        tabs.add(binding.tabTerms)
        tabs.add(binding.tabRating)
        tabs.add(binding.tabRooms)
        tabs.add(binding.tabRules)
        tabs.add(binding.tabDescription)
        tabs.add(binding.tabFacilities)
        tabs.add(binding.tabInstagram)
        tabs.add(binding.tabYoutube)
        // Every handler updates the highlight before notifying the listener, so the listener runs
        // with the new tabState already applied. Tapping the tab that is already selected still
        // notifies the listener, although updateState then changes nothing.
        binding.tabPhotos.setDebounceClickListener {
            updateState(StaylistTabState.PHOTOS)
            listener.newStateSelected(StaylistTabState.PHOTOS)
        }
        binding.tabNotes.setDebounceClickListener {
            updateState(StaylistTabState.NOTES)
            listener.newStateSelected(StaylistTabState.NOTES)
        }
        binding.tabLocation.setDebounceClickListener {
            updateState(StaylistTabState.LOCATION)
            listener.newStateSelected(StaylistTabState.LOCATION)
        }
        binding.tabTerms.setDebounceClickListener {
            updateState(StaylistTabState.TERMS)
            listener.newStateSelected(StaylistTabState.TERMS)
        }
        binding.tabRating.setDebounceClickListener {
            updateState(StaylistTabState.RATING)
            listener.newStateSelected(StaylistTabState.RATING)
        }
        binding.tabRooms.setDebounceClickListener {
            updateState(StaylistTabState.ROOMS)
            listener.newStateSelected(StaylistTabState.ROOMS)
        }
        binding.tabRules.setDebounceClickListener {
            updateState(StaylistTabState.RULES)
            listener.newStateSelected(StaylistTabState.RULES)
        }
        binding.tabDescription.setDebounceClickListener {
            updateState(StaylistTabState.DESCRIPTION)
            listener.newStateSelected(StaylistTabState.DESCRIPTION)
        }
        binding.tabFacilities.setDebounceClickListener {
            updateState(StaylistTabState.FACILITIES)
            listener.newStateSelected(StaylistTabState.FACILITIES)
        }
        binding.tabInstagram.setDebounceClickListener {
            updateState(StaylistTabState.INSTAGRAM)
            listener.newStateSelected(StaylistTabState.INSTAGRAM)
        }
        binding.tabYoutube.setDebounceClickListener {
            updateState(StaylistTabState.YOUTUBE)
            listener.newStateSelected(StaylistTabState.YOUTUBE)
        }
    }

    /**
     * Drops the binding and the tab view references so they are not held after the view is gone;
     * tabState is deliberately kept.
     */
    fun destroyView() {
        this.binding = null
        tabs.clear()
    }

    /**
     * Receives the state of the tapped tab after each debounced click.
     */
    interface Listener {
        fun newStateSelected(state: StaylistTabState)
    }

    /**
     * Passing null clears the selection and paints every tab with the default look. When the state
     * equals the stored one the call returns at once, so calling it again with the same state
     * cannot force a repaint.
     */
    fun updateState(state: StaylistTabState?) {
        if (state != this.tabState) {
            this.tabState = state
            // Scrolling needs both a state, to read tabPosition, and a binding, to measure the tab
            // children.
            if (this.tabState != null && binding != null) {
                // tabPosition is used as a child index of tabsContainer, so each enum position
                // must match where that tab sits among the container's children.
                binding?.tabScrollView?.scrollTo(calculateScrollXForTab(this.tabState!!.tabPosition, 0f), 0)
            }
            // Each branch names the one binding field to highlight; every other view in tabs gets
            // the default background and text colour.
            when (this.tabState) {
                StaylistTabState.PHOTOS -> {
                    // This return leaves updateState entirely, after tabState has already been
                    // changed above.
                    val binding: FragmentStaylistBinding = this.binding ?: return
                    for (tab in tabs) {
                        if (tab === binding.tabPhotos) {
                            tab.setBackgroundResource(R.drawable.core_tab_selected)
                            tab.setTextColor(tab.getColor(R.color.coreSelectedTabTextSelected))
                        } else {
                            tab.setBackgroundResource(R.drawable.core_tab_default)
                            tab.setTextColor(tab.getColor(R.color.coreSelectedTabTextDefault))
                        }
                    }
                }
                StaylistTabState.LOCATION -> {
                    val binding: FragmentStaylistBinding = this.binding ?: return
                    for (tab in tabs) {
                        if (tab === binding.tabLocation) {
                            tab.setBackgroundResource(R.drawable.core_tab_selected)
                            tab.setTextColor(tab.getColor(R.color.coreSelectedTabTextSelected))
                        } else {
                            tab.setBackgroundResource(R.drawable.core_tab_default)
                            tab.setTextColor(tab.getColor(R.color.coreSelectedTabTextDefault))
                        }
                    }
                }
                StaylistTabState.TERMS -> {
                    val binding: FragmentStaylistBinding = this.binding ?: return
                    for (tab in tabs) {
                        if (tab === binding.tabTerms) {
                            tab.setBackgroundResource(R.drawable.core_tab_selected)
                            tab.setTextColor(tab.getColor(R.color.coreSelectedTabTextSelected))
                        } else {
                            tab.setBackgroundResource(R.drawable.core_tab_default)
                            tab.setTextColor(tab.getColor(R.color.coreSelectedTabTextDefault))
                        }
                    }
                }
                StaylistTabState.RATING -> {
                    val binding: FragmentStaylistBinding = this.binding ?: return
                    for (tab in tabs) {
                        if (tab === binding.tabRating) {
                            tab.setBackgroundResource(R.drawable.core_tab_selected)
                            tab.setTextColor(tab.getColor(R.color.coreSelectedTabTextSelected))
                        } else {
                            tab.setBackgroundResource(R.drawable.core_tab_default)
                            tab.setTextColor(tab.getColor(R.color.coreSelectedTabTextDefault))
                        }
                    }
                }
                StaylistTabState.ROOMS -> {
                    val binding: FragmentStaylistBinding = this.binding ?: return
                    for (tab in tabs) {
                        if (tab === binding.tabRooms) {
                            tab.setBackgroundResource(R.drawable.core_tab_selected)
                            tab.setTextColor(tab.getColor(R.color.coreSelectedTabTextSelected))
                        } else {
                            tab.setBackgroundResource(R.drawable.core_tab_default)
                            tab.setTextColor(tab.getColor(R.color.coreSelectedTabTextDefault))
                        }
                    }
                }
                StaylistTabState.RULES -> {
                    val binding: FragmentStaylistBinding = this.binding ?: return
                    for (tab in tabs) {
                        if (tab === binding.tabRules) {
                            tab.setBackgroundResource(R.drawable.core_tab_selected)
                            tab.setTextColor(tab.getColor(R.color.coreSelectedTabTextSelected))
                        } else {
                            tab.setBackgroundResource(R.drawable.core_tab_default)
                            tab.setTextColor(tab.getColor(R.color.coreSelectedTabTextDefault))
                        }
                    }
                }
                StaylistTabState.DESCRIPTION -> {
                    val binding: FragmentStaylistBinding = this.binding ?: return
                    for (tab in tabs) {
                        if (tab === binding.tabDescription) {
                            tab.setBackgroundResource(R.drawable.core_tab_selected)
                            tab.setTextColor(tab.getColor(R.color.coreSelectedTabTextSelected))
                        } else {
                            tab.setBackgroundResource(R.drawable.core_tab_default)
                            tab.setTextColor(tab.getColor(R.color.coreSelectedTabTextDefault))
                        }
                    }
                }
                StaylistTabState.NOTES -> {
                    val binding: FragmentStaylistBinding = this.binding ?: return
                    for (tab in tabs) {
                        if (tab === binding.tabNotes) {
                            tab.setBackgroundResource(R.drawable.core_tab_selected)
                            tab.setTextColor(tab.getColor(R.color.coreSelectedTabTextSelected))
                        } else {
                            tab.setBackgroundResource(R.drawable.core_tab_default)
                            tab.setTextColor(tab.getColor(R.color.coreSelectedTabTextDefault))
                        }
                    }
                }
                StaylistTabState.FACILITIES -> {
                    val binding: FragmentStaylistBinding = this.binding ?: return
                    for (tab in tabs) {
                        if (tab === binding.tabFacilities) {
                            tab.setBackgroundResource(R.drawable.core_tab_selected)
                            tab.setTextColor(tab.getColor(R.color.coreSelectedTabTextSelected))
                        } else {
                            tab.setBackgroundResource(R.drawable.core_tab_default)
                            tab.setTextColor(tab.getColor(R.color.coreSelectedTabTextDefault))
                        }
                    }
                }
                StaylistTabState.INSTAGRAM -> {
                    val binding: FragmentStaylistBinding = this.binding ?: return
                    for (tab in tabs) {
                        if (tab === binding.tabInstagram) {
                            tab.setBackgroundResource(R.drawable.core_tab_selected)
                            tab.setTextColor(tab.getColor(R.color.coreSelectedTabTextSelected))
                        } else {
                            tab.setBackgroundResource(R.drawable.core_tab_default)
                            tab.setTextColor(tab.getColor(R.color.coreSelectedTabTextDefault))
                        }
                    }
                }
                StaylistTabState.YOUTUBE -> {
                    val binding: FragmentStaylistBinding = this.binding ?: return
                    for (tab in tabs) {
                        if (tab === binding.tabYoutube) {
                            tab.setBackgroundResource(R.drawable.core_tab_selected)
                            tab.setTextColor(tab.getColor(R.color.coreSelectedTabTextSelected))
                        } else {
                            tab.setBackgroundResource(R.drawable.core_tab_default)
                            tab.setTextColor(tab.getColor(R.color.coreSelectedTabTextDefault))
                        }
                    }
                }
                else -> {
                    // Reached for null and for any state without its own branch above; all tabs
                    // are reset to the default look.
                    if (this.binding == null) {
                        return
                    }
                    for (tab in tabs) {
                        tab.setBackgroundResource(R.drawable.core_tab_default)
                        tab.setTextColor(tab.getColor(R.color.coreSelectedTabTextDefault))
                    }
                }
            }
        }
    }

    /**
     * Returns the horizontal scroll offset that puts the centre of the tab at position in the
     * middle of tabScrollView, or 0 when no binding is attached. The widths and left edges come
     * from layout, so before the first layout pass they are all 0 and the result is 0.
     */
    private fun calculateScrollXForTab(position: Int, positionOffset: Float): Int {
        val binding: FragmentStaylistBinding = binding ?: return 0
        // getChildAt returns null when position is outside the container's children.
        val selectedChild: View? = binding.tabsContainer.getChildAt(position)
        val nextChild: View? = if (position + 1 < binding.tabsContainer.childCount) binding.tabsContainer.getChildAt(position + 1) else null
        val selectedWidth = selectedChild?.width ?: 0
        val nextWidth = nextChild?.width ?: 0

        // scroll x that centers the selected tab in the scroll view
        val selectedX = selectedChild!!.left + selectedWidth / 2 - binding.tabScrollView.width / 2
        val layoutDirection = ViewCompat.getLayoutDirection(binding.tabScrollView)
        // For example, a tab with left 300 and width 120 in a scroll view 400 wide gives 300 + 60
        // - 200 = 160. An early tab with left 0 and width 100 gives 50 - 200 = -150, and that
        // value goes to scrollTo unchanged.
        return selectedX
    }
}
