/*
 * Draws one horizontal ProgressBar per story and fills the current one linearly over ten seconds
 * with a ValueAnimator. When a fill ends without being cancelled, the index moves on and the
 * listener gets onNext, or onCompleted after the last story. onStartNext and onStartPrev skip
 * forward or back by cancelling the running fill and setting the affected bars to full or empty.
 * setContainerWidth must be called before setStoryCount, because setStoryCount builds the bars
 * from the stored width. The listener owns pausing and resuming.
 */
package me.dravezo.main.presentation.story

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import me.dravezo.core.extensions.dpToPixel
import me.dravezo.main.R

class StoryProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Null when no fill is in progress; cleared in onAnimationEnd, so startPlayback knows whether
     * to create or resume.
     */
    private var animator: ValueAnimator? = null
    private var containerWidth = 0
    private var storyCount = 0
    private var currentStoryIndex = 0
    /**
     * Matches the 4 dp marginEnd given to each bar but the last, so the width math accounts for
     * every gap.
     */
    private var gapSize = context.dpToPixel(4).toInt()
    var listener: Listener? = null
    var isPlaying = false
    /**
     * Set by onAnimationCancel so the following onAnimationEnd does not also advance the story.
     */
    var animationCanceled = false

    fun setContainerWidth(width: Int) {
        containerWidth = width
    }

    fun setStoryCount(count: Int) {
        storyCount = count
        // A new count restarts at the first bar and rebuilds every bar.
        currentStoryIndex = 0
        addProgressViews()
    }


    private fun startProgress() {
        // Animates only the bar at currentStoryIndex; a skip changes that index before calling
        // this again.
        animator = ValueAnimator.ofInt(PROGRESS_MIN, PROGRESS_MAX)
            .apply {
                interpolator = LinearInterpolator()
                duration = defaultDurationMs.toLong()
                addUpdateListener { animation: ValueAnimator ->
                    (getChildAt(currentStoryIndex) as? ProgressBar)?.progress = animation.animatedValue as Int
                }
                animationCanceled = false
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationCancel(animation: Animator) {
                        animationCanceled = true
                    }

                    // Android calls onAnimationEnd after a cancel too, which is why the cancel
                    // flag is checked here.
                    override fun onAnimationEnd(animation: Animator) {
                        animator = null
                        if (!animationCanceled) {
                            // Example: with 3 stories, ending the fill at index 1 moves to 2 and
                            // calls onNext(2); ending at index 2 calls onCompleted.
                            if (currentStoryIndex + 1 < storyCount) {
                                currentStoryIndex++
                                listener?.onNext(currentStoryIndex)
                            } else {
                                listener?.onCompleted()
                            }
                        }
                    }

                    override fun onAnimationRepeat(animation: Animator) {}
                    override fun onAnimationStart(animation: Animator) {}
                })
                start()
            }
        isPlaying = true
    }

    fun startPlayback() {
        // A paused animator is resumed rather than replaced, which keeps the bar's partial
        // progress.
        if (animator == null) startProgress() else onPlaybackResumed()
    }

    fun onPlaybackPaused() {
        animator?.pause()
        isPlaying = false
    }

    fun onPlaybackResumed() {
        animator?.resume()
        isPlaying = true
    }

    fun onStartPrev() {
        // The cancel sets animationCanceled, so the cancelled fill cannot advance the index as
        // well.
        animator?.cancel()
        isPlaying = false
        (getChildAt(currentStoryIndex) as? ProgressBar)?.progress = PROGRESS_MIN
        // At index 0 only the current bar is emptied and it restarts, so onPrev(0) tells the
        // listener the first story was repeated.
        if (currentStoryIndex > 0) {
            currentStoryIndex--
            (getChildAt(currentStoryIndex) as? ProgressBar)?.progress = PROGRESS_MIN
        }
        // The fill starts before the listener is told; the fragment then pauses it until the image
        // has loaded.
        startProgress()
        listener?.onPrev(currentStoryIndex)
    }

    fun onStartNext() {
        animator?.cancel()
        isPlaying = false
        (getChildAt(currentStoryIndex) as? ProgressBar)?.progress = PROGRESS_MAX
        // The skipped bar is shown as full; past the last story, onCompleted fires instead of a
        // new fill.
        if (++currentStoryIndex < storyCount) {
            startProgress()
            listener?.onNext(currentStoryIndex)
        } else {
            listener?.onCompleted()
        }
    }

    private fun addProgressViews() {
        val progressBarWidth = calculateProgressBarWidth(containerWidth)
        removeAllViews()
        for (index in 0 until storyCount) {
            val storyProgress = buildProgressBar(progressBarWidth, index)
            addView(storyProgress)
        }
    }

    /**
     * Example: 300 px width, 3 stories, 4 px gap gives (300 - 8) / 3 = 97 px per bar, using
     * integer division.
     */
    private fun calculateProgressBarWidth(width: Int) = (width - (gapSize * (storyCount - 1))) / storyCount

    private fun buildProgressBar(width: Int, index: Int): ProgressBar {
        return ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal).also {
            val isLastItem = index == storyCount - 1
            val params = LayoutParams(width, context.dpToPixel(2).toInt()).apply {
                if (!isLastItem) marginEnd = context.dpToPixel(4).toInt()
            }
            it.layoutParams = params
            it.max = PROGRESS_MAX
            it.progressDrawable = ContextCompat.getDrawable(context, R.drawable.progress_drawable)
        }
    }

    interface Listener {
        fun onNext(position: Int)
        fun onPrev(position: Int)
        fun onCompleted()
    }

    companion object {
        /**
         * 10000 ms to fill a 0 to 10000 bar, so progress rises about one unit per millisecond.
         */
        private const val defaultDurationMs = 10000
        private const val PROGRESS_MIN = 0
        private const val PROGRESS_MAX = 10000
    }
}
