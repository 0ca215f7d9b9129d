/*
 * Drives a top sheet with search filters (destination, dates, guests) inside a RelativeLayout the
 * caller passes in. showFilterTopSheet and setOpenState both go through setDisplayData, which
 * shows the container with a shadow background, fills the texts and binds clicks to the Listener;
 * only show also slides the content down. removeFilterTopSheet slides the content up and hides the
 * container once the animation ends. The city set through setCity and the guest and date values
 * from SSPreferencesManager are the state shared by every display path.
 */
package me.dravezo.core.presentation.utils

import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import me.dravezo.core.R
import me.dravezo.core.data.storage.SSPreferencesManager
import me.dravezo.core.extensions.setOnlyDate
import me.dravezo.core.extensions.setRoomsGuestsCountText
import me.dravezo.core.extensions.setDebounceClickListener
import me.dravezo.core.system.ResourceManager

class FilterTopSheetHelper(
    private val resourceManager: ResourceManager,
    private val preferencesManager: SSPreferencesManager
) {

    companion object {
        /**
         * Length in milliseconds of both the slide-down and the slide-up animations.
         */
        private const val ANIMATION_DURATION = 500L
    }

    /**
     * Shown in the destination field. It stays empty until setCity is called, and it is read only
     * when the sheet is shown or refreshed, so a later setCity needs updateContent before it
     * appears.
     */
    private var city: String = ""

    fun setCity(city: String) { this.city = city }

    fun showFilterTopSheet(topSheetContainer: RelativeLayout, showDestination: Boolean, listener: Listener) {
        val topSheetContent = topSheetContainer.findViewById<LinearLayout>(R.id.topSheetContent)
        val topSheetBackground = topSheetContainer.findViewById<View>(R.id.topSheetBackground)
        val destinationContainer = topSheetContainer.findViewById<View>(R.id.destinationContainer)
        destinationContainer.visibility = if (showDestination) View.VISIBLE else View.GONE
        setDisplayData(topSheetContainer, topSheetContent, topSheetBackground, listener)

        // Moves the content from one full height above its place back down to it. If the view has
        // not been laid out yet its height is 0, so no slide is seen.
        val animate = TranslateAnimation(0f, 0f, -topSheetContent.height.toFloat(), 0f)
        animate.duration = ANIMATION_DURATION
        // Keeps the end transform applied after the animation stops.
        animate.fillAfter = true
        topSheetContent.startAnimation(animate)
    }

    fun removeFilterTopSheet(topSheetContainer: RelativeLayout) {
        val topSheetContent = topSheetContainer.findViewById<LinearLayout>(R.id.topSheetContent)
        val topSheetBackground = topSheetContainer.findViewById<View>(R.id.topSheetBackground)

        // The mirror of the show animation: it moves the content up by its own height, out of
        // view.
        val animate = TranslateAnimation(0f, 0f, 0f, -topSheetContent.height.toFloat())
        animate.duration = ANIMATION_DURATION
        animate.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {}

            // The shadow is cleared and the container hidden only once the slide has finished, so
            // the content stays visible while it moves. INVISIBLE keeps the container's layout
            // space.
            override fun onAnimationEnd(animation: Animation?) {
                topSheetBackground.setBackgroundColor(
                    resourceManager.getColor(R.color.transparent)
                )
                topSheetContainer.visibility = View.INVISIBLE
            }

            override fun onAnimationStart(animation: Animation?) {}

        })

        topSheetContent.startAnimation(animate)
    }

    /**
     * Refreshes only the texts. Visibility, background and click handlers are left as they are, so
     * the sheet must already have been set up by show or setOpenState.
     */
    fun updateContent(topSheetContainer: RelativeLayout) {
        val destinationText = topSheetContainer.findViewById<TextView>(R.id.destinationCity)
        val guestsText = topSheetContainer.findViewById<TextView>(R.id.guests)
        val startDateText = topSheetContainer.findViewById<TextView>(R.id.checkInDate)
        val endDateText = topSheetContainer.findViewById<TextView>(R.id.checkOutDate)

        destinationText.text = city
        // A stored count of 0 or less falls back to a default: 1 room, 2 adults. For example,
        // rooms=0 and adults=3 show as 1 room and 3 adults. Children are passed on as stored.
        val rooms = if (preferencesManager.rooms > 0) preferencesManager.rooms else 1
        val adults = if (preferencesManager.adults > 0) preferencesManager.adults else 2
        val children = preferencesManager.children
        guestsText.setRoomsGuestsCountText(rooms, adults, children)
        startDateText.setOnlyDate(preferencesManager.startDate)
        endDateText.setOnlyDate(preferencesManager.finishDate)
    }

    /**
     * Same set-up as showFilterTopSheet without the slide-in, for putting the sheet directly into
     * its open state.
     */
    fun setOpenState(topSheetContainer: RelativeLayout, showDestination: Boolean, listener: Listener) {
        val topSheetContent = topSheetContainer.findViewById<LinearLayout>(R.id.topSheetContent)
        val topSheetBackground = topSheetContainer.findViewById<View>(R.id.topSheetBackground)
        val destinationContainer = topSheetContainer.findViewById<View>(R.id.destinationContainer)
        destinationContainer.visibility = if (showDestination) View.VISIBLE else View.GONE
        setDisplayData(topSheetContainer, topSheetContent, topSheetBackground, listener)
    }

    /**
     * Shows the container over the shadow colour, fills the destination, guests and date texts,
     * then binds every clickable area to the given listener.
     */
    private fun setDisplayData(
        topSheetContainer: RelativeLayout,
        topSheetContent: LinearLayout,
        topSheetBackground: View,
        listener: Listener
    ) {
        val guestsText = topSheetContainer.findViewById<TextView>(R.id.guests)
        val startDateText = topSheetContainer.findViewById<TextView>(R.id.checkInDate)
        val endDateText = topSheetContainer.findViewById<TextView>(R.id.checkOutDate)
        topSheetBackground.setBackgroundColor(
            resourceManager.getColor(R.color.topSheetShadowColor)
        )
        topSheetContainer.visibility = View.VISIBLE

        val destinationText = topSheetContent.findViewById<TextView>(R.id.destinationCity)
        destinationText.text = city
        val rooms = if (preferencesManager.rooms > 0) preferencesManager.rooms else 1
        val adults = if (preferencesManager.adults > 0) preferencesManager.adults else 2
        val children = preferencesManager.children
        guestsText.setRoomsGuestsCountText(rooms, adults, children)
        startDateText.setOnlyDate(preferencesManager.startDate)
        endDateText.setOnlyDate(preferencesManager.finishDate)

        val dates = topSheetContent.findViewById<View>(R.id.datesContainer)
        dates.setDebounceClickListener { listener.onDatesClick() }

        val guests = topSheetContent.findViewById<View>(R.id.guestsContainer)
        guests.setDebounceClickListener { listener.onGuestsClick() }

        val destination = topSheetContent.findViewById<View>(R.id.destinationContainer)
        destination.setDebounceClickListener { listener.onDestinationClick() }

        val searchBtn = topSheetContent.findViewById<View>(R.id.searchBtn)
        searchBtn.setDebounceClickListener { listener.onSearchClick() }

        // Tapping the shadow starts the slide-up and notifies the listener right away, before the
        // animation has finished.
        topSheetBackground.setDebounceClickListener {
            removeFilterTopSheet(topSheetContainer)
            listener.onCloseTopSheet()
        }
    }

    /**
     * Callbacks for the sheet's clickable areas. onCloseTopSheet fires only when the background is
     * tapped, not when removeFilterTopSheet is called directly.
     */
    interface Listener {

        fun onDatesClick()
        fun onGuestsClick()
        fun onDestinationClick()
        fun onSearchClick()
        fun onCloseTopSheet()
    }
}
