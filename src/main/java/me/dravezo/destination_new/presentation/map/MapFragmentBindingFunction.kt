/*
 * Wraps FragmentDestinationMapNewBinding.bind as a function object that turns an inflated fragment
 * view into its map binding.
 */
package me.dravezo.destination_new.presentation.map

import android.view.View

import me.dravezo.destination_new.databinding.FragmentDestinationMapNewBinding

private object MapFragmentBindingFunction : Function1<View, FragmentDestinationMapNewBinding> {
  override fun invoke(view: View): FragmentDestinationMapNewBinding {
    return FragmentDestinationMapNewBinding.bind(view)
  }
}
