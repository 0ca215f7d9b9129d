/*
 * When invoked, reloads hotels using the view model's own stored latitude, longitude and radius.
 */
package me.dravezo.destination_new.presentation.map

private class MapFragmentHotelsLambda(
  private val fragment: MapFragment,
) : Function0<Unit> {
  override fun invoke() {
    fragment.viewModel.getHotels(fragment.viewModel.latitude, fragment.viewModel.longitude, fragment.viewModel.radius)
  }
}
