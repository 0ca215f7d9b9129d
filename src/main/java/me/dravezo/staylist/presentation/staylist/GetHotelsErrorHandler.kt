/*
 * Routes failures of the hotel list load to the get-hotels error state through the view model's
 * shared exception handling.
 */
package me.dravezo.staylist.presentation.staylist

import kotlinx.coroutines.CoroutineExceptionHandler

class GetHotelsErrorHandler(
    private val viewModel: StaylistViewModel
) : CoroutineExceptionHandler by CoroutineExceptionHandler({ _, throwable ->
    viewModel.handleBaseCoroutineException(
        viewModel._errorGetHotels,
        throwable,
        viewModel.resourceManager
    )
})
