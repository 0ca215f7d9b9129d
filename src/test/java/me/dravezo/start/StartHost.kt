package me.dravezo.start

import android.app.Notification
import android.content.Intent
import java.io.File
import java.net.URL
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowChoreographer

/**
 * The start command (see README): opens the app on the home screen, then follows the steps given
 * in -Dsteps, separated by ';':
 *   tap:<view id>   text:<text shown>   type:<view id>=<text>   back   wait:<ms>
 *   tap:<view id>@<x>,<y>   (a finger's touch at that point, in fractions of the view)
 *   sms:<view id>=<phone digits>   (types the last SMS code the backend stand-in sent that phone)
 *   open:<link>   (a tapped link; open:shared is the last link the app shared)
 *   scroll:<text>   (scrolls the lists on screen, and their collapsing headers, until a view
 *                   showing that text is shown)
 *   push:<key>=<value>,...   (a data message handed to the app's messaging service)
 *   notification   (opens the latest notification)   token:<token>   (a refreshed push token)
 *   reopen   (closes the app and opens it again from the launcher, what it stored kept)
 * After the start and after each step it prints the texts on screen, those that showed during the
 * step (snackbars, toasts), the activities started in other apps, the texts shared and the
 * notifications posted, and writes target/start/step-<n>.png.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON) // the app starts after the stand-in, which its settings name
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartHost {

    @Test
    fun start() {
        println("backend stand-in at ${AppDriver.backend.baseUrl()}")
        // frames come as the app's clock moves (AppDriver.settle moves it), as on a device; unpaused,
        // Robolectric moves the clock on with each frame, and a story's 10 s bar runs out within one idle
        ShadowChoreographer.setPaused(true)
        val app = AppDriver().launch()
        val steps = System.getProperty("steps").orEmpty().split(';').map { it.trim() }.filter { it.isNotEmpty() }
        show(app, 0, "start")
        steps.forEachIndexed { i, step ->
            val (verb, arg) = step.split(':', limit = 2).let { it[0] to it.getOrElse(1) { "" } }
            app.step {
                when (verb) {
                    "tap" -> if ('@' !in arg) app.tapId(arg) else arg.split('@', ',').let {
                        app.touch(it[0], it[1].toFloat(), it[2].toFloat())
                    }
                    "text" -> app.tapText(arg)
                    "type" -> arg.split('=', limit = 2).let { app.type(it[0], it.getOrElse(1) { "" }) }
                    "sms" -> arg.split('=', limit = 2).let { app.type(it[0], smsCode(it[1])) }
                    "back" -> app.back()
                    "wait" -> app.settle(arg.toLong())
                    "open" -> app.open(if (arg == "shared") lastShared ?: error("nothing shared yet") else arg)
                    "scroll" -> app.scroll(arg)
                    "push" -> app.push(arg.split(',').associate { it.substringBefore('=') to it.substringAfter('=', "") })
                    "notification" -> app.openNotification()
                    "token" -> app.newToken(arg)
                    "reopen" -> app.reopen()
                    else -> error("unknown step $step")
                }
            }
            show(app, i + 1, step)
        }
    }

    private fun smsCode(phone: String): String =
        URL("${AppDriver.backend.baseUrl()}_stub/sms?phone=$phone").readText()
            .let { Regex("\"code\"\\s*:\\s*\"?(\\d+)").find(it)!!.groupValues[1] }

    private var lastShared: String? = null
    private val posted = mutableSetOf<String>()

    private fun show(app: AppDriver, n: Int, step: String) {
        println("== step $n: $step")
        app.texts().forEach { println("   $it") }
        app.passed().forEach { println("   [showed: $it]") }
        app.started().forEach { started ->
            val intent = started.getParcelableExtra<Intent>(Intent.EXTRA_INTENT) ?: started
            val text = intent.getStringExtra(Intent.EXTRA_TEXT)
            if (text != null) {
                println("   [shared: $text]")
                Regex("https?://\\S+").find(text)?.let { lastShared = it.value }
            } else if (intent.component?.packageName != app.activity.packageName) {
                println("   [opens in another app: ${intent.action} ${intent.data ?: ""}]")
            }
        }
        app.notifications().filter { posted.add(it.key) }
            .forEach { println("   [notification: ${it.notification.extras.getCharSequence(Notification.EXTRA_TEXT)}]") }
        val png = File("target/start/step-$n.png")
        app.screenshot(png)
        println("   [screen: ${png.path}]")
    }
}
