/*
 * Throwable helpers: print stack traces only in debug builds, and treat timeouts and unknown hosts
 * as internet errors.
 */
package me.dravezo.core.extensions

import java.net.SocketTimeoutException
import java.net.UnknownHostException

import me.dravezo.core.BuildConfig

fun Throwable.printStackTraceOnDebug() {
    if (BuildConfig.DEBUG) printStackTrace()
}

fun Throwable.isInternetError(): Boolean {
    return this is SocketTimeoutException || this is UnknownHostException
}
