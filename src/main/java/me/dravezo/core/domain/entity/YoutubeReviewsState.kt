/*
 * Loading stages for reviews: pending, in progress, empty, or content holding string ids.
 */
package me.dravezo.core.domain.entity

sealed class YoutubeReviewsState {
    object NeedLoad: YoutubeReviewsState()
    object Loading: YoutubeReviewsState()
    object Empty: YoutubeReviewsState()
    data class Content(val ids: List<String>): YoutubeReviewsState()
}
