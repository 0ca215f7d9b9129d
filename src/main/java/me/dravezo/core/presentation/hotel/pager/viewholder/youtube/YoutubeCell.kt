/*
 * Row kinds for the YouTube adapter: a video, a skeleton or a spacer.
 */
package me.dravezo.core.presentation.hotel.pager.viewholder.youtube

sealed class YoutubeCell {
    data class Video(val videoId: String) : YoutubeCell()

    object Skeleton : YoutubeCell()

    object Space : YoutubeCell()
}
