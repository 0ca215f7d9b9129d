/*
 * Staylist details for a SearchResult: emoji, save and view counts, author and place count.
 */
package me.dravezo.search.domain.entity

data class StaylistData(
    val id: Int,
    val emoji: String,
    val timesSaved: Int,
    val timesViewed: Int,

    val authorId: Int,
    val authorUsername: String,
    val authorName: String,
    val placesCount: Int,
)
