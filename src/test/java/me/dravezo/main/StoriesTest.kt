package me.dravezo.main

import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import android.widget.ProgressBar
import me.dravezo.main.presentation.story.NewsPagerFragment
import me.dravezo.main.presentation.story.StoryNewsFragment
import me.dravezo.start.AppDriver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowChoreographer

/** Issue 22: the stories behind the home banner. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON) // the app starts after the stand-in, which its settings name
class StoriesTest {

    /** Job 2: the banner opens the stories on the first one, its image on screen and its bar running. */
    @Test
    fun job2_bannerOpensTheFirstStoryWithItsImage() {
        // frames come as the test's clock moves: unpaused, Robolectric moves the clock on with each
        // frame, and a story's 10 s progress animator runs out within one idle
        ShadowChoreographer.setPaused(true)
        val app = AppDriver().launch()
        app.step { tapId("image") }
        val pager = app.activity.supportFragmentManager.fragments.filterIsInstance<NewsPagerFragment>().single()
        val story = pager.childFragmentManager.fragments.filterIsInstance<StoryNewsFragment>().single { it.isResumed }
        val image = story.requireView().findViewById<ImageView>(R.id.storyImageView)
        assertTrue(image.isShown && image.width > 0 && image.height > 0)
        assertTrue("${image.drawable}", image.drawable is BitmapDrawable)
        val bars = story.requireView().findViewById<android.view.ViewGroup>(R.id.progressContainer)
        val first = bars.getChildAt(0) as ProgressBar
        assertTrue("${first.progress}", first.progress in 1 until first.max)
        assertEquals(0, (bars.getChildAt(1) as ProgressBar).progress)
    }
}
