package me.dravezo.core.presentation.utils

import android.content.Context
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import kotlin.math.abs

/**
 * Lets a list nested in another scrolling list keep the gestures that start on it. While the
 * finger is down the swipeRefreshLayout is off; on release it is on again only when
 * scrollOffsetClosure reports the outer list at its top (0).
 */
class NestedScrollTouchListener(
    context: Context,
    private val swipeRefreshLayout: SwipeRefreshLayout? = null,
    private val scrollOffsetClosure: (() -> Int)? = null
) : RecyclerView.OnItemTouchListener {

    /**
     * false: a mostly vertical drag past the touch slop goes back to the parent. true: the list
     * keeps every gesture in any direction.
     */
    var touchNoLimit = false

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var startX = 0f
    private var startY = 0f

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        when (e.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                startX = e.x
                startY = e.y
                rv.parent.requestDisallowInterceptTouchEvent(true)
                swipeRefreshLayout?.isEnabled = false
            }
            MotionEvent.ACTION_MOVE -> if (!touchNoLimit) {
                val dx = abs(e.x - startX)
                val dy = abs(e.y - startY)
                if (dy > touchSlop && dy > dx) rv.parent.requestDisallowInterceptTouchEvent(false)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                rv.parent.requestDisallowInterceptTouchEvent(false)
                swipeRefreshLayout?.isEnabled = (scrollOffsetClosure?.invoke() ?: 0) == 0
            }
        }
        return false
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
    }
}
