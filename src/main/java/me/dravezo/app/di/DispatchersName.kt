package me.dravezo.app.di

/**
 * Koin qualifier names of the CoroutineDispatcher definitions.
 */
object DispatchersName {
    const val DISPATCHER_DEFAULT = "dispatcher_default"
}
