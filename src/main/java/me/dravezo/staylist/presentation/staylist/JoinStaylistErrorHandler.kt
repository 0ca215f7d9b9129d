/*
 * Reports a failed staylist join to the join error state through the shared error handling, then
 * stops the join button's loading indicator.
 */
package me.dravezo.staylist.presentation.staylist

import kotlinx.coroutines.CoroutineExceptionHandler

class JoinStaylistErrorHandler(
    private val viewModel: StaylistViewModel
) : CoroutineExceptionHandler by CoroutineExceptionHandler({ _, throwable ->
    viewModel.handleBaseCoroutineException(
        viewModel._errorJoinStaylist, throwable, viewModel.resourceManager
    )
    viewModel._actionButtonState.value = StaylistActionButtonState.JoinLoading(false)
})
