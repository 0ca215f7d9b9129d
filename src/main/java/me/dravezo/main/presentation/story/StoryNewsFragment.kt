/*
 * Plays a group of news stories as full-screen images, with a StoryProgressView segment row that
 * times each story and signals when to advance. onViewCreated sizes the row to the screen width
 * minus 32 dp, builds one segment per news item and loads image 0. While Glide loads an image, a
 * spinner shows and the timer is paused. The timer restarts on load success or failure, but only
 * if the fragment is resumed. Progress callbacks load the next or previous image or hand off to a
 * NewsPagerFragment parent, which can also drive the story through next, prev, pause, resume and
 * startFirstStory.
 */
package me.dravezo.main.presentation.story

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import kotlin.math.roundToInt
import me.dravezo.core.data.model.analytics.AnalyticsManager
import me.dravezo.core.domain.entity.NewsGroup
import me.dravezo.core.extensions.dpToPixel
import me.dravezo.core.extensions.printStackTraceOnDebug
import me.dravezo.core.extensions.setDebounceClickListener
import me.dravezo.core.presentation.global.BaseFragment
import me.dravezo.core.presentation.global.InsetHolder
import me.dravezo.core.presentation.global.viewBinding
import me.dravezo.main.R
import me.dravezo.main.databinding.FragmentStoryNewsBinding
import org.koin.android.ext.android.inject

class StoryNewsFragment : BaseFragment(R.layout.fragment_story_news),
    StoryProgressView.Listener, RequestListener<Drawable> {

    /**
     * Set in onCreate from the arguments; its news list is indexed by position for both the images
     * and the progress segments.
     */
    private lateinit var newsGroup: NewsGroup

    private val binding by viewBinding(FragmentStoryNewsBinding::bind)
    private val analyticsManager: AnalyticsManager by inject()
    /**
     * Counts steps made through onNext and onPrev; onPrev reads it to detect a step back from the
     * first story.
     */
    private var currentStory = 0
    private var isPaused = false
    /**
     * Tells onResume whether to start the timer for the first time or resume a paused one.
     */
    private var isStarted = false

    companion object {
        private const val ARG_NEWS_GROUP = "newsGroup"

        /**
         * The group travels as a Parcelable argument, so onCreate can read it again after the
         * fragment is recreated.
         */
        fun newInstance(newsGroup: NewsGroup): StoryNewsFragment {
            return StoryNewsFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_NEWS_GROUP, newsGroup)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The non-null assertion requires the argument set by newInstance; a fragment built any
        // other way fails here.
        newsGroup = requireArguments().getParcelable(ARG_NEWS_GROUP)!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setStoryProgressMargin()

        val displayMetrics = DisplayMetrics()
        activity?.windowManager?.defaultDisplay?.getMetrics(displayMetrics)

        // The segment row spans the screen width less 32 dp, converted to pixels and rounded, for
        // example 1080 - 84.0 = 996.
        val widthPixel = displayMetrics.widthPixels - dpToPixel(32, requireContext())
        val containerWidth = widthPixel.roundToInt()

        with(binding.progressContainer) {
            listener = this@StoryNewsFragment
            setContainerWidth(containerWidth)
            setStoryCount(newsGroup.news.size)
        }

        binding.close.setDebounceClickListener {
            analyticsManager.logExitInfoStory()
            activity?.onBackPressed()
        }

        loadAndDisplayImage(0)
    }

    /**
     * Cancels any pending Glide load for the image view while a view still exists; an
     * IllegalStateException from Glide is only printed in debug builds, so teardown goes on.
     */
    override fun onDestroyView() {
        view?.let {
            try {
                Glide.with(requireContext()).clear(binding.storyImageView)
            } catch (ex: IllegalStateException) {
                ex.printStackTraceOnDebug()
            }
        }
        super.onDestroyView()
    }

    private fun loadAndDisplayImage(position: Int) {
        showProgress(true)
        // Stops the timer while the image loads, so a story's time is not used up by a slow
        // network.
        binding.progressContainer.onPlaybackPaused()

        Glide.with(requireContext())
            .load(newsGroup.news[position].bigImage)
            .addListener(this)
            .into(binding.storyImageView)
    }

    override fun onResourceReady(
        resource: Drawable?,
        model: Any?,
        target: Target<Drawable>?,
        dataSource: DataSource?,
        isFirstResource: Boolean,
    ): Boolean {
        // Glide can call back after the view is destroyed, when the binding is no longer usable.
        if (view == null) return false
        showProgress(false)
        binding.storyImageView.setImageDrawable(resource)
        // Outside RESUMED, onResume starts or resumes the timer later instead.
        if (lifecycle.currentState == Lifecycle.State.RESUMED) {
            binding.progressContainer.startPlayback()
            if (!isStarted) isStarted = true
        }
        analyticsManager.logInfoStoryView()
        // Returning false lets Glide also deliver the drawable to the target as usual.
        return false
    }

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>?,
        isFirstResource: Boolean,
    ): Boolean {
        if (view == null) return false
        showProgress(false)
        // A failed image still starts the timer, so playback moves on rather than stalling on a
        // spinner.
        if (lifecycle.currentState == Lifecycle.State.RESUMED) {
            binding.progressContainer.startPlayback()
            if (!isStarted) isStarted = true
        }
        return false
    }

    private fun showProgress(show: Boolean) {
        binding.progressBar.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun onPause() {
        super.onPause()
        binding.progressContainer.onPlaybackPaused()
        isPaused = true
    }

    override fun onResume() {
        super.onResume()
        // On the first resume the timer is created; after that, a pause from onPause is resumed.
        if (!isStarted) {
            isStarted = true
            binding.progressContainer.startPlayback()
        } else {
            binding.progressContainer.onPlaybackResumed()
        }
        isPaused = false
    }

    override fun onNext(position: Int) {
        analyticsManager.logInfoStoryNextClick()
        currentStory++
        loadAndDisplayImage(position)
    }

    override fun onPrev(position: Int) {
        analyticsManager.logInfoStoryPreviousClick()
        // Example: on story 0, currentStory drops from 0 to -1 and position is 0, so the user
        // stepped back from the first story; the parent shows the previous page and the counter
        // resets to 0.
        if (--currentStory == -1 && position == 0) {
            (parentFragment as? NewsPagerFragment)?.goToPrevFragment()
            currentStory = 0
        } else {
            loadAndDisplayImage(position)
        }
    }

    /**
     * Reached when the last segment finishes or next is called on the last story.
     */
    override fun onCompleted() {
        (parentFragment as? NewsPagerFragment)?.goToNextFragment()
    }

    /**
     * Restarts this group from its first image, for example when the pager shows the page again.
     */
    fun startFirstStory() {
        currentStory = 0
        loadAndDisplayImage(currentStory)
    }

    private fun setStoryProgressMargin() {
        (binding.progressContainer.layoutParams as ConstraintLayout.LayoutParams).let { lp ->
            lp.topMargin = dpToPixel(5, requireContext()).toInt() +
                    (requireActivity() as InsetHolder).topInset
            binding.progressContainer.layoutParams = lp
        }
    }

    /**
     * Parent-driven controls delegate to the progress row, which fires the matching Listener
     * callbacks.
     */
    fun next() {
        binding.progressContainer.onStartNext()
    }

    fun prev() {
        binding.progressContainer.onStartPrev()
    }

    fun pause() {
        binding.progressContainer.onPlaybackPaused()
        isPaused = true
    }

    fun resume() {
        binding.progressContainer.onPlaybackResumed()
        isPaused = false
    }
}
