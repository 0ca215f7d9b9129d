/*
 * Suspending queries that read, upsert and delete saved place searches, keyed by id.
 */
package me.dravezo.core.data.storage.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import me.dravezo.core.data.storage.database.entity.SearchGooglePlaceHistory

@Dao
interface SearchGooglePlaceHistoryDao {

    @Query("SELECT * FROM search_google_places_history ORDER BY savedAt ASC")
    suspend fun getAll(): List<SearchGooglePlaceHistory>

    /**
     * Sorts by savedAt ascending before limiting, so it returns at most the ten earliest-saved
     * rows.
     */
    @Query("SELECT * FROM search_google_places_history ORDER BY savedAt ASC Limit 10")
    suspend fun getLast10(): List<SearchGooglePlaceHistory>

    /**
     * An existing id is overwritten rather than duplicated.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(searchHistory: SearchGooglePlaceHistory)

    @Delete
    suspend fun delete(searchHistory: SearchGooglePlaceHistory)
}
