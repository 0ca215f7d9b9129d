/*
 * Three row kinds for the Instagram grid: placeholder, spacer and image post.
 */
package me.dravezo.core.presentation.hotel.pager.viewholder.instagram

sealed class InstagramCell {
    object Skeleton : InstagramCell()
    object Space : InstagramCell()
    data class Post(val image: String) : InstagramCell()
}
