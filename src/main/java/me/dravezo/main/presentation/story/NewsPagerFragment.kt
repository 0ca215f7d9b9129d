/*
 * Shows news groups in a ViewPager with one child page per group, a cube page transition and a
 * FixedSpeedScroller swapped in by reflection. onCreate reads the start index and the group list
 * from the arguments and builds the adapter, which setUpPager attaches once the view exists. Taps
 * and close gestures from NewsGestureController, and calls to goToNextFragment or
 * goToPrevFragment, either move the pager or reach the current StoryNewsFragment. Moving forward
 * from the last page leaves through the activity's back handling.
 */
package me.dravezo.main.presentation.story

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View

import androidx.viewpager.widget.ViewPager

import com.ToxicBakery.viewpager.transforms.CubeOutTransformer

import me.dravezo.core.domain.entity.NewsGroup
import me.dravezo.core.presentation.global.BaseFragment
import me.dravezo.core.presentation.global.StatusBarController
import me.dravezo.core.presentation.global.viewBinding
import me.dravezo.core.presentation.widget.FixedSpeedScroller
import me.dravezo.main.R
import me.dravezo.main.databinding.FragmentNewsPagerBinding

class NewsPagerFragment : BaseFragment(R.layout.fragment_news_pager),
    ViewPager.OnPageChangeListener,
    NewsGestureController.Listener {

    companion object {

        private const val ARG_GROUP_INDEX = "groupIndex"
        private const val ARG_NEWS_GROUPS = "newsGroups"

        /**
         * The index and list go into the arguments, so onCreate can read them back, also after the
         * system recreates the fragment.
         */
        fun newInstance(groupIndex: Int, groups: ArrayList<NewsGroup>): NewsPagerFragment {
            val instance = NewsPagerFragment()
            instance.arguments = Bundle().apply {
                putInt(ARG_GROUP_INDEX, groupIndex)
                putParcelableArrayList(ARG_NEWS_GROUPS, groups)
            }
            return instance
        }
    }

    private val binding: FragmentNewsPagerBinding by viewBinding(FragmentNewsPagerBinding::bind)

    private var adapter: NewsPagerAdapter? = null
    private var newsGroups = ArrayList<NewsGroup>()
    private var currentFragmentPosition: Int = 0

    private var newsGestureController: NewsGestureController? = null
    /**
     * uiHandler holds the delayed paging re-enable, and gestureHandler is handed to the gesture
     * controller; onDestroyView clears both, so no posted work runs against a destroyed binding.
     */
    private val uiHandler = Handler(Looper.getMainLooper())
    private val gestureHandler = Handler(Looper.getMainLooper())

    /**
     * This is true only when onStart itself switched the bar to dark, so onStop restores the light
     * bar only after its own change.
     */
    private var revertStatusBar = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        currentFragmentPosition = requireArguments().getInt(ARG_GROUP_INDEX)
        // The !! throws if the list is absent; newInstance always stores it.
        newsGroups = requireArguments().getParcelableArrayList(ARG_NEWS_GROUPS)!!
        adapter = NewsPagerAdapter(newsGroups, childFragmentManager)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        newsGestureController = NewsGestureController(
            binding.viewPager,
            binding.parentLayout,
            gestureHandler
        ).apply {
            setListener(this@NewsPagerFragment)
        }

        setUpPager()
    }

    override fun onStart() {
        super.onStart()

        if (!isStatusBarDark()) {
            (activity as? StatusBarController)?.setDarkStatusBar()
            revertStatusBar = true
        }
    }

    override fun onStop() {
        if (revertStatusBar) {
            revertStatusBar = false
            (activity as? StatusBarController)?.setLightStatusBar()
        }
        super.onStop()
    }

    override fun onDestroyView() {
        uiHandler.removeCallbacksAndMessages(null)
        gestureHandler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    /**
     * The page-change callbacks only log, and they do not update currentFragmentPosition.
     */
    override fun onPageScrollStateChanged(state: Int) {
        println("onPageScrollStateChanged")
    }

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int,
    ) {
        println("onPageScrolled $position $positionOffset $positionOffsetPixels")
    }

    override fun onPageSelected(position: Int) {
        println("onPageSelected")
    }

    private fun setUpPager() {
        try {
            // The private mScroller field is replaced by reflection. If the lookup or the
            // assignment fails, the exception is swallowed and the pager keeps its default
            // scroller.
            val scroller = ViewPager::class.java.getDeclaredField("mScroller")
            scroller.isAccessible = true
            scroller[binding.viewPager] = FixedSpeedScroller(binding.viewPager.context)
        } catch (ignored: NoSuchFieldException) {
        } catch (ignored: IllegalArgumentException) {
        } catch (ignored: IllegalAccessException) {
        }

        // Adapter, start page, transformer and listener are set only on a pager that has no
        // adapter yet, so the listener is never added twice to the same pager.
        if (binding.viewPager.adapter == null) {
            binding.viewPager.adapter = adapter
            binding.viewPager.setCurrentItem(currentFragmentPosition, false)
            binding.viewPager.setPageTransformer(true, CubeOutTransformer())
            binding.viewPager.addOnPageChangeListener(this)
        }
    }

    private fun getDisplayedFragmentPosition(): Int {
        return binding.viewPager.currentItem
    }

    private fun getTotalFragmentsCount(): Int {
        return binding.viewPager.adapter?.count ?: 0
    }

    /**
     * Nothing resets this flag, so onBackPressed fires at most once per fragment instance.
     */
    private var closingInProgress = false

    fun goToNextFragment() {
        // With 3 groups, the count is 3, so being on index 2 closes the screen, while index 0 or 1
        // moves to the next page.
        if (getDisplayedFragmentPosition() == getTotalFragmentsCount() - 1) { // last fragment
            startClosingAnimation()
        } else {
            binding.viewPager.setCurrentItem(binding.viewPager.currentItem + 1, true)
            // Paging stays blocked for 200 ms after the animated move, until uiHandler turns it
            // back on.
            binding.viewPager.setPagingEnabled(false)
            uiHandler.postDelayed({ binding.viewPager.setPagingEnabled(true) }, 200L)
        }
    }

    fun goToPrevFragment() {
        // On the first page there is nothing to go back to, so the current page restarts its first
        // story instead.
        if (getDisplayedFragmentPosition() == 0) { // first fragment
            val currentFragment = adapter?.getCurrentFragment() as? StoryNewsFragment
            currentFragment?.startFirstStory()
        } else {
            binding.viewPager.setCurrentItem(binding.viewPager.currentItem - 1, true)
            binding.viewPager.setPagingEnabled(false)
            uiHandler.postDelayed({ binding.viewPager.setPagingEnabled(true) }, 200L)
        }
    }

    fun startClosingAnimation() {
        if (!closingInProgress) {
            closingInProgress = true
            activity?.onBackPressed()
        }
    }

    /**
     * The current story is paused while a close gesture is in progress.
     */
    override fun onCloseScreenStarted() {
        val currentFragment = adapter?.getCurrentFragment() as? StoryNewsFragment
        currentFragment?.pause()
    }

    override fun onCloseScreenFinished(achieved: Boolean) {
        val currentFragment = adapter?.getCurrentFragment() as? StoryNewsFragment
        // A completed gesture pops the back stack; an abandoned one resumes the paused story.
        if (achieved) {
            activity?.supportFragmentManager?.popBackStack()
        } else {
            currentFragment?.resume()
        }
    }

    override fun onSingleTapConfirmed(clickSide: NewsGestureController.ClickSide) {
        val currentFragment = adapter?.getCurrentFragment() as? StoryNewsFragment
        // A tap on the Left side goes to the previous story, and a tap on any other side goes to
        // the next one.
        if (clickSide == NewsGestureController.ClickSide.Left) {
            currentFragment?.prev()
        } else {
            currentFragment?.next()
        }
    }
}
