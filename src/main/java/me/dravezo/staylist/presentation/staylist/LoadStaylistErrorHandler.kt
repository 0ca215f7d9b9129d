/*
 * Handles failures while loading the staylist: a not-found error marks it as deleted, and other
 * errors go to the get-hotels error state.
 */
package me.dravezo.staylist.presentation.staylist

import kotlinx.coroutines.CoroutineExceptionHandler

import me.dravezo.core.system.SSError

class LoadStaylistErrorHandler(
    private val viewModel: StaylistViewModel
) : CoroutineExceptionHandler by CoroutineExceptionHandler({ _, throwable ->
    if (throwable is SSError.NotFoundException) {
        viewModel._staylistDeleted.value = true
    } else viewModel.handleBaseCoroutineException(
        viewModel._errorGetHotels, throwable, viewModel.resourceManager
    )
    /**
     * Both branches clear the loading flag and hide the progress indicator.
     */
    viewModel.isLoading = false
    viewModel.showProgress.value = false
})
