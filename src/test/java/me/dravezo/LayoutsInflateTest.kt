package me.dravezo

import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import java.io.File
import java.lang.reflect.InvocationTargetException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Robolectric
import org.robolectric.annotation.Config

/**
 * Every layout of a module inflates through its binding class: a missing id, a wrong view type or
 * a view class that can't be built fails it (issues 5-13, the screens of every job).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LayoutsInflateTest {

    private fun inflateAll(module: String) {
        val names = File("target/classes/me/dravezo/$module/databinding")
            .list { _, name -> name.endsWith("Binding.class") }.orEmpty().sorted()
        assertTrue("no bindings compiled for $module", names.isNotEmpty())
        // an activity, so that layouts holding fragments inflate them too
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).create().get()
        activity.setTheme(me.dravezo.app.R.style.AppTheme)
        val inflater = LayoutInflater.from(activity)
        val failures = names.mapNotNull { name ->
            val binding = Class.forName("me.dravezo.$module.databinding.${name.removeSuffix(".class")}")
            try {
                val inflate = binding.methods.filter { it.name == "inflate" }.maxByOrNull { it.parameterCount }!!
                // a <merge> layout's binding takes the parent it inflates into
                val args = listOf(inflater, FrameLayout(activity), false).take(inflate.parameterCount)
                inflate.invoke(null, *args.toTypedArray())
                null
            } catch (e: InvocationTargetException) {
                "${binding.simpleName}: ${e.targetException}"
            }
        }
        assertEquals(emptyList<String>(), failures)
    }

    @Test fun app() = inflateAll("app")
    @Test fun core() = inflateAll("core")
    @Test fun search() = inflateAll("search")
    @Test fun main() = inflateAll("main")
    @Test fun destinationNew() = inflateAll("destination_new")
    @Test fun hotel() = inflateAll("hotel")
    @Test fun booking() = inflateAll("booking")
    @Test fun profile() = inflateAll("profile")
    @Test fun staylist() = inflateAll("staylist")
}
