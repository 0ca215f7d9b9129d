/*
 * Turns raw touches on the view pager into side taps and a drag-down-to-close gesture, reporting
 * both through Listener. ACTION_DOWN records the start point, view offset and time; ACTION_MOVE
 * classifies the gesture once it passes a threshold, then drags the pager down while fading the
 * parent background and narrowing its side margins; ACTION_UP either posts a delayed tap or closes
 * or reverts the drag. Direction, progress and currentParentColor carry state from the move
 * handler to the finish handler and are reset after each gesture.
 */
package me.dravezo.main.presentation.story

import android.animation.ValueAnimator
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout
import me.dravezo.core.extensions.dpToPixel
import me.dravezo.core.presentation.widget.LockableViewPager
import kotlin.math.abs

class NewsGestureController(
        private val viewPager: LockableViewPager,
        private val parentLayout: RelativeLayout,
        private val handler: Handler
) : View.OnTouchListener {

    companion object {
        private const val TAG = "StoryGestureController"
        private const val DOUBLE_CLICK_DURATION = 200L
        private const val ALPHA_255 = 255
        private const val CLOSE_REVERT_DURATION = 500L
        private const val SWIPE_DOWN_SIDE_MARGIN = 40
    }

    /**
     * Direction of swipe
     */
    enum class Direction { Unknown, SwipeDown, SwipeUp, SwipeLeft, SwipeRight }

    /**
     * Side of click
     */
    enum class ClickSide { Left, Right }

    private var xCoOrdinate = 0f
    /**
     * Offset between the view's top and the finger at ACTION_DOWN, so adding the current rawY
     * gives the view's new top: view y 0 and finger at 300 gives -300, and a later rawY of 420
     * places the top at 120.
     */
    private var yCoOrdinate = 0f

    /**
     * Raw screen coordinates of ACTION_DOWN, reset to 0 once the gesture ends.
     */
    private var downX = 0
    private var downY = 0

    /**
     * Set while a downward drag is being applied, so onTouch keeps handling events even after
     * isEnabled turns false mid-drag.
     */
    private var isProgress = false

    var isEnabled = true

    /**
     * Pixel value of 20 dp, used both to classify a gesture and to offset the dragged view.
     */
    private val swipeThreshold = viewPager.dpToPixel(20)

    private var direction = Direction.Unknown

    /**
     * Last background color applied during the drag; the revert animation starts from it.
     */
    private var currentParentColor = 0

    /**
     * Fraction of the pager height dragged, never below 0; it scales the fade, the side margins
     * and the revert duration.
     */
    private var progress = 0f

    /**
     * Store last click time
     */
    private var lastClickTime = 0L
    /**
     * Start time that the speed calculations measure elapsed milliseconds from.
     */
    private var downTime = 0L

    /**
     * Store last click side.
     */
    private var lastClickSide: ClickSide? = null

    var isBrowseOpen: Boolean = false
        private set

    private var listener: Listener? = null

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    /**
     * Registering here means the controller receives the pager's touches as soon as it is
     * constructed.
     */
    init {
        viewPager.setOnTouchListener(this)
    }

    fun swipeInProgress() = isProgress

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        // Returning false leaves the event to the pager.
        if (!isEnabled && !isProgress) {
            return false
        }

        when (event.action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_DOWN -> {
                direction = Direction.Unknown

                downX = event.rawX.toInt()
                downY = event.rawY.toInt()

                xCoOrdinate = v.x - event.rawX
                yCoOrdinate = v.y - event.rawY
                downTime = System.currentTimeMillis()

            }
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                // Direction is still Unknown only if movement never passed the threshold, so this
                // is a tap on ACTION_UP; a cancelled touch is never treated as a tap.
                if (direction == Direction.Unknown) {
                    if ((event.action and MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                        handleClick(event)
                    }
                } else if (direction == Direction.SwipeDown) {
                    handleFinishSwipeDown(getSpeedY(event))
                }
                isProgress = false
                downX = 0
                downY = 0
                direction = Direction.Unknown
            }
            MotionEvent.ACTION_MOVE -> {
                if (direction == Direction.Unknown) {
                    // Only vertical gestures are consumed; horizontal ones return false so the
                    // pager can page.
                    return recognizeGesture(event)
                }
                if (direction == Direction.SwipeDown) {
                    isProgress = true
                    handleSwipeDown(event)
                    return true
                }

                // Upward swipes are swallowed, while left and right swipes reach the pager.
                return direction == Direction.SwipeUp
            }
        }
        return false
    }

    private fun getSpeedX(event: MotionEvent) =
            abs((downX - event.rawX)) / (System.currentTimeMillis() - downTime)

    /**
     * Pixels per millisecond since ACTION_DOWN.
     */
    private fun getSpeedY(event: MotionEvent) =
            abs((downY - event.rawY)) / (System.currentTimeMillis() - downTime)

    private fun handleClick(event: MotionEvent) {
        // While a tap is pending, lastClickSide is non-null, so further taps are ignored until the
        // posted callback clears it.
        if (lastClickSide == null) {
            lastClickTime = System.currentTimeMillis()
            lastClickSide = getClickSide(event)
            scheduleSingleClick(lastClickSide!!)
        }
    }

    private fun recognizeGesture(event: MotionEvent): Boolean {
        var processed = false
        // With a threshold of 40 px, a move of dx 50 and dy 10 is horizontal and becomes
        // SwipeRight if the finger went right; dx 10 and dy -50 becomes SwipeUp.
        if ((abs(event.rawX - downX)) > swipeThreshold //if user scrolled past the threshold
                || (abs(event.rawY - downY)) > swipeThreshold
        ) {
            if (abs((event.rawX - downX)) > abs((event.rawY - downY))) { //horizontal scroll
                direction = if (downX > event.rawX) Direction.SwipeLeft else Direction.SwipeRight
            } else { //vertical scroll
                direction = if (downY > event.rawY) Direction.SwipeUp else Direction.SwipeDown
                processed = true
            }
        }
        return processed
    }

    private fun scheduleSingleClick(clickSide: ClickSide) {
        // The tap is reported 201 ms after ACTION_UP.
        handler.postDelayed({
            listener?.onSingleTapConfirmed(clickSide)
            lastClickSide = null
        }, DOUBLE_CLICK_DURATION + 1)
    }

    private fun cancelSingleClick() {
        handler.removeCallbacksAndMessages(null)
    }

    private fun getClickSide(event: MotionEvent): ClickSide {
        val rawX = event.rawX
        // rawX is screen-based while the width is the pager's; rawX of exactly 0 counts as Right.
        return if (rawX > 0 && rawX < viewPager.width / 2) {
            ClickSide.Left
        } else {
            ClickSide.Right
        }
    }

    private fun handleSwipeDown(event: MotionEvent) {
        // Called on every move of the drag, so the listener hears this repeatedly.
        listener?.onCloseScreenStarted()

        // Height 2000, yCoOrdinate -300 and rawY 800 give progress 0.25.
        progress = (event.rawY + yCoOrdinate) / viewPager.height
        if (progress < 0) {
            progress = 0f
        }
        // Color.alpha(BLACK) is 255, so progress 0.25 gives alpha 255 - 63 = 192.
        val colorAlpha: Int = ALPHA_255 - (Color.alpha(Color.BLACK) * (progress)).toInt()
        this.currentParentColor = Color.argb(
                colorAlpha,
                Color.red(Color.BLACK),
                Color.green(Color.BLACK),
                Color.blue(Color.BLACK)
        )
        parentLayout.background = ColorDrawable(currentParentColor)

        // Subtracting the threshold keeps the view from jumping by the distance already moved
        // before the drag was recognized.
        val y = event.rawY + yCoOrdinate - swipeThreshold
        if (y > 0) {
            viewPager.animate().y(y).setDuration(0).start()
            // Each side margin grows to 40 dp times progress, narrowing the pager as it is
            // dragged.
            val newMargin = (viewPager.dpToPixel(SWIPE_DOWN_SIDE_MARGIN) * progress).toInt()
            val layoutParams = viewPager.layoutParams as RelativeLayout.LayoutParams
            layoutParams.marginStart = newMargin
            layoutParams.marginEnd = newMargin
            viewPager.layoutParams = layoutParams
        }
    }

    private fun handleFinishSwipeDown(speed: Float) {
        // Closes only if dragged more than one eighth of the height; integer division, so a 1600
        // px pager needs over 200 px.
        if (viewPager.translationY > viewPager.height / 8) {
            // Detaching stops further gestures once the screen is closing.
            viewPager.setOnTouchListener(null)
            listener?.onCloseScreenFinished(true)
        } else {
            // Shorter drags revert faster: progress 0.25 gives 125 ms.
            val closeDuration = (CLOSE_REVERT_DURATION * progress).toLong()
            viewPager.animate().y(0f).setDuration(closeDuration).start()
            val backgroundAnimator = ValueAnimator.ofArgb(currentParentColor, Color.BLACK).setDuration(closeDuration)
            backgroundAnimator.addUpdateListener {
                val color = it.animatedValue as Int
                parentLayout.background = ColorDrawable(color)
            }
            backgroundAnimator.start()
            // Margins animate from their current value back to 0, in step with the view and
            // background.
            val marginAnimator = ValueAnimator.ofInt((viewPager.dpToPixel(SWIPE_DOWN_SIDE_MARGIN) * progress).toInt(), 0).setDuration(closeDuration)
            marginAnimator.addUpdateListener {
                val layoutParams = viewPager.layoutParams as RelativeLayout.LayoutParams
                layoutParams.marginStart = it.animatedValue as Int
                layoutParams.marginEnd = it.animatedValue as Int
                viewPager.layoutParams = layoutParams
            }
            marginAnimator.start()
            // Reported right after the revert animations start, not when they finish.
            listener?.onCloseScreenFinished(false)
        }
    }

    interface Listener {
        fun onCloseScreenFinished(achieved: Boolean)
        fun onCloseScreenStarted()
        /**
         * @param clickSide indicates if left or right side of the click
         */
        fun onSingleTapConfirmed(clickSide: ClickSide)
    }
}
