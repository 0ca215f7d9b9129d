/*
 * Exposes one compile-time constant that names the platform as android.
 */
package me.dravezo.core.presentation

object DeviceInfo {
    const val OS: String = "android"
}
