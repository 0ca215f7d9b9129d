/*
 * Reports connectivity from the active network's info; with no active network, the safe call
 * yields false.
 */
package me.dravezo.core.system

import android.content.Context
import android.net.ConnectivityManager

class NetworkUtils(private val context: Context) {

    fun isOnline(): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return manager.activeNetworkInfo?.isConnected == true
    }
}
