/*
 * Display modes of the Instagram section; InstagramViewHolder.updateState maps each one to visible
 * views.
 */
package me.dravezo.core.presentation.hotel.pager.viewholder.instagram

sealed class InstagramState {
    object Empty : InstagramState()
    object Wait : InstagramState()
    object Content : InstagramState()
    object Skeleton : InstagramState()
}
