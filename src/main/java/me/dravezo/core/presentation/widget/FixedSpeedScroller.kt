package me.dravezo.core.presentation.widget

import android.content.Context
import android.view.animation.DecelerateInterpolator
import android.widget.Scroller

/**
 * Scroller whose page changes always take DURATION ms, whatever the distance or fling speed.
 */
class FixedSpeedScroller(context: Context) : Scroller(context, DecelerateInterpolator()) {

    override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int) {
        super.startScroll(startX, startY, dx, dy, DURATION)
    }

    override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int, duration: Int) {
        super.startScroll(startX, startY, dx, dy, DURATION)
    }

    companion object {
        private const val DURATION = 200
    }
}
