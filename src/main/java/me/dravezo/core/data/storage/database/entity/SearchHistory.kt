/*
 * Room row for one saved search: place details and coordinates, plus nullable destination, author
 * and counter fields.
 */
package me.dravezo.core.data.storage.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The id key lets the DAO's REPLACE insert overwrite a re-saved search, and savedAt sets its query
 * order.
 */
@Entity(tableName = "search_history")
data class SearchHistory(
    @PrimaryKey val id: String,
    val title: String,
    val subtitle: String,
    val country: String,
    val region: String,
    val city: String,
    val hotelsCount: Int,
    val type: String,
    val latitude: Double,
    val longitude: Double,
    val savedAt: Long,
    val destinationId: String?,
    val destinationType: String?,
    val destinationTitle: String?,
    val destinationLatitude: Double?,
    val destinationLongitude: Double?,
    val emoji: String?,
    val timesSaved: Int?,
    val timesViewed: Int?,
    val authorId: Int?,
    val authorUsername: String?,
    val authorName: String?,
    val placesCount: Int?
)
