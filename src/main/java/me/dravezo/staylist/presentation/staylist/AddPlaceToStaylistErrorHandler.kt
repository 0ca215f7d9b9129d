/*
 * Handles a failed add-to-staylist coroutine; a staylist limit error posts a localized message to
 * the view model.
 */
package me.dravezo.staylist.presentation.staylist

import kotlinx.coroutines.CoroutineExceptionHandler

import me.dravezo.core.system.SSError
import me.dravezo.staylist.R

class AddPlaceToStaylistErrorHandler(
    private val viewModel: StaylistViewModel,
    private val hotelId: String,
    private val staylisted: Boolean
) : CoroutineExceptionHandler by CoroutineExceptionHandler({ _, throwable ->
    if (throwable is SSError.StaylistLimitException)
        viewModel._errorAddToStaylist.value = viewModel.resourceManager.getString(R.string.core_staylist_limit_error)
    /**
     * Runs for every exception, so the favorite state reverts to the flag passed in at
     * construction.
     */
    viewModel.updateFavoriteState(hotelId, staylisted)
})
