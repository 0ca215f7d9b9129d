/*
 * Each check asks the device in its own way, through reflection or a system feature flag, and a
 * missing class or method is caught and treated as no notch. hasNotchScreenAndroidPreP ORs four
 * checks with short-circuit evaluation, so later ones run only when earlier ones report false.
 */
package me.dravezo.core.presentation.utils

import android.annotation.SuppressLint
import android.app.Activity

/**
 * Notch detection for devices before Android P, where each vendor has its own API.
 */
object NotchUtils {

    fun hasNotchScreenAndroidPreP(activity: Activity): Boolean =
        hasNotchHuawei(activity) || hasNotchXiaomi() || hasNotchVivo(activity) ||
            activity.packageManager.hasSystemFeature("com.oppo.feature.screen.heteromorphism")

    /**
     * The notch height in pixels: Huawei reports it, other vendors make it the status bar height.
     */
    fun getNotchHeightAndroidPreP(activity: Activity): Int {
        if (hasNotchHuawei(activity)) {
            try {
                val util = activity.classLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil")
                // Index 1 of the returned int array is taken as the height; any failure falls
                // through to the status bar height below.
                return (util.getMethod("getNotchSize").invoke(util) as IntArray)[1]
            } catch (ignored: Exception) {
            }
        }
        @SuppressLint("DiscouragedApi", "InternalInsetResource")
        val id = activity.resources.getIdentifier("status_bar_height", "dimen", "android")
        // A dimension id that cannot be found resolves to 0.
        return if (id > 0) activity.resources.getDimensionPixelSize(id) else 0
    }

    private fun hasNotchHuawei(activity: Activity): Boolean = try {
        val util = activity.classLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil")
        util.getMethod("hasNotchInScreen").invoke(util) as Boolean
    } catch (ignored: Exception) {
        false
    }

    @SuppressLint("PrivateApi")
    private fun hasNotchXiaomi(): Boolean = try {
        val properties = Class.forName("android.os.SystemProperties")
        // Reads the property through the hidden SystemProperties getInt with default 0, so only a
        // value of exactly 1 counts as a notch.
        properties.getMethod("getInt", String::class.java, Int::class.javaPrimitiveType)
            .invoke(null, "ro.miui.notch", 0) == 1
    } catch (ignored: Exception) {
        false
    }

    private fun hasNotchVivo(activity: Activity): Boolean = try {
        val feature = activity.classLoader.loadClass("android.util.FtFeature")
        // 0x20: the vivo feature flag of a notched screen
        feature.getMethod("isFeatureSupport", Int::class.javaPrimitiveType).invoke(feature, 0x20) as Boolean
    } catch (ignored: Exception) {
        false
    }
}
