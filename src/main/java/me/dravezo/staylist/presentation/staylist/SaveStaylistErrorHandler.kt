/*
 * Reports a failed staylist save to the save error state through the shared error handling, then
 * stops the save button's loading indicator.
 */
package me.dravezo.staylist.presentation.staylist

import kotlinx.coroutines.CoroutineExceptionHandler

class SaveStaylistErrorHandler(
    private val viewModel: StaylistViewModel
) : CoroutineExceptionHandler by CoroutineExceptionHandler({ _, throwable ->
    viewModel.handleBaseCoroutineException(
        viewModel._errorSaveStaylist, throwable, viewModel.resourceManager
    )
    viewModel._actionButtonState.value = StaylistActionButtonState.SaveLoading(false)
})
