/*
 * Room row for one saved place search; id is the key, savedAt orders results.
 */
package me.dravezo.core.data.storage.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "search_google_places_history")
data class SearchGooglePlaceHistory(
    @PrimaryKey val id: String,
    val title: String,
    val subtitle: String,
    val savedAt: Long
)
