/*
 * Resolves an SSPreferencesManager from the component's Koin container, using the stored qualifier
 * and parameters. It calls get again on every invoke, and the result is typed only as Any.
 */
package me.dravezo.destination_new.presentation.map

import android.content.ComponentCallbacks

import me.dravezo.core.data.storage.SSPreferencesManager

import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class MapFragmentInjectPreferences(
  private val callbacks: ComponentCallbacks,
  private val qualifier: Qualifier?,
  private val parameters: ParametersDefinition?,
) : Function0<Any> {
  override fun invoke(): Any = callbacks.getKoin().get<SSPreferencesManager>(qualifier, parameters)
}
