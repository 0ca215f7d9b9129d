/*
 * Gathers Context extensions and a top-level chooser builder for Android UI chores: unit
 * conversion, colours, keyboard, clipboard, package and service checks, and launching links or
 * shares. The Instagram helpers build a content URI through a FileProvider whose authority is the
 * app package name plus ".provider". openLinkInBrowser and both Instagram helpers catch
 * ActivityNotFoundException and only print it, so callers get no failure signal.
 */
package me.dravezo.core.extensions

import android.app.Activity
import android.app.ActivityManager
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.annotation.ColorRes
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import me.dravezo.core.R
import java.io.File

private const val INSTAGRAM_PACKAGE_NAME = "com.instagram.android"
private const val ACTION_INSTAGRAM_STORY = "com.instagram.share.ADD_TO_STORY"

/**
 * Helper to get display metrics as per latest stable Android version
 *
 * @param activity - current activity
 * @return Display width
 */
@Suppress("DEPRECATION")
fun Context.getDisplayMetrics(activity: Activity): Int {
    // From API 30 the Context's own display is measured and the activity argument goes unused;
    // earlier versions read the activity's default display. If display is null the metrics stay
    // unfilled and the result is 0.
    val displayMetrics = DisplayMetrics()

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
        display?.getRealMetrics(displayMetrics)
    else
        activity.windowManager.defaultDisplay.getRealMetrics(displayMetrics)

    return displayMetrics.widthPixels
}

/**
 * Helper function to convert sp to px
 *
 * @param spValue source value
 * @return converted value in pix
 */
fun Context.spToPix(spValue: Float) = TypedValue
    .applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue, this.resources.displayMetrics)

/**
 * Uses the resources' current density; for example, 16f on a density-2.0 screen gives 32f.
 */
fun Context.dpToPix(dpValue: Float) = TypedValue
    .applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, this.resources.displayMetrics)

fun Context.getColorInt(@ColorRes colorRes: Int): Int {
    return ContextCompat.getColor(this, colorRes)
}

/**
 * Checks if a service is running
 */
fun <T> Context.isServiceRunning(serviceClass: Class<T>): Boolean {
    val manager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    // Matches by fully qualified class name. getRunningServices is deprecated, and on newer
    // Android versions it reports only the caller's own services.
    @Suppress("DEPRECATION")
    for (service in manager.getRunningServices(Integer.MAX_VALUE)) {
        if (serviceClass.name == service.service.className) {
            return true
        }
    }
    return false
}

/**
 * Opens the URL in a Custom Tab with a colorAccent toolbar and the page title shown.
 */
fun Context.openLink(url: String) {
    val builder = CustomTabsIntent.Builder()
    builder.setToolbarColor(getColor(R.color.colorAccent))
    builder.setShowTitle(true)
    val customTabsIntent = builder.build()
    customTabsIntent.launchUrl(this, Uri.parse(url))
}

/**
 * Open link in external browser
 */
fun Context.openLinkInBrowser(url: String) {
    val urlIntent = Intent(Intent.ACTION_VIEW).apply {
        data = Uri.parse(url)
    }
    try {
        startActivity(urlIntent)
    } catch (e: ActivityNotFoundException) {
        e.printStackTrace()
    }
}

/**
 * Not a Context extension: it returns a chooser Intent that the caller must start, and a null
 * title leaves the chooser without a custom title.
 */
fun shareText(text: String, title: String? = null) = Intent().apply {
    action = Intent.ACTION_SEND
    putExtra(Intent.EXTRA_TEXT, text)
    type = "text/plain"
}.let { Intent.createChooser(it, title) }

fun Context.copyToClipboard(label: String, text: String) {
    val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    val clip: ClipData = ClipData.newPlainText(label, text)
    clipboard.setPrimaryClip(clip)
}

fun Context.isPackageInstalled(packageName: String): Boolean {
    // From API 30 package visibility rules limit which packages getInstalledApplications lists.
    // Older versions treat NameNotFoundException as not installed.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        return packageManager.getInstalledApplications(PackageManager.GET_META_DATA)
            .any { it.packageName == packageName }
    } else {
        return try {
            @Suppress("DEPRECATION")
            packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }
}

/**
 * The nullable cast plus safe call makes this a no-op when no InputMethodManager is returned.
 */
fun Context.showKeyboard(view: View?) {
    (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?)
        ?.showSoftInput(view, 0)
}

fun Context.hideKeyboard(view: View?) {
    (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?)
        ?.hideSoftInputFromWindow(view?.windowToken, 0)
}

fun Context.shareInstagramPost(file: File) {
    // getUriForFile throws IllegalArgumentException when the file is outside the paths the
    // provider is configured to share.
    val contentUri = FileProvider.getUriForFile(
        this,
        applicationContext.packageName + ".provider",
        file
    )
    val shareIntent = Intent().apply {
        flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        setPackage(INSTAGRAM_PACKAGE_NAME)
        action = Intent.ACTION_SEND
        type = "image/*"
        putExtra(Intent.EXTRA_STREAM, contentUri)
    }

    try {
        startActivity(shareIntent)
    } catch (e: ActivityNotFoundException) {
        e.printStackTrace()
    }
}

fun Context.shareInstagramStory(file: File) {
    val contentUri = FileProvider.getUriForFile(
        this,
        applicationContext.packageName + ".provider",
        file
    )
    val shareIntent = Intent().apply {
        // Uses the add-to-story action and sends the image as intent data rather than the
        // EXTRA_STREAM extra that shareInstagramPost uses.
        action = ACTION_INSTAGRAM_STORY
        setPackage(INSTAGRAM_PACKAGE_NAME)
        setDataAndType(contentUri, "image/*")
        flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
    }
    try {
        startActivity(shareIntent)
    } catch (e: ActivityNotFoundException) {
        e.printStackTrace()
    }
}
