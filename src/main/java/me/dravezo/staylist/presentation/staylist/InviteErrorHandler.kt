/*
 * On an invite failure, prints the stack trace, turns off the invite button's loading state and
 * clears the in-progress flag.
 */
package me.dravezo.staylist.presentation.staylist

import kotlinx.coroutines.CoroutineExceptionHandler

class InviteErrorHandler(
    private val viewModel: StaylistViewModel
) : CoroutineExceptionHandler by CoroutineExceptionHandler({ _, throwable ->
    throwable.printStackTrace()
    viewModel._actionButtonState.value = StaylistActionButtonState.InviteLoading(false)
    viewModel.isInviteInProgress = false
})
