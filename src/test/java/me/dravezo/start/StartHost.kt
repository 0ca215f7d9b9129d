package me.dravezo.start

import java.io.File
import java.net.URL
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication

/**
 * The start command (see README): opens the app on the home screen, then follows the steps given
 * in -Dsteps, separated by ';':
 *   tap:<view id>   text:<text shown>   type:<view id>=<text>   back   wait:<ms>
 *   scroll:<view id>   (swipes a list up)
 *   sms:<view id>=<phone digits>   (types the last SMS code the backend stand-in sent that phone)
 *   open:<link>   (a tapped link; open:shared is the last link the app shared)
 * After the start and after each step it prints the texts on screen and writes
 * target/start/step-<n>.png.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON) // the app starts after the stand-in, which its settings name
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartHost {

    @Test
    fun start() {
        println("backend stand-in at ${AppDriver.backend.baseUrl()}")
        val app = AppDriver().launch()
        val steps = System.getProperty("steps").orEmpty().split(';').map { it.trim() }.filter { it.isNotEmpty() }
        show(app, 0, "start")
        steps.forEachIndexed { i, step ->
            val (verb, arg) = step.split(':', limit = 2).let { it[0] to it.getOrElse(1) { "" } }
            app.step {
                when (verb) {
                    "tap" -> app.tapId(arg)
                    "text" -> app.tapText(arg)
                    "type" -> arg.split('=', limit = 2).let { app.type(it[0], it.getOrElse(1) { "" }) }
                    "sms" -> arg.split('=', limit = 2).let { app.type(it[0], smsCode(it[1])) }
                    "scroll" -> app.scroll(arg)
                    "back" -> app.back()
                    "wait" -> app.settle(arg.toLong())
                    "open" -> app.open(if (arg == "shared") lastShared ?: error("nothing shared yet") else arg)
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

    private fun show(app: AppDriver, n: Int, step: String) {
        println("== step $n: $step")
        app.texts().forEach { println("   $it") }
        app.shared().forEach { text ->
            println("   [shared: $text]")
            Regex("https?://\\S+").find(text)?.let { lastShared = it.value }
        }
        val png = File("target/start/step-$n.png")
        app.screenshot(png)
        println("   [screen: ${png.path}]")
    }
}
