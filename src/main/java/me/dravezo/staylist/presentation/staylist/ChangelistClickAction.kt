/*
 * A click handler for one hotel row: it first logs the hotel name and staylist title, then shows
 * the staylists bottom sheet.
 */
package me.dravezo.staylist.presentation.staylist

import me.dravezo.core.domain.entity.Staylist
import me.dravezo.core.presentation.global.staylist.list.StaylistsBottomSheet

internal class ChangelistClickAction(
    private val fragment: StaylistFragment,
    private val hotelName: String,
    private val staylist: Staylist,
    private val hotelId: String,
) : () -> Unit {
    
    override fun invoke() {
        fragment.viewModel.logChangelistClick(hotelName, staylist.title)
        // The sheet goes on the fragment's child fragment manager, so it belongs to this fragment.
        StaylistsBottomSheet.newInstance(hotelId, hotelName)
            .show(fragment.childFragmentManager, "StaylistsBottomSheet")
    }
}
