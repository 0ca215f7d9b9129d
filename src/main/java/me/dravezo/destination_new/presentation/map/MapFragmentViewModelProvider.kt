/*
 * Fetches MapViewModel through Koin for the given ViewModelStoreOwner with the stored qualifier
 * and parameters. Repeated calls for one owner return that owner's stored instance.
 */
package me.dravezo.destination_new.presentation.map

import androidx.lifecycle.ViewModelStoreOwner

import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class MapFragmentViewModelProvider(
  private val owner: ViewModelStoreOwner,
  private val qualifier: Qualifier?,
  private val parameters: ParametersDefinition?,
) : Function0<MapViewModel> {
  override operator fun invoke(): MapViewModel = owner.getViewModel<MapViewModel>(qualifier, parameters)
}
