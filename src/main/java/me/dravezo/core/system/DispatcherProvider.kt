/*
 * Supplies the IO dispatcher through an interface, so implementations can differ.
 */
package me.dravezo.core.system

import kotlinx.coroutines.CoroutineDispatcher

interface DispatcherProvider {
    fun io(): CoroutineDispatcher
}
