/*
 * Implements DispatcherProvider by returning the coroutines library's shared Dispatchers.IO.
 */
package me.dravezo.core.system

import kotlinx.coroutines.Dispatchers

class DefaultDispatcherProvider : DispatcherProvider {
    override fun io() = Dispatchers.IO
}
