package me.dravezo.start

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.content.ContentProvider
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.service.notification.StatusBarNotification
import android.view.InputDevice
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import java.io.File
import java.util.concurrent.TimeUnit
import javax.net.ssl.HttpsURLConnection
import kotlin.concurrent.thread
import me.dravezo.app.presentation.global.AppActivity
import me.dravezo.app.presentation.service.SSNotificationService
import me.dravezo.app.presentation.start.SplashActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowToast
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
        return fromLauncher()
    }

    /**
     * Closes the app (its activity paused, stopped and gone) and opens it again from the launcher:
     * what it stored (preferences, databases) is kept, and the backend stand-in runs on.
     */
    fun reopen(): AppDriver {
        controller.pause().stop().destroy()
        return fromLauncher()
    }

    /** Recreates the activity as a configuration change (a rotation) does: its saved state and view models carried over. */
    fun recreate() {
        activity = controller.recreate().get()
        settle(1500)
    }

    private fun fromLauncher(): AppDriver {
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
        before = shown(false).toSet()
        seen.clear()
        action()
        settle(1500)
    }

    // the texts on screen when the step began, and those seen while it ran (for [passed])
    private var before = emptySet<Pair<TextView, String>>()
    private val seen = LinkedHashSet<Pair<TextView, String>>()
    private var toasts = 0

    /**
     * Runs the main looper for [ms], letting the app's background calls to the backend land, and
     * moves the app's clock on by at least [ms]: with frames paced by that clock (a paused
     * Choreographer), a screen opened while classes load could otherwise wait unlaid for its frame.
     */
    fun settle(ms: Long) {
        val end = System.currentTimeMillis() + ms
        val clockEnd = SystemClock.uptimeMillis() + ms
        do {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS)
            frame()
            seen += shown(false).filter { it.first !is EditText } // not what the user typed
            Thread.sleep(20)
        } while (System.currentTimeMillis() < end || SystemClock.uptimeMillis() < clockEnd)
    }

    /**
     * Gives the windows the app's time as their drawing time, as each frame a device draws does:
     * they get no frames here (no surface). At drawing time 0 a view animation stands where it was
     * before it started, and lists prefetch no rows.
     */
    private fun frame() = roots().forEach { root ->
        val info = View::class.java.getDeclaredField("mAttachInfo").apply { isAccessible = true }.get(root) ?: return@forEach // a window going
        info.javaClass.getDeclaredField("mDrawingTime").apply { isAccessible = true }.setLong(info, SystemClock.uptimeMillis())
    }

    /** The app's windows, activity first, dialogs and sheets on top. */
    fun roots(): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val instance = global.getMethod("getInstance").invoke(null)
        val views = global.getDeclaredField("mViews").apply { isAccessible = true }.get(instance)
        @Suppress("UNCHECKED_CAST")
        return (views as List<View>).filter { it.isShown }
    }

    /** The text views on screen and their texts (the rows of lists left out unless [intoLists]). */
    private fun shown(intoLists: Boolean = true): List<Pair<TextView, String>> = roots().flatMap { root ->
        all(root, intoLists).filterIsInstance<TextView>().map { it to it.text.toString().trim() }.filter { it.second.isNotEmpty() }.toList()
    }

    fun texts(): List<String> = shown().map { it.second }

    /**
     * The texts that showed during the last step and are gone now (snackbars, toasts, messages
     * that passed), leaving out the rows that lists scrolled or recycled and the fields typed in.
     */
    fun passed(): List<String> {
        val gone = (seen - before).filter { !it.first.isShown }.map { it.second }
        seen.clear()
        val shownToasts = shadowOf(RuntimeEnvironment.getApplication()).shownToasts
        val toasted = shownToasts.drop(toasts).map { toastText(it) }
        toasts = shownToasts.size
        return (gone + toasted).distinct() - texts().toSet()
    }

    private fun toastText(toast: Toast): String = ShadowToast::class.java.getDeclaredField("text")
        .apply { isAccessible = true }.get(Shadow.extract<ShadowToast>(toast)).toString()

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

    /** Clicks [view], or the nearest clickable view that holds it; a disabled one takes the tap and does nothing. */
    private fun click(view: View) {
        var v: View? = view
        while (v != null && !v.isClickable) v = v.parent as? View
        (v ?: view).let { if (it.isEnabled) it.performClick() }
    }

    fun tapId(name: String) = click(byId(name))
    fun tapText(text: String) = click(byText(text))
    fun type(name: String, text: String) = (byId(name) as EditText).setText(text)

    /**
     * Touches the view [name] at ([x], [y]), fractions of its width and height, as a finger does:
     * down, then up, dispatched through its window at that point.
     */
    fun touch(name: String, x: Float, y: Float) {
        val view = byId(name)
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val down = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            val event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, at[0] + view.width * x, at[1] + view.height * y, 0)
            event.source = InputDevice.SOURCE_TOUCHSCREEN
            view.rootView.dispatchTouchEvent(event)
            event.recycle()
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS)
        }
    }

    /** Back as the system gives it: to the topmost window that takes keys (a sheet, dialog or popup over the screen). */
    fun back() {
        val top = roots().last {
            ((it.layoutParams as? WindowManager.LayoutParams)?.flags ?: 0) and WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE == 0
        }
        listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).forEach { top.dispatchKeyEvent(KeyEvent(it, KeyEvent.KEYCODE_BACK)) }
    }

    /**
     * Scrolls the lists of the topmost window (and the collapsing headers above them), down then
     * up, until a view showing [text] is wholly on screen.
     */
    fun scroll(text: String) {
        val root = roots().last()
        val rect = Rect()
        for (direction in listOf(1, -1)) for (page in 1..100) {
            if (all(root).filterIsInstance<TextView>().any {
                    it.text.contains(text, true) && it.getGlobalVisibleRect(rect) && rect.height() == it.height
                }) return
            val scrollable = all(root).filter { it.canScrollVertically(direction) }.maxByOrNull { it.width * it.height }
            // a list at its end may still move with a collapsing header (its nested-scrolling parent)
            val list = scrollable ?: all(root).filterIsInstance<RecyclerView>().maxByOrNull { it.width * it.height } ?: break
            val top = IntArray(2).also { list.getLocationInWindow(it) }[1]
            val dy = direction * list.height * 2 / 3
            if (list is RecyclerView) list.nestedScrollBy(0, dy) else list.scrollBy(0, dy)
            shadowOf(Looper.getMainLooper()).idle()
            if (scrollable == null && top == IntArray(2).also { list.getLocationInWindow(it) }[1]) break
        }
        error("no view showing \"$text\" in the lists on screen")
    }

    /**
     * Opens [url] as a link tapped in another app: the app goes to the background, and the
     * activity the manifest's filters pick gets the link (onNewIntent) and comes back.
     */
    fun open(url: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).addCategory(Intent.CATEGORY_BROWSABLE)
        val target = activity.packageManager.queryIntentActivities(intent, 0).firstOrNull()
            ?: error("no activity takes $url")
        check(target.activityInfo.name == AppActivity::class.java.name) { "$url goes to ${target.activityInfo.name}" }
        comeBack(intent)
    }

    private fun comeBack(intent: Intent) {
        controller.pause().stop()
        controller.newIntent(intent).restart().resume()
    }

    /** The activities the app started (its own and other apps') since the last call. */
    fun started(): List<Intent> = generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }.toList()

    /** The texts handed to other apps to share (send intents, in a chooser or not) since the last call. */
    fun shared(): List<String> = started().map { (it.getParcelableExtra<Intent>(Intent.EXTRA_INTENT) ?: it) }
        .mapNotNull { it.getStringExtra(Intent.EXTRA_TEXT) }

    /** Hands a data message to the app's messaging service, as Firebase delivers one. */
    fun push(data: Map<String, String>) =
        deliver(Intent("com.google.android.c2dm.intent.RECEIVE").apply { data.forEach { (k, v) -> putExtra(k, v) } })

    /** Hands a refreshed push token to the app's messaging service, as Firebase does. */
    fun newToken(token: String) = deliver(Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", token))

    /** Starts the messaging service and lets it handle [intent] on a thread of its own, as Firebase's service does. */
    private fun deliver(intent: Intent) {
        val service = Robolectric.buildService(SSNotificationService::class.java).create()
        val work = thread { service.get().handleIntent(intent) }
        waitFor("the messaging service") { !work.isAlive }
        service.destroy()
    }

    private val notificationManager get() =
        RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)!!

    /** The app's notifications in the notification shade. */
    fun notifications(): List<StatusBarNotification> = notificationManager.activeNotifications.sortedBy { it.postTime }

    /**
     * Taps the latest notification in the shade: it goes (when auto-cancelling) and its activity comes back with its
     * intent, or starts afresh with it when the app was [closed].
     */
    fun openNotification(closed: Boolean = false) {
        val posted = notifications().lastOrNull() ?: error("no notification to open")
        val intent = shadowOf(posted.notification.contentIntent).savedIntent
        check(intent.component?.className == AppActivity::class.java.name) { "the notification opens ${intent.component}" }
        if (posted.notification.flags and Notification.FLAG_AUTO_CANCEL != 0) notificationManager.cancel(posted.tag, posted.id)
        if (!closed) return comeBack(intent)
        controller.pause().stop().destroy()
        controller = Robolectric.buildActivity(AppActivity::class.java, intent).setup().visible()
        activity = controller.get()
    }

    /** Draws the windows, bottom to top, into a PNG. */
    fun screenshot(file: File) {
        val base = activity.window.decorView
        val bitmap = Bitmap.createBitmap(base.width, base.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap).apply { drawColor(Color.WHITE) }
        frame()
        roots().forEach { it.draw(canvas) }
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    companion object {
        /** [view] and the views shown inside it (the rows of lists left out unless [intoLists]). */
        fun all(view: View, intoLists: Boolean = true): Sequence<View> = sequence {
            if (!view.isShown) return@sequence
            yield(view)
            if (view is ViewGroup && (intoLists || view !is RecyclerView)) {
                for (i in 0 until view.childCount) yieldAll(all(view.getChildAt(i), intoLists))
            }
        }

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
            // a device names the app's process after its package; Robolectric leaves the name out, and
            // WorkManager, taking this for a secondary process, then runs no work
            RuntimeEnvironment.getApplication().applicationInfo.let { it.processName = it.processName ?: it.packageName }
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
