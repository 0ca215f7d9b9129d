/*
 * Reports fetch-more failures to the fetch-more error state through the view model's shared error
 * handling.
 */
package me.dravezo.staylist.presentation.staylist

import kotlinx.coroutines.CoroutineExceptionHandler

class FetchMoreErrorHandler(
    private val viewModel: StaylistViewModel
) : CoroutineExceptionHandler by CoroutineExceptionHandler({ _, throwable ->
    viewModel.handleBaseCoroutineException(
        viewModel._errorFetchMore, throwable, viewModel.resourceManager
    )
    /**
     * Clears the loading flag so the failed load no longer counts as running.
     */
    viewModel.isLoading = false
})
