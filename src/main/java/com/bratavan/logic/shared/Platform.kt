/*
 * Captures the device's Android SDK level as a display string; for example, SDK level 33 gives
 * "Android 33".
 */
package com.bratavan.logic.shared

import android.os.Build

class Platform {
    val platform: String = "Android " + Build.VERSION.SDK_INT
}
