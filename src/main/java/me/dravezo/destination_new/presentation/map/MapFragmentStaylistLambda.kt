/*
 * Handles a staylist tap for one hotel. It logs the hotel name with the staylist title, then opens
 * StaylistsBottomSheet for that hotel id and name.
 */
package me.dravezo.destination_new.presentation.map

import me.dravezo.core.domain.entity.Staylist
import me.dravezo.core.presentation.global.staylist.list.StaylistsBottomSheet

internal class MapFragmentStaylistLambda(
  private val fragment: MapFragment,
  private val hotelName: String,
  private val staylist: Staylist,
  private val hotelId: String,
) : Function0<Unit> {
  override fun invoke() {
    fragment.viewModel.logChangelistClick(hotelName, staylist.title)
    // The sheet is hosted by the fragment's child fragment manager under a fixed tag.
    StaylistsBottomSheet.newInstance(hotelId, hotelName).show(fragment.childFragmentManager, "StaylistsBottomSheet")
  }
}
