/*
 * Lists the checkout screen's states: in progress, generic failure, no connection, and booking not
 * confirmed.
 */
package me.dravezo.booking.presentation.newbooking.checkout

sealed class CheckoutState {
    object ReceivingConfirmation : CheckoutState()
    object SomethingWrong : CheckoutState()
    object NoInternetConnection : CheckoutState()
    object NotConfirmed : CheckoutState()
}
