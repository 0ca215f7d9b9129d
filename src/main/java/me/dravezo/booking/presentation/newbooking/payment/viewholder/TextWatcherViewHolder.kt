/*
 * Contract with one method, clearWatchers, for implementing view holders to provide.
 */
package me.dravezo.booking.presentation.newbooking.payment.viewholder

interface TextWatcherViewHolder {
    fun clearWatchers()
}
