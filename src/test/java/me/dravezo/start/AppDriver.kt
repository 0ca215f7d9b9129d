package me.dravezo.start

import android.Manifest
import android.content.ContentProvider
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import java.io.File
import java.util.concurrent.TimeUnit
import javax.net.ssl.HttpsURLConnection
import me.dravezo.app.presentation.global.AppActivity
import me.dravezo.app.presentation.start.SplashActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubs.backend.BackendServer

/**
 * Runs the app as its host does here: the backend stand-in on this machine, the app created from
 * its manifest, SplashActivity, then AppActivity. Shared by the start command and the tests.
 */
class AppDriver {

    lateinit var activity: AppCompatActivity
        private set
    private lateinit var controller: ActivityController<AppActivity>

    /** Starts SplashActivity and follows it to AppActivity. */
    fun launch(): AppDriver {
        prepare()
        // as a device does at start, the manifest's content providers (Firebase, WorkManager)
        val app = RuntimeEnvironment.getApplication()
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers?.forEach {
            @Suppress("UNCHECKED_CAST")
            Robolectric.setupContentProvider(Class.forName(it.name) as Class<ContentProvider>, it.authority)
        }
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup()
        settle(700)
        val next = shadowOf(splash.get()).nextStartedActivity
            ?: error("SplashActivity started nothing")
        // the finished splash leaves as on a device: paused, the next one up, then stopped and gone
        splash.pause()
        controller = Robolectric.buildActivity(AppActivity::class.java, next).setup().visible()
        splash.stop().destroy()
        activity = controller.get()
        settle(1500)
        return this
    }

    /** Does what the user does, then lets the app's calls land. */
    fun step(action: AppDriver.() -> Unit) {
        action()
        settle(1500)
    }

    /** Runs the main looper for [ms], letting the app's background calls to the backend land. */
    fun settle(ms: Long) {
        val end = System.currentTimeMillis() + ms
        do {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        } while (System.currentTimeMillis() < end)
    }

    /** The app's windows, activity first, dialogs and sheets on top. */
    fun roots(): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val instance = global.getMethod("getInstance").invoke(null)
        val views = global.getDeclaredField("mViews").apply { isAccessible = true }.get(instance)
        @Suppress("UNCHECKED_CAST")
        return (views as List<View>).filter { it.isShown }
    }

    private fun all(view: View): Sequence<View> = sequence {
        if (!view.isShown) return@sequence
        yield(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) yieldAll(all(view.getChildAt(i)))
    }

    fun texts(): List<String> = roots().flatMap { root ->
        all(root).filterIsInstance<TextView>().map { it.text.toString().trim() }.filter { it.isNotEmpty() }.toList()
    }

    private fun byId(name: String): View {
        val id = activity.resources.getIdentifier(name, "id", activity.packageName)
        return roots().reversed().firstNotNullOfOrNull { root -> all(root).firstOrNull { it.id == id && id != 0 } }
            ?: error("no view with id $name on screen")
    }

    private fun byText(text: String): View =
        roots().reversed().firstNotNullOfOrNull { root ->
            all(root).filterIsInstance<TextView>().firstOrNull { it.text.toString().trim() == text }
                ?: all(root).filterIsInstance<TextView>().firstOrNull { it.text.contains(text, true) }
        } ?: error("no view showing \"$text\" on screen")

    /** Clicks [view], or the nearest clickable view that holds it. */
    private fun click(view: View) {
        var v: View? = view
        while (v != null && !v.isClickable) v = v.parent as? View
        (v ?: view).performClick()
    }

    fun tapId(name: String) = click(byId(name))
    fun tapText(text: String) = click(byText(text))
    fun type(name: String, text: String) = (byId(name) as EditText).setText(text)
    /** Swipes a list up, as a fling: it scrolls on, and an app bar that scrolls with it goes. */
    fun scroll(name: String) = (byId(name) as RecyclerView).fling(0, 6000)
    fun back() = activity.onBackPressedDispatcher.onBackPressed()

    /**
     * Opens [url] as a link tapped in another app: the app goes to the background, and the
     * activity the manifest's filters pick gets the link (onNewIntent) and comes back.
     */
    fun open(url: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).addCategory(Intent.CATEGORY_BROWSABLE)
        val target = activity.packageManager.queryIntentActivities(intent, 0).firstOrNull()
            ?: error("no activity takes $url")
        check(target.activityInfo.name == AppActivity::class.java.name) { "$url goes to ${target.activityInfo.name}" }
        controller.pause().stop()
        controller.newIntent(intent).restart().resume()
    }

    /** The texts handed to other apps to share (send intents, in a chooser or not) since the last call. */
    fun shared(): List<String> = generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
        .map { (it.getParcelableExtra<Intent>(Intent.EXTRA_INTENT) ?: it) }
        .mapNotNull { it.getStringExtra(Intent.EXTRA_TEXT) }.toList()

    /** Draws the windows, bottom to top, into a PNG. */
    fun screenshot(file: File) {
        val base = activity.window.decorView
        val bitmap = Bitmap.createBitmap(base.width, base.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap).apply { drawColor(Color.WHITE) }
        roots().forEach { it.draw(canvas) }
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    companion object {
        /**
         * Readies one test's app: the backend stand-in up and the app pointed at it before Koin
         * builds any Api (and, in a test whose app is made lazily, before the app reads its
         * settings), the manifest's permissions granted (a device grants them at install), and
         * Segment's registry of clients emptied (one process hosts every test's app; Segment
         * refuses a second client with the same key).
         */
        fun prepare() {
            // The properties and the TLS default are the JVM's, shared by every sandbox (each with
            // its own stand-in): point them at this one for each test, not only when it starts.
            backend.let {
                System.setProperty("app.api_base_url", it.baseUrl())
                System.setProperty("app.payment_base_url", it.baseUrl())
                System.setProperty("app.link_api_base_url", it.tlsBaseUrl())
                // this machine trusts the stand-in's own certificate, as a device would its CA's
                HttpsURLConnection.setDefaultSSLSocketFactory(it.tls().socketFactory)
            }
            // an app not made yet (made lazily): the link SDK's singleton forgets the last test's app
            @Suppress("DEPRECATION")
            if (RuntimeEnvironment.application == null) {
                Class.forName("io.branch.referral.Branch").getDeclaredMethod("shutDown")
                    .apply { isAccessible = true }.invoke(null)
            }
            shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE)
            (Class.forName("com.segment.analytics.Analytics").getDeclaredField("INSTANCES")
                .apply { isAccessible = true }.get(null) as MutableList<*>).clear()
        }

        /** Runs the main looper, letting background calls land, until [done] holds (10 s at most). */
        fun waitFor(what: String = "condition", done: () -> Boolean) {
            val end = System.currentTimeMillis() + 10_000
            while (true) {
                shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS)
                if (done()) return
                check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
                Thread.sleep(20)
            }
        }

        /** The backend stand-in, started once per test class loader; [prepare] points the app at it. */
        val backend: BackendServer by lazy { BackendServer.start(0, 0) }
    }
}
